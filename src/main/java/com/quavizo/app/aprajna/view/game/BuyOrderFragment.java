/*
 * Shows an order sheet for renting game time. It reads a game record from the fragment arguments
 * and fills the icon, name and prices, each price being need_rmb times a multiplier. The user
 * picks one of three durations, a quantity that only the shortest duration shows, and one of two
 * payment types. Every click handler recomputes the displayed price, while hire_hour and the
 * shared PAY_TYPE carry the choice into the order request. Paying needs the agreement toggle on;
 * the view model then returns a payment URL, which is opened in the in-app browser before a dialog
 * offers a way to the account page.
 */
package com.quavizo.app.aprajna.view.game;

import android.graphics.Color;
import android.graphics.Paint;
import android.os.Bundle;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.quavizo.app.aprajna.view.main.AopMyAccountFragment;
import com.quavizo.app.audit.data.model.mainpage.AuditGameInfoVo;
import com.quavizo.app.core.data.model.user.PayInfoVo;
import com.quavizo.app.core.view.BaseMvvmFragment;
import com.quavizo.app.core.view.browser.BrowserActivity;
import com.branelix.games.R;

import config.FeatureFlags;
import dialog.CenterDialog;
import imageloader.ImageLoader2;
import http.HttpCallback;
import utils.ToastUtils;
import app.audit.viewmodel.GameViewModel;

public class BuyOrderFragment extends BaseMvvmFragment<GameViewModel> {

    /**
     * Read from the "gameInfoVo" argument that newInstance writes; stays null without arguments,
     * in which case initData fills nothing and the pay button returns at once.
     */
    private AuditGameInfoVo gameBean;

    private ImageView mIvIcon;
    private TextView mTvName;
    private TextView mTvDiscount;
    private LinearLayout mLlHour;
    private TextView mTvHourTitle;
    private TextView mTvHourAmount;
    private LinearLayout mLlTenHour;
    private TextView mTvTenHourTitle;
    private TextView mTvTenHourAmount;
    private TextView mTvTenHourTips;
    private TextView tv_one_hour_tips;
    private LinearLayout mLlDay;
    private TextView mTvDayTitle;
    private TextView mTvDayAmount;
    private TextView mTvDayTips;
    private LinearLayout mLlCount;
    private ImageView mIvDown;
    private TextView mTvCount;
    private ImageView mIvUp;
    private TextView mTvPrice;
    private TextView mTvActualPrice;
    private TextView mTvAgreement;
    private LinearLayout mLinAliPay;
    private ImageView mIvAliPay;
    private LinearLayout mLinWechatPay;
    private ImageView mIvWechatPay;
    private TextView mTvPay;

    /**
     * Hours sent with the order. The option listeners set it to 1, 5 or 10, and initData clicks
     * the day option, so it is 10 once the page is shown.
     */
    private int hire_hour = 1;
    /**
     * Quantity for the hourly option, kept between 1 and 5 by the up and down handlers; it only
     * scales the displayed price.
     */
    private int count = 1;

    /**
     * Agreement acceptance, false at start, so paying is blocked until the agreement text has been
     * tapped once.
     */
    private boolean isChecked = false;

    @Override
    public int getLayoutResId() {
        return R.layout.dialog_buy;
    }

    @Override
    protected int getPayAction() {
        return 1;
    }

    @Override
    public int getContentResId() {
        return R.id.page_content;
    }

    @Override
    public Object getStateEventKey() {
        return "";
    }

    @Override
    public void initView(Bundle savedInstanceState) {
        // The key must match the one newInstance uses, or gameBean stays null.
        if (getArguments() != null) {
            gameBean = (AuditGameInfoVo) this.getArguments().getSerializable("gameInfoVo");
        }
        super.initView(savedInstanceState);
        showSuccess();
        // initView() must run before initData(), which writes into the views looked up here and
        // fires the day option's click handler.
        initView();
        initData();
    }

