/*
 * Shows the membership card screen with a collapsing header holding the user's avatar and name.
 * Below it is either a list of cards to buy, with a payment choice and buy button, or, when the
 * server reports status 1, the active card's benefits and a monthly coupon button. initView binds
 * the views, draws the header and calls loadMemberCard, whose response picks the visible panel and
 * fills the shared fields selectedCardId, selectedCard and cardData. A purchase goes through
 * startPay to the view model and doPay, and onPaySuccess reloads the cards with a flag that can
 * post an EventBus message. Pull-to-refresh, allowed only while the app bar is fully expanded,
 * refreshes user data and reloads the cards.
 */
package com.quavizo.app.core.view.user.newvip;

import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Bundle;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.text.style.StyleSpan;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.bumptech.glide.Glide;
import com.google.android.material.appbar.AppBarLayout;
import com.quavizo.app.base.MultiTypeAdapter;
import com.quavizo.app.core.data.model.BaseVo;
import com.quavizo.app.core.data.model.user.PayInfoVo;
import com.quavizo.app.core.data.model.user.UserInfoVo;
import com.quavizo.app.core.data.model.user.newvip.MemberCardInfoVo;
import com.quavizo.app.core.view.BaseMvvmFragment;
import com.quavizo.app.core.view.browser.BrowserActivity;
import app.register.LoginFragment;
import com.branelix.games.R;

import app.vip.adapter.MemberCardAdapter;

import viewmodel.GameWelfareViewModel;

import java.util.List;

import http.HttpCallback;
import listener.OnNetWorkListener;

import appbar.AppBarOffsetListener;

import utils.ScreenUtils;
import utils.ToastUtils;

import dialog.CenterDialog;

import org.greenrobot.eventbus.EventBus;

import event.EventMessage;

import transform.CircleCropTransform;

import account.UserManager;

/**
 * Every network call below checks mViewModel for null first and does nothing when it is null.
 */
public class MemberCardFragment extends BaseMvvmFragment<GameWelfareViewModel> {

    /**
     * Pull-to-refresh container, enabled and disabled by the app bar offset listener in bindViews.
     */
    private SwipeRefreshLayout srlRefresh;

    private ImageView ivBack;
    private ImageView ivClose;

    /**
     * Holds only MemberCardInfoVo.CardInfoVo items, the one type bound in bindViews, which the
     * casts in the item click listener and showTipsDialog rely on.
     */
    private MultiTypeAdapter adapter;

    @Override
    public int getContentResId() {
        return R.id.ll_top_root_container;
    }

    @Override
    public int getLayoutResId() {
        return R.layout.fragment_member_card;
    }

    @Override
    public void initView(Bundle bundle_2) {
        super.initView(bundle_2);

        showSuccess();

        setImmersiveStatusBar(false);

        // bindViews must run before setUserInfo and loadMemberCard, because they write into the
        // views and the adapter it creates; with a null adapter the card response handler would
        // throw.
        bindViews();

        setUserInfo();

        // False here means no EventBus message can be posted on the first load; cardData is still
        // null anyway.
        loadMemberCard(false);
    }

    private AppBarLayout appBarLayout;
    private Toolbar toolbar;
    private ImageView ivTop_header_bg;
    private ImageView ivOne_header_user_icon;

    private TextView tvUserName;
    private TextView tvHint;
    private RecyclerView rvCard;
    private LinearLayout llOpen;
    private RelativeLayout rlBlanceCheck;
    private ImageView ivBlanceIcon;
    private RelativeLayout rlAlipayCheck;
    private ImageView ivAlipayIcon;
    private TextView tvBuy;

    /**
     * llVip and llOpen are toggled together by loadMemberCard, so after any load that returns
     * cards exactly one of the two is visible.
     */
    private LinearLayout llVip;
    private TextView tvTimeInfo;
    private TextView tvVoucherInfo;
    private TextView tvVoucherTip;
    private TextView tvVoucherTip2;

    private TextView tv_ys_money;
    private TextView tv_ys_voucher_value;
    private TextView tv_ys_voucher_date;
    private TextView tv_ys_detail;
    private TextView tv_ys_voucher_title;

    private TextView tv_dy_hb;
    private TextView tv_dy_voucher_value;
    private TextView tv_dy_voucher_date;
    private TextView tv_dy_detail;
    private TextView tv_get_dy_voucher;
    @Override
    protected String getUmengPageName() {
        return "VIP页面";
    }