    private void initView() {
        findViewById(R.id.iv_close).setOnClickListener(v -> {
            pop();
        });
        mIvIcon = findViewById(R.id.iv_icon);
        mTvName = findViewById(R.id.tv_name);
        mTvDiscount = findViewById(R.id.tv_discount);
        mLlHour = findViewById(R.id.ll_hour);
        mTvHourTitle = findViewById(R.id.tv_hour_title);
        mTvHourAmount = findViewById(R.id.tv_hour_amount);
        mLlTenHour = findViewById(R.id.ll_ten_hour);
        mTvTenHourTitle = findViewById(R.id.tv_ten_hour_title);
        mTvTenHourAmount = findViewById(R.id.tv_ten_hour_amount);
        mTvTenHourTips = findViewById(R.id.tv_ten_hour_tips);
        tv_one_hour_tips = findViewById(R.id.tv_one_hour_tips);
        mLlDay = findViewById(R.id.ll_day);
        mTvDayTitle = findViewById(R.id.tv_day_title);
        mTvDayAmount = findViewById(R.id.tv_day_amount);
        mTvDayTips = findViewById(R.id.tv_day_tips);
        mLlCount = findViewById(R.id.ll_count);
        mIvDown = findViewById(R.id.iv_down);
        mTvCount = findViewById(R.id.tv_count);
        mIvUp = findViewById(R.id.iv_up);
        mTvPrice = findViewById(R.id.tv_price);
        mTvActualPrice = findViewById(R.id.tv_actual_price);
        mTvAgreement = findViewById(R.id.tv_agreement);
        mLinAliPay = findViewById(R.id.lin_ali_pay);
        mIvAliPay = findViewById(R.id.iv_ali_pay);
        mLinWechatPay = findViewById(R.id.lin_wechat_pay);
        mIvWechatPay = findViewById(R.id.iv_wechat_pay);
        mTvPay = findViewById(R.id.tv_pay);
        // The two payment rows only set PAY_TYPE and redraw the selection icons; the value is read
        // later when the order is submitted.
        mLinAliPay.setOnClickListener(v -> {
            PAY_TYPE = 1;
            initPayView();
        });
        mLinWechatPay.setOnClickListener(v -> {
            PAY_TYPE = 2;
            initPayView();
        });
        //1小时
        mLlHour.setOnClickListener(v -> {
            mLlCount.setVisibility(View.VISIBLE);
            mLlHour.setBackgroundResource(R.drawable.shape_sell_white_wrapping);
            mLlTenHour.setBackgroundResource(R.drawable.shape_white_wrapping);
            mLlDay.setBackgroundResource(R.drawable.shape_white_wrapping);
            // Example: need_rmb 2.5 with count 3 shows 7.50 in both price fields, and hire_hour is
            // set to 1 whatever the count.
            mTvPrice.setText(String.format("%.2f",gameBean.getNeed_rmb()*count));
            mTvActualPrice.setText("¥" + String.format("%.2f",gameBean.getNeed_rmb()*count));
            hire_hour = 1;
        });
        //5小时
        mLlTenHour.setOnClickListener(v -> {
            // The quantity row is hidden here, so the price uses a fixed multiplier of 5 and
            // ignores count; need_rmb 2.5 gives 12.50.
            mLlCount.setVisibility(View.GONE);
            mLlHour.setBackgroundResource(R.drawable.shape_white_wrapping);
            mLlTenHour.setBackgroundResource(R.drawable.shape_sell_white_wrapping);
            mLlDay.setBackgroundResource(R.drawable.shape_white_wrapping);
            mTvPrice.setText(String.format("%.2f",gameBean.getNeed_rmb()*5));
            mTvActualPrice.setText("¥" + String.format("%.2f", gameBean.getNeed_rmb()*5 ));
            hire_hour = 5;
        });
        //10小时
        mLlDay.setOnClickListener(v -> {
            // The same pattern with a multiplier of 10; need_rmb 2.5 gives 25.00.
            mLlCount.setVisibility(View.GONE);
            mLlHour.setBackgroundResource(R.drawable.shape_white_wrapping);
            mLlTenHour.setBackgroundResource(R.drawable.shape_white_wrapping);
            mLlDay.setBackgroundResource(R.drawable.shape_sell_white_wrapping);
            mTvPrice.setText(String.format("%.2f",gameBean.getNeed_rmb()*10 ));
            mTvActualPrice.setText("¥" + String.format("%.2f", gameBean.getNeed_rmb()*10 ));
            hire_hour = 10;
        });
        //减少
        mIvDown.setOnClickListener(v -> {
            // The lower bound is 1, so tapping down at 1 does nothing and shows no message.
            if (count > 1) {
                count -= 1;
                mTvCount.setText(String.valueOf(count));
                mTvPrice.setText(String.format("%.2f",gameBean.getNeed_rmb()*count));
                mTvActualPrice.setText("¥" + String.format("%.2f",gameBean.getNeed_rmb()*count));
            }
        });
        //增加
        mIvUp.setOnClickListener(v -> {
            // The upper bound is 5; a tap at 5 leaves the price unchanged and shows the limit
            // toast.
            if (count < 5) {
                count += 1;
                mTvCount.setText(String.valueOf(count));
                mTvPrice.setText(String.format("%.2f",gameBean.getNeed_rmb()*count));
                mTvActualPrice.setText("¥" + String.format("%.2f",gameBean.getNeed_rmb()*count));
            }else{
                ToastUtils.showToast("时租最多5小时");
            }
        });
        String str = "我已阅读并同意《平台服务协议》";
        SpannableString spannableString = new SpannableString(str);
        // The span starts at index 7, the 《 that opens the agreement title, and runs to the end,
        // so only the title is tappable and drawn grey.
        spannableString.setSpan(new ClickableSpan() {
            @Override
            public void onClick(View widget) {
                //跳转到平台服务协议
                BrowserActivity.openUrl(_mActivity, "https://mobile.gamesite.example/index.php/Index/view/?id=189742", false, true);
            }

            @Override
            public void updateDrawState(TextPaint ds) {
                ds.setColor(Color.parseColor("#808080"));
            }
        }, 7, spannableString.length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
        mTvAgreement.setText(spannableString);
        // 设置该行为相应TextView点击事件
        mTvAgreement.setMovementMethod(LinkMovementMethod.getInstance());
        // Tapping the text flips isChecked and swaps the left drawable between the checked and
        // unchecked icons; the pay handler reads this flag.
        mTvAgreement.setOnClickListener(v -> {
            isChecked = !isChecked;
            if (isChecked) {
                mTvAgreement.setCompoundDrawablesWithIntrinsicBounds(_mActivity.getResources().getDrawable(R.mipmap.ic_login_check), null, null, null);
            } else {
                mTvAgreement.setCompoundDrawablesWithIntrinsicBounds(_mActivity.getResources().getDrawable(R.mipmap.ic_login_un_check), null, null, null);
            }
        });

        // Shows the starting quantity, since the count handlers only update this text after a
        // change.
        mTvCount.setText(String.valueOf(count));
        mTvPay.setOnClickListener(v -> {
            // Returns silently when there is no game record; otherwise the agreement must be
            // accepted before the order is submitted.
            if(gameBean==null){
                return;
            }
            if(!isChecked){
                ToastUtils.showToast("请先阅读并同意协议");
                return;
            }
            marketGetAccount();
        });

    }

    private void initData() {
        if (gameBean != null) {
            // Fills the header and the list amounts: 1, 5 and 10 times need_rmb, so 2.5 gives
            // 2.50, 12.50 and 25.00.
            ImageLoader2.load(_mActivity, gameBean.getGameicon(), mIvIcon);
            mTvName.setText(gameBean.getGamename());
            mTvDiscount.setText(String.format("%.2f",gameBean.getNeed_rmb()));
            mTvPrice.setText(String.format("%.2f",gameBean.getNeed_rmb()));
            mTvActualPrice.setText("¥" + String.format("%.2f",gameBean.getNeed_rmb()));
            mTvHourAmount.setText(String.format("%.2f",gameBean.getNeed_rmb()) + "元");
            mTvTenHourAmount.setText(String.format("%.2f",gameBean.getNeed_rmb()* 5) + "元");
            mTvDayAmount.setText(String.format("%.2f",gameBean.getNeed_rmb() * 10) + "元");
            // The struck-through reference prices. With the flag on, need_rmb 2.5 gives 250.00,
            // 1250.00 and 4800.00 (multipliers 100, 500 and 1920). With it off, the second and
            // third show 25.00 and 60.00, and the first is not set here.
            if (FeatureFlags.highTipPrices){
                tv_one_hour_tips.setText(String.format("%.2f",gameBean.getNeed_rmb() * 1 * 100) + "元");
                mTvTenHourTips.setText(String.format("%.2f",gameBean.getNeed_rmb() * 5 * 100) + "元");
                mTvDayTips.setText(String.format("%.2f",gameBean.getNeed_rmb() * 24 * 80) + "元");
            }else {
                mTvTenHourTips.setText(String.format("%.2f",gameBean.getNeed_rmb() * 10) + "元");
                mTvDayTips.setText(String.format("%.2f",gameBean.getNeed_rmb() * 24) + "元");
            }
            // Strike-through is applied to all three reference prices whichever branch ran.
            tv_one_hour_tips.setPaintFlags( Paint.STRIKE_THRU_TEXT_FLAG);
            mTvTenHourTips.setPaintFlags( Paint.STRIKE_THRU_TEXT_FLAG);
            mTvDayTips.setPaintFlags( Paint.STRIKE_THRU_TEXT_FLAG);
        }
        //默认选择10小时
        mLlDay.performClick();
        // After the performClick above has selected the day option with hire_hour 10 and replaced
        // the prices set earlier, payment defaults to type 1 and the icons are synced.
        PAY_TYPE = 1;
        initPayView();
    }

    private void initPayView() {
        // Only the values 1 and 2 change the icons; any other PAY_TYPE leaves them as they were.
        if (PAY_TYPE == 1) {
            mIvAliPay.setImageResource(R.mipmap.aop_ic_pay_selected);
            mIvWechatPay.setImageResource(R.mipmap.aop_ic_pay_unselect);
        } else if (PAY_TYPE == 2) {
            mIvAliPay.setImageResource(R.mipmap.aop_ic_pay_unselect);
            mIvWechatPay.setImageResource(R.mipmap.aop_ic_pay_selected);
        }
    }

    /**
     * 提交租号订单并发起支付
     */
    private void marketGetAccount() {
        // The loading state is cleared by showSuccess in both callbacks.
        showLoading();
        if (mViewModel != null) {
            // Submits the game id, hire_hour and PAY_TYPE; the callback decides whether to open
            // payment or show a message.
            mViewModel.updateGameRecord(gameBean.getGameid(), hire_hour, PAY_TYPE, new HttpCallback<PayInfoVo>() {
                @Override
                public void onSuccess(PayInfoVo data) {
                    showSuccess();
                    if (data != null) {
                        // An OK state with no data payload does nothing more, and a non-OK state
                        // shows the server message; a null response only clears loading.
                        if (data.isStateOK()) {
                            if (data.getData() != null) {
                                BrowserActivity.openUrl(_mActivity,data.getData().getPay_url(),false,true);
                                showTipsDialog();
                            }
                        } else {
                            ToastUtils.showActivityToast(_mActivity, data.getMsg());
                        }
                    }
                }

                @Override
                public void onFailure(String msg) {
                    // On failure the loading state is cleared and the failure message is shown as
                    // a toast.
                    super.onFailure(msg);
                    showSuccess();
                    ToastUtils.showToast(msg);
                }
            });
        }
    }


    /**
     * 创建购买订单页
     */
    public static BuyOrderFragment newInstance(AuditGameInfoVo data) {
        // Packs the record under the "gameInfoVo" key that initView reads back.
        BuyOrderFragment fragment = new BuyOrderFragment();
        Bundle bundle = new Bundle();
        bundle.putSerializable("gameInfoVo", data);
        fragment.setArguments(bundle);
        return fragment;
    }

    /**
     * 租号说明
     */
    private void showTipsDialog() {
        //居中弹框，自定义的view
        View view = LayoutInflater.from(_mActivity).inflate(R.layout.aop_dialog_pay, null);

        // A full-width, wrap-height dialog centred on screen, built from the inflated layout.
        CenterDialog mDialog = new CenterDialog(_mActivity, view, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.CENTER);
        // Dismisses first, then opens the account page only when checkAuditLogin() returns true.
        mDialog.findViewById(R.id.btn_to_account).setOnClickListener(v -> {
            if (mDialog != null && mDialog.isShowing()) {
                mDialog.dismiss();
            }
            if(checkAuditLogin()){
                _mActivity.start(new AopMyAccountFragment());
            }
        });
        // This button only closes the dialog.
        mDialog.findViewById(R.id.btn_confirm).setOnClickListener(v -> {
            if (mDialog != null && mDialog.isShowing()) {
                mDialog.dismiss();
            }
        });
        mDialog.show();
    }
}