    /**
     * Looks up every view, then wires the refresh, scroll, list, payment, buy and link listeners.
     * It ends by clicking the balance row, so PAY_TYPE starts at 1 with matching icons.
     */
    private void bindViews(){
        srlRefresh = findViewById(R.id.srlRefresh);
        appBarLayout = findViewById(R.id.appBarLayout);
        toolbar = findViewById(R.id.toolbar);
        ivTop_header_bg = findViewById(R.id.ivTop_header_bg);
        ivBack = findViewById(R.id.ivBack);
        ivClose = findViewById(R.id.ivClose);
        ivOne_header_user_icon = findViewById(R.id.ivOne_header_user_icon);
        tvUserName = findViewById(R.id.tvUserName);
        tvHint = findViewById(R.id.tvHint);
        rvCard = findViewById(R.id.rvCard);
        llOpen = findViewById(R.id.llOpen);
        rlBlanceCheck = findViewById(R.id.rlBlanceCheck);
        ivBlanceIcon = findViewById(R.id.ivBlanceIcon);
        rlAlipayCheck = findViewById(R.id.rlAlipayCheck);
        ivAlipayIcon = findViewById(R.id.ivAlipayIcon);
        tvBuy = findViewById(R.id.tvBuy);

        llVip = findViewById(R.id.llVip);
        tvTimeInfo = findViewById(R.id.tvTimeInfo);
        tvVoucherInfo = findViewById(R.id.tvVoucherInfo);
        tvVoucherTip = findViewById(R.id.tvVoucherTip);
        tvVoucherTip2 = findViewById(R.id.tvVoucherTip2);

        tv_ys_money = findViewById(R.id.tv_ys_money);
        tv_ys_voucher_value = findViewById(R.id.tv_ys_voucher_value);
        tv_ys_voucher_date = findViewById(R.id.tv_ys_voucher_date);
        tv_ys_detail = findViewById(R.id.tv_ys_detail);
        tv_ys_voucher_title = findViewById(R.id.tv_ys_voucher_title);

        tv_dy_hb = findViewById(R.id.tv_dy_hb);
        tv_dy_voucher_value = findViewById(R.id.tv_dy_voucher_value);
        tv_dy_voucher_date = findViewById(R.id.tv_dy_voucher_date);
        tv_dy_detail = findViewById(R.id.tv_dy_detail);
        tv_get_dy_voucher = findViewById(R.id.tv_get_dy_voucher);

        //设置刷新的圆圈、大小及跟随距离、位置
        srlRefresh.setProgressViewOffset(true, 0, 100);
        srlRefresh.setColorSchemeResources(R.color.colorPrimary,  android.R.color.holo_blue_bright,
                android.R.color.holo_green_light,
                android.R.color.holo_orange_light,
                android.R.color.holo_red_light);

        srlRefresh.setOnRefreshListener(()-> refreshData());

        appBarLayout.addOnOffsetChangedListener(new AppBarOffsetListener() {
            @Override
            public void onOffsetChanged(AppBarLayout appBarLayout, int verticalOffset) {
                // 仅在完全展开时允许下拉刷新
                if (verticalOffset >= 0) {
                    srlRefresh.setEnabled(true);
                } else {
                    srlRefresh.setEnabled(false);
                }

                float scal = 0;//缩放比例

                // Integer division of the total scroll range: a range of 400 gives 200, so the
                // toolbar reaches full opacity once the bar has scrolled halfway. With a range of
                // 0 or 1 this is 0, and since abs is never negative the first branch below always
                // wins, so the division in the else branch never sees zero.
                scal = appBarLayout.getTotalScrollRange() / 2;
                float abs = Math.abs(verticalOffset);

                int scal_alph = 255;//透明度

                if (abs >= scal) {
                    scal_alph = 255;
                } else {
                    // Linear ramp from 0 to 255: an offset of -100 against scal 200 gives
                    // round(0.5 * 255) = 128, and an offset of 0 gives 0, fully transparent.
                    scal_alph = Math.round((abs / scal) * 255);
                }

                try {
                    // Builds an ARGB string with white RGB: 128 becomes "80", giving "#80FFFFFF".
                    // A single-digit value such as 10 ("A") is padded to "0A", so parseColor
                    // always gets eight hex digits.
                    String hex = Integer.toHexString(scal_alph).toUpperCase();
                    if (hex.length() == 1) {
                        hex = "0" + hex;
                    }
                    String color_value = "#" + hex + "FFFFFF";
                    toolbar.setBackgroundColor(Color.parseColor(color_value));

                    // The toolbar is visible only at alpha 255, so before the halfway point it is
                    // gone whatever colour was just set. The immersive status bar is switched on
                    // and off together with it.
                    if (scal_alph == 255) {
                        toolbar.setVisibility(View.VISIBLE);
                        //设置沉浸式标题栏
                        setImmersiveStatusBar(true);
                    } else {
                        toolbar.setVisibility(View.GONE);
                        //取消沉浸式标题栏
                        setImmersiveStatusBar(false);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }

                super.onOffsetChanged(appBarLayout, verticalOffset);
            }

            @Override
            public void onStateChanged(AppBarLayout appBarLayout, OffsetState state) {
            }
        });


        // Posted so it runs after the hierarchy has been laid out and decor_view reports its real
        // height.
        findViewById(R.id.decor_view).post(()->adjustToolbarPadding());

        //初始化
        rvCard.setLayoutManager(new LinearLayoutManager(_mActivity));
        adapter = new MultiTypeAdapter.Builder<>()
                .bind(MemberCardInfoVo.CardInfoVo.class,new MemberCardAdapter(_mActivity))
                .build()
                .setTag(R.id.tag_fragment,_mActivity)
                .setTag(R.id.tag_fragment,this);
        rvCard.setAdapter(adapter);

        ivBack.setOnClickListener(v->{
            pop();
        });

        ivClose.setOnClickListener(v->{
            pop();
        });

        // Single selection: the item whose index equals item_type is marked selected and its id
        // becomes selectedCardId, which startPay sends. Every other item is deselected and the
        // whole list is redrawn.
        adapter.setOnItemClickListener((item_view, item_type, data)->{
            if(data instanceof MemberCardInfoVo.CardInfoVo){
                List items = adapter.getDatas();
                for (int i =0;i<items.size();i++){
                    if(i == item_type){
                        ((MemberCardInfoVo.CardInfoVo) items.get(i)).setSelect(true);
                        selectedCardId = ((MemberCardInfoVo.CardInfoVo) items.get(i)).getId();
                    }else{
                        ((MemberCardInfoVo.CardInfoVo) items.get(i)).setSelect(false);
                    }
                }
                adapter.notifyDataSetChanged();
            }
        });

        // PAY_TYPE is passed unchanged to buyMemberCard: 1 from this row, 2 from the Alipay row
        // below. Each listener swaps the two icons so only one row looks selected.
        rlBlanceCheck.setOnClickListener(v->{
            PAY_TYPE = 1;
            ivBlanceIcon.setImageResource(R.mipmap.ic_buy_selected);
            ivAlipayIcon.setImageResource(R.mipmap.ic_buy_unselect);
        });

        rlAlipayCheck.setOnClickListener(v->{
            PAY_TYPE = 2;
            ivBlanceIcon.setImageResource(R.mipmap.ic_buy_unselect);
            ivAlipayIcon.setImageResource(R.mipmap.ic_buy_selected);
        });

        // A purchase needs a logged-in user with non-empty id_card and real_name. Otherwise it
        // opens LoginFragment. Adult must also equal "yes". Not logged in, or a null user info,
        // does nothing.
        tvBuy.setOnClickListener(v->{
            if (UserManager.getInstance().isLogined()) {
                UserInfoVo.DataBean userInfoVo = UserManager.getInstance().getUserInfo();
                if(userInfoVo != null){
                    if(TextUtils.isEmpty(userInfoVo.getId_card()) || TextUtils.isEmpty(userInfoVo.getReal_name())){
                        startFragment(LoginFragment.newInstance());
                    }else{
                        if("yes".equals(userInfoVo.getAdult())){
                            startPay();
                        }else{
                            ToastUtils.showWarning("满18岁用户才能购买！");
                        }
                    }
                }
            }
        });

        // The two detail links only open a page once cardData has loaded; the coupon button claims
        // the monthly coupon.
        tv_get_dy_voucher.setOnClickListener(v->receiveMonthCoupon());
        tv_ys_detail.setOnClickListener(v->onRuleLinkClick(v));
        tv_dy_detail.setOnClickListener(v->onRuleClick(v));

        // Runs the balance listener above to set the default payment choice.
        rlBlanceCheck.performClick();
    }

    /**
     * Draws the header from UserManager. A logged-in user with info gets the avatar, or the
     * sign-in icon when there is no icon URL, plus the username. Logged out, or logged in with
     * null info, both get the logged-out icon and prompt, and the hint text is the same in all
     * three cases. Called from initView and from refreshData when logged out.
     */
    private void setUserInfo(){
        if (UserManager.getInstance().isLogined()) {
            UserInfoVo.DataBean userInfoVo = UserManager.getInstance().getUserInfo();
            if(userInfoVo != null){
                if(!TextUtils.isEmpty(userInfoVo.getUser_icon())){
                    // The second argument to CircleCropTransform is three times the screen
                    // density, truncated to int: a density of 2.75 gives 8.25, so 8.
                    Glide.with(_mActivity)
                            .asBitmap()
                            .load(userInfoVo.getUser_icon())
                            .placeholder(R.mipmap.ic_user_login_new_sign)
                            .error(R.mipmap.ic_user_login_new_sign)
                            .transform(new CircleCropTransform(_mActivity,(int) (ScreenUtils.getDensity(_mActivity)*3.0F)))
                            .into(ivOne_header_user_icon);
                }else{
                    ivOne_header_user_icon.setImageResource(R.mipmap.ic_user_login_new_sign);
                }

                tvUserName.setText("当前账号："+userInfoVo.getUsername());
                tvHint.setText("购买立即生效，生效期无法重复购买");
            }else{
                ivOne_header_user_icon.setImageResource(R.mipmap.ic_user_login_new);
                tvUserName.setText("当前账号：请先登录");
                tvHint.setText("购买立即生效，生效期无法重复购买");
            }
        } else {
            ivOne_header_user_icon.setImageResource(R.mipmap.ic_user_login_new);
            tvUserName.setText("当前账号：请先登录");
            tvHint.setText("购买立即生效，生效期无法重复购买");
        }
    }

    /**
     * Sends selectedCardId and PAY_TYPE to buyMemberCard, with a loading indicator shown in
     * onBefore and removed in onAfter. A response in an OK state with data goes to doPay, and a
     * response not in an OK state shows the server message. A null response, or an OK one without
     * data, does nothing.
     */
    private void startPay() {
        if(mViewModel != null){
            mViewModel.buyMemberCard(selectedCardId, PAY_TYPE, new HttpCallback<PayInfoVo>() {
                @Override
                public void onSuccess(PayInfoVo data) {
                    if(data != null){
                        if(data.isStateOK()){
                            if(data.getData() != null){
                                doPay(data.getData());
                            }
                        }else{
                            ToastUtils.showError(_mActivity,data.getMsg());
                        }
                    }
                }

                @Override
                public void onBefore() {
                    super.onBefore();
                    loading();
                }

                @Override
                public void onAfter() {
                    super.onAfter();
                    loadingComplete();
                }
            });
        }
    }

    /**
     * Claims the monthly coupon. On success the button takes the same grey, non-clickable look
     * that loadMemberCard uses for month_status 2, without reloading card data; a response not in
     * an OK state shows the server message.
     */
    private void receiveMonthCoupon(){
        if(mViewModel != null){
            mViewModel.getMouthCoupon(new HttpCallback<BaseVo>() {
                @Override
                public void onSuccess(BaseVo data) {
                    if(data != null){
                        if(data.isStateOK()){
                            ToastUtils.showSuccess("领取成功");
                            tv_get_dy_voucher.setText("已领");
                            tv_get_dy_voucher.setTextColor(Color.parseColor("#FFFFFF"));
                            tv_get_dy_voucher.setBackgroundResource(R.drawable.icon_member_corner_gray);
                            tv_get_dy_voucher.setClickable(false);
                        }else{
                            ToastUtils.showError(_mActivity,data.getMsg());
                        }
                    }
                }
            });
        }
    }

    /**
     * Called by pull-to-refresh. When logged in, user data is refreshed through the view model;
     * when logged out, the spinner is stopped and the header redrawn as logged out. In both cases
     * loadMemberCard(false) starts at once rather than after the user refresh, so the two requests
     * run side by side.
     */
    private void refreshData() {
        if (UserManager.getInstance().isLogined()) {
            if(mViewModel != null){
                // The spinner is stopped in onSuccess and onFailure. A response flagged as not logged in
                // logs the user out, then checkLogin runs.
                mViewModel.refreshUserDataWithNotification(new OnNetWorkListener() {
                    @Override
                    public void onBefore() {

                    }

                    @Override
                    public void onAfter() {

                    }

                    @Override
                    public void onSuccess(BaseVo data) {
                        if (srlRefresh != null) {
                            if (srlRefresh.isRefreshing()) {
                                srlRefresh.setRefreshing(false);
                            }
                        }

                        if(data != null){
                            if(data.isNoLogin()){
                                UserManager.getInstance().logout();
                                checkLogin();
                            }
                        }
                    }

                    @Override
                    public void onFailure(String msg) {
                        if (srlRefresh != null && srlRefresh.isRefreshing()) {
                            srlRefresh.setRefreshing(false);
                        }
                    }
                });
            }
        } else {
            if (srlRefresh != null && srlRefresh.isRefreshing()) {
                srlRefresh.setRefreshing(false);
            }
            setUserInfo();
        }
        loadMemberCard(false);
    }

    /**
     * Moves the toolbar content below decor_view by padding its top with decor_view's height, and
     * grows the header background by the same amount so it still fills the space behind. The new
     * height is built on the current measured height, so each call adds decor_view's height again;
     * bindViews posts it once.
     */
    private void adjustToolbarPadding() {
        //处理顶部装饰视图
        int decor_view_height = findViewById(R.id.decor_view).getHeight();
        toolbar.setPadding(0,decor_view_height,0,0);

        ViewGroup.LayoutParams params = ivTop_header_bg.getLayoutParams();
        params.height = ivTop_header_bg.getMeasuredHeight() + decor_view_height;
        ivTop_header_bg.setLayoutParams(params);
    }

    /**
     * onRuleClick, onRuleLinkClick, onHelpClick and onDetailClick each only call openMemberUrl, so
     * all four links open the same page.
     */
    private void onRuleClick(View view) {
        openMemberUrl();
    }

    private void onRuleLinkClick(View view) {
        openMemberUrl();
    }

    /**
     * Builds a full-width dialog anchored to the bottom for the card with id cardId, found by
     * scanning the adapter's current data. If several cards share the id the last one wins. If
     * none matches, the text views keep their layout defaults while the buttons still work.
     */
    public void showTipsDialog(int cardId) {
        CenterDialog centerDialog = new CenterDialog(_mActivity,
                LayoutInflater.from(_mActivity).inflate(R.layout.dialog_mc_two_vip_tips_layout, null),
                WindowManager.LayoutParams.MATCH_PARENT,
                WindowManager.LayoutParams.WRAP_CONTENT, Gravity.BOTTOM);

        TextView tv_vouchers_vip_tips_day_one = centerDialog.findViewById(R.id.tv_vouchers_vip_tips_day_one);
        TextView tv_vouchers_vip_tips_rebate_one = centerDialog.findViewById(R.id.tv_vouchers_vip_tips_rebate_one);
        TextView tv_vouchers_vip_tips_month_one = centerDialog.findViewById(R.id.tv_vouchers_vip_tips_month_one);
        TextView tv_vouchers_vip_tips_desc_three = centerDialog.findViewById(R.id.tv_vouchers_vip_tips_desc_three);
        TextView tv_tips_ys_vouchers_vip_tips_money_one = centerDialog.findViewById(R.id.tv_tips_ys_vouchers_vip_tips_money_one);
        TextView tv_tips_ys_vouchers_vip_tips_hb_one = centerDialog.findViewById(R.id.tv_tips_ys_vouchers_vip_tips_hb_one);
        TextView tv_tips_ys_vouchers_vip_tips_limit_one = centerDialog.findViewById(R.id.tv_tips_ys_vouchers_vip_tips_limit_one);
        TextView tv_vouchers_vip_tips_rule_one = centerDialog.findViewById(R.id.tv_vouchers_vip_tips_rule_one);
        TextView tv_tips_dy_vouchers_vip_tips_money_two = centerDialog.findViewById(R.id.tv_tips_dy_vouchers_vip_tips_money_two);
        TextView tv_tips_dy_vouchers_vip_tips_hb_two = centerDialog.findViewById(R.id.tv_tips_dy_vouchers_vip_tips_hb_two);
        TextView tv_tips_dy_vouchers_vip_tips_limit_two = centerDialog.findViewById(R.id.tv_tips_dy_vouchers_vip_tips_limit_two);
        TextView tv_vouchers_vip_tips_more_detail_two = centerDialog.findViewById(R.id.tv_vouchers_vip_tips_more_detail_two);

        MemberCardInfoVo.CardInfoVo item = null;
        for(int i=0;i<adapter.getDatas().size();i++){
            MemberCardInfoVo.CardInfoVo card = (MemberCardInfoVo.CardInfoVo)adapter.getDatas().get(i);
            if(card.getId() == cardId){
                item = card;
            }
        }

        if(item != null){
            // Bold covers indices 0 to 6, the six-character label "·自动到账：" ahead of the day count.
            SpannableStringBuilder str = new SpannableStringBuilder("·自动到账："+item.getDay()+"天会员时长");
            StyleSpan styleSpan = new StyleSpan(Typeface.BOLD);
            str.setSpan(styleSpan,0,6, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            tv_vouchers_vip_tips_day_one.setText(str);

            // The total is amount times count: an amount of 5 with num 4 shows a total of 20.
            SpannableStringBuilder rebate = new SpannableStringBuilder("·自动到账："+item.getRebate().getAmount()+"元无门槛券x"+item.getRebate().getNum()+"，总价值"+(item.getRebate().getAmount()*item.getRebate().getNum())+"元");
            StyleSpan ss = new StyleSpan(Typeface.BOLD);
            rebate.setSpan(ss,0,6, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            tv_vouchers_vip_tips_rebate_one.setText(rebate);

            // The label "·每月礼券：" is also six characters long, so the same 0 to 6 bold span covers
            // it.
            SpannableStringBuilder month = new SpannableStringBuilder("·每月礼券："+item.getMonth().getAmount()+"元无门槛券x1，总价值"+(item.getMonth().getAmount()*item.getMonth().getNum())+"元");
            StyleSpan ssm = new StyleSpan(Typeface.BOLD);
            month.setSpan(ssm,0,6, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            tv_vouchers_vip_tips_month_one.setText(month);

            // Fixed text, so the span offsets are fixed: 3 to 7 covers the four characters after
            // the three-character prefix, and 12 to 18 covers six characters from index 12; both
            // are bold and red. loadMemberCard builds the same sentence around the real expiry and
            // moves these offsets by its length.
            SpannableStringBuilder notice = new SpannableStringBuilder("*截至生效期间，每月礼券仅限每月1日领取，过期不补，需及时领取");
            StyleSpan ssm0 = new StyleSpan(Typeface.BOLD);
            notice.setSpan(ssm0,3,7, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            notice.setSpan(new ForegroundColorSpan(Color.parseColor("#FF3333")),3,7, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

            StyleSpan ssm1 = new StyleSpan(Typeface.BOLD);
            notice.setSpan(ssm1,12,18, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            notice.setSpan(new ForegroundColorSpan(Color.parseColor("#FF3333")),12,18, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

            tv_vouchers_vip_tips_desc_three.setText(notice);

            tv_tips_ys_vouchers_vip_tips_money_one.setText(String.valueOf(item.getRebate().getAmount()));
            tv_tips_ys_vouchers_vip_tips_hb_one.setText(item.getRebate().getAmount()+"元无门槛券");
            tv_tips_ys_vouchers_vip_tips_limit_one.setText("有效期："+item.getRebate().getExpiry()+"天");

            tv_tips_dy_vouchers_vip_tips_money_two.setText(String.valueOf(item.getMonth().getAmount()));
            tv_tips_dy_vouchers_vip_tips_hb_two.setText(item.getMonth().getAmount()+"元无门槛券");
            tv_tips_dy_vouchers_vip_tips_limit_two.setText("有效期："+item.getMonth().getExpiry()+"天");

        }

        // The see-more button only dismisses the dialog; the rule and detail links open the member
        // page without closing it.
        centerDialog.findViewById(R.id.tv_vouchers_vip_tips_see_more).setOnClickListener(v->{
            if(centerDialog != null && centerDialog.isShowing()){
                centerDialog.dismiss();
            }
        });
        tv_vouchers_vip_tips_rule_one.setOnClickListener(v->onHelpClick(v));
        tv_vouchers_vip_tips_more_detail_two.setOnClickListener(v->onDetailClick(v));

        centerDialog.show();
    }

    private void onHelpClick(View v){
        openMemberUrl();
    }

    private void onDetailClick(View v){
        openMemberUrl();
    }

    /**
     * Card id sent by startPay. The list click listener sets it, and so does each load without an
     * active card, to the first card. It stays 0 until one of those runs.
     */
    private int selectedCardId;
    /**
     * The active card from the last status-1 load. It persists across loads, so if a later
     * status-1 response has no card matching card_id, the benefits panel is filled from the
     * earlier card.
     */
    private MemberCardInfoVo.CardInfoVo selectedCard = null;
    /**
     * Fetches card info and switches panels: status 1 shows only the active card, with its
     * benefits and coupon button in llVip; any other status lists all cards in llOpen with the
     * first preselected. A response not in an OK state shows the server message. A null response,
     * null data or an empty card list leaves the screen unchanged. isMonthCouponFinish is true
     * only when called from onPaySuccess.
     */
    private void loadMemberCard(final boolean isMonthCouponFinish){
        if(mViewModel != null){
            mViewModel.memberCardInfo(new HttpCallback<MemberCardInfoVo>() {

                @Override
                public void onSuccess(MemberCardInfoVo data) {
                    if(data != null){
                        if(data.isStateOK() && data.getData() != null){

                            // When reloading after a payment, an EventBus message with code 20077
                            // is posted if the status differs from the one loaded before, e.g. 0
                            // before and 1 after. On a first load cardData is null, so nothing is
                            // posted.
                            if(isMonthCouponFinish && cardData != null && cardData.getStatus() != data.getData().getStatus()){
                                    EventBus.getDefault().post(new EventMessage<>(20077));
                            }

                            // Stored before the card list is checked, so openMemberUrl can use the
                            // URL even when the list is empty.
                            cardData = data.getData();
                            if(data.getData().getCard_info() != null && data.getData().getCard_info().size() > 0){

                                if(data.getData().getStatus() == 1){
                                    // Each card whose id equals card_id replaces the adapter
                                    // contents, so the list ends with just that card, the last one
                                    // if several match. With no match the adapter keeps what it
                                    // had.
                                    for(int i=0;i<data.getData().getCard_info().size();i++){
                                        MemberCardInfoVo.CardInfoVo card = data.getData().getCard_info().get(i);
                                        if(card.getId() == data.getData().getCard_id()){
                                            card.setOpen(true);
                                            selectedCard = card;
                                            adapter.clear();
                                            adapter.addData(card);
                                            adapter.notifyDataSetChanged();
                                        }
                                    }

                                    llVip.setVisibility(View.VISIBLE);
                                    llOpen.setVisibility(View.GONE);

                                    // Fills the same texts as showTipsDialog, but from
                                    // selectedCard and with the real expiry in the notice.
                                    if(selectedCard != null){
                                        SpannableStringBuilder str = new SpannableStringBuilder("·自动到账："+selectedCard.getDay()+"天会员时长");
                                        StyleSpan styleSpan = new StyleSpan(Typeface.BOLD);
                                        str.setSpan(styleSpan,0,6, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                                        tvTimeInfo.setText(str);

                                        SpannableStringBuilder rebate = new SpannableStringBuilder("·自动到账："+selectedCard.getRebate().getAmount()+"元无门槛券x"+selectedCard.getRebate().getNum()+"，总价值"+(selectedCard.getRebate().getAmount()*selectedCard.getRebate().getNum())+"元");
                                        StyleSpan ss = new StyleSpan(Typeface.BOLD);
                                        rebate.setSpan(ss,0,6, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                                        tvVoucherInfo.setText(rebate);

                                        SpannableStringBuilder month = new SpannableStringBuilder("·每月礼券："+selectedCard.getMonth().getAmount()+"元无门槛券x1，总价值"+(selectedCard.getMonth().getAmount()*selectedCard.getMonth().getNum())+"元");
                                        StyleSpan ssm = new StyleSpan(Typeface.BOLD);
                                        month.setSpan(ssm,0,6, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                                        tvVoucherTip.setText(month);

                                        // Spans follow the expiry length L. The prefix "*截至" is
                                        // three characters, so the expiry runs from 3 to L+3. The
                                        // second highlight starts five characters after it, at
                                        // L+8, and runs six characters to L+14. For L = 10 that
                                        // gives 3 to 13 and 18 to 24; for L = 4 it matches the
                                        // fixed 3 to 7 and 12 to 18 in showTipsDialog.
                                        SpannableStringBuilder notice = new SpannableStringBuilder("*截至"+data.getData().getExpiry()+"，每月礼券仅限每月1日领取，过期不补，需及时领取");
                                        StyleSpan ssm0 = new StyleSpan(Typeface.BOLD);
                                        notice.setSpan(ssm0,3,data.getData().getExpiry().length()+3, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                                        notice.setSpan(new ForegroundColorSpan(Color.parseColor("#FF3333")),3,data.getData().getExpiry().length()+3, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

                                        StyleSpan ssm1 = new StyleSpan(Typeface.BOLD);
                                        notice.setSpan(ssm1,data.getData().getExpiry().length()+8,data.getData().getExpiry().length()+14, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                                        notice.setSpan(new ForegroundColorSpan(Color.parseColor("#FF3333")),data.getData().getExpiry().length()+8,data.getData().getExpiry().length()+14, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

                                        tvVoucherTip2.setText(notice);

                                        tv_ys_money.setText(String.valueOf(selectedCard.getRebate().getAmount()));
                                        tv_ys_voucher_value.setText(selectedCard.getRebate().getAmount()+"元无门槛券");
                                        tv_ys_voucher_date.setText("有效期："+selectedCard.getRebate().getExpiry()+"天");

                                        tv_dy_hb.setText(String.valueOf(selectedCard.getMonth().getAmount()));
                                        tv_dy_voucher_value.setText(selectedCard.getMonth().getAmount()+"元无门槛券");
                                        tv_dy_voucher_date.setText("有效期："+selectedCard.getMonth().getExpiry()+"天");

                                    }

                                    //0-未到时间1-可领取2-已领取
                                    if(data.getData().getMonth_status() == 0){
                                        tv_get_dy_voucher.setText("未到时间");
                                        tv_get_dy_voucher.setTextColor(Color.parseColor("#FFFFFF"));
                                        tv_get_dy_voucher.setBackgroundResource(R.drawable.icon_member_corner_gray);
                                        tv_get_dy_voucher.setClickable(false);
                                    }else if(data.getData().getMonth_status() == 1){
                                        tv_get_dy_voucher.setText("领取");
                                        tv_get_dy_voucher.setTextColor(Color.parseColor("#593A25"));
                                        tv_get_dy_voucher.setBackgroundResource(R.drawable.icon_member_corner_yellow);
                                        tv_get_dy_voucher.setClickable(true);
                                    }else if(data.getData().getMonth_status() == 2){
                                        tv_get_dy_voucher.setText("已领");
                                        tv_get_dy_voucher.setTextColor(Color.parseColor("#FFFFFF"));
                                        tv_get_dy_voucher.setBackgroundResource(R.drawable.icon_member_corner_gray);
                                        tv_get_dy_voucher.setClickable(false);
                                    }
                                }else{
                                    // No active card: the first card is preselected and its id
                                    // stored, so buying without tapping a card purchases the first
                                    // one. The full list then replaces the adapter contents.
                                    data.getData().getCard_info().get(0).setSelect(true);
                                    selectedCardId = data.getData().getCard_info().get(0).getId();
                                    adapter.setDatas(data.getData().getCard_info());
                                    adapter.notifyDataSetChanged();

                                    llVip.setVisibility(View.GONE);
                                    llOpen.setVisibility(View.VISIBLE);
                                }

                            }
                        }else{
                            ToastUtils.showError(_mActivity,data.getMsg());
                        }
                    }
                }
            });
        }
    }

    /**
     * The last card data from a response in an OK state, read by openMemberUrl and compared in
     * loadMemberCard after a payment. Null until the first such load.
     */
    private MemberCardInfoVo.DataBean cardData;

    /**
     * Opens the URL from cardData in BrowserActivity. Before any card data has loaded, or when the
     * URL is empty, a tap does nothing.
     */
    private void openMemberUrl(){
        if(cardData != null && !TextUtils.isEmpty(cardData.getUrl())){
            BrowserActivity.start(_mActivity,cardData.getUrl());
        }
    }

    @Override
    protected int getPayAction() {
        return 3;
    }

    /**
     * 支付成功
     */
    @Override
    protected void onPaySuccess() {
        // Reloads with isMonthCouponFinish set to true, so a changed status is posted over
        // EventBus. Once the status is 1, the screen switches to the active-card panel.
        super.onPaySuccess();
        loadMemberCard(true);
    }

    @Override
    public Object getStateEventKey() {
        return null;
    }
}
