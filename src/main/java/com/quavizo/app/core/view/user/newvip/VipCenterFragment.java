/*
 * Builds and drives a member-center screen: a user header, a membership-card line, a scrolling row
 * of five welfare entries, an ad pager, activity grids and lists, coupons and game picks, plus
 * dialogs for a daily lottery and a birthday reward. lazyLoad, pull-to-refresh and EventBus
 * messages all call initData and its sibling loaders, and each view-model callback writes only its
 * own views. Shared fields carry state between callbacks and dialogs: memberIndex from initData,
 * adSwiperList from the ad loader, lotteryLogList from the log loader and superBirthdayReward from
 * the birthday status call. bindViews, run once from initView, assigns every view field those
 * callbacks later write to.
 */
package com.quavizo.app.core.view.user.newvip;

import android.content.Context;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.ViewFlipper;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.bumptech.glide.Glide;
import com.google.android.material.appbar.AppBarLayout;
import com.youth.banner.Banner;
import com.youth.banner.BannerConfig;
import com.youth.banner.Transformer;
import com.youth.banner.listener.OnBannerListener;
import com.youth.banner.loader.ImageLoader;
import com.quavizo.app.base.BaseFragment;
import com.quavizo.app.base.MultiTypeAdapter;
import com.quavizo.app.core.AppJumpHelper;
import com.quavizo.app.core.data.model.BaseVo;
import com.quavizo.app.core.data.model.game.GameInfoVo;
import com.quavizo.app.core.data.model.jump.AppBaseJumpInfoBean;
import com.quavizo.app.core.data.model.jump.AppJumpInfoBean;
import com.quavizo.app.core.data.model.user.AdSwiperListVo;
import com.quavizo.app.core.data.model.user.UserInfoVo;
import com.quavizo.app.core.data.model.user.newvip.BirthdayRewardVo;
import com.quavizo.app.core.data.model.user.newvip.LotteryLogVo;
import com.quavizo.app.core.data.model.user.newvip.LotteryVo;
import com.quavizo.app.core.data.model.user.newvip.MemberCardInfoVo;
import com.quavizo.app.core.data.model.user.newvip.MemberIndexVo;
import com.quavizo.app.core.data.model.user.newvip.SuperBirthdayRewardVo;
import com.quavizo.app.core.view.browser.BrowserActivity;
import com.quavizo.app.core.view.community.integral.IntegralFragment;
import com.quavizo.app.aprajna.view.main.AopTaskCenterFragment;
import com.quavizo.app.utils.ClipboardUtils;
import com.branelix.games.R;

import viewmodel.GameWelfareViewModel;

import app.vip.adapter.CouponListAdapter;
import app.vip.adapter.LotteryLogAdapter;

import java.util.ArrayList;
import java.util.List;

import http.HttpCallback;
import listener.OnNetWorkListener;

import appbar.AppBarOffsetListener;

import utils.ScreenUtils;
import utils.ToastUtils;

import dialog.CenterDialog;

import event.EventMessage;

import transform.CircleCropTransform;
import transform.RoundedCornersTransform2;

import account.UserManager;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * mViewModel, _mActivity, findViewById, checkLogin, startFragment, pop, showSuccess and
 * setImmersiveStatusBar are not declared in this class, so they come from BaseFragment, typed here
 * with GameWelfareViewModel.
 */
public class VipCenterFragment extends BaseFragment<GameWelfareViewModel> {
    /**
     * Set by loadLotteryLog from a non-empty response and cut to at most five entries.
     * showLotteryDialog hands it to the dialog adapter. It stays null until the first non-empty
     * log arrives, and the dialog list is then left empty.
     */
    List<LotteryLogVo.DataBean> lotteryLogList;
    /**
     * Rebuilt each time showLotteryDialog runs, so it always belongs to the most recently opened
     * lottery dialog. drawLottery prepends a new result to it.
     */
    MultiTypeAdapter lotteryLogAdapter;
    /**
     * Defaults to true and is overwritten from the "hasBack" argument in initView. bindViews reads
     * it once to show or hide both the back and close buttons.
     */
    private boolean hasBackButton = true;
    /**
     * Assigned only when the ad request returns an OK, non-empty list. A failed or empty response
     * keeps the earlier value, or null. Both dialogs show their banner only when this list is
     * non-null and non-empty.
     */
    private List<AdSwiperListVo.AdSwiperBean> adSwiperList;
    /**
     * Filled by loadSuperBirthdayReward just before showBirthdayDialog runs. The dialog list, the
     * button state and the post-claim update all read it.
     */
    private SuperBirthdayRewardVo.DataBean superBirthdayReward;
    /**
     * The birthday dialog. showBirthdayDialog replaces it on every call; dismissWelfareDialog and
     * loadBirthdayReward close it.
     */
    private CenterDialog welfareDialog;
    /**
     * Points at the button inside the most recently built lottery dialog, so drawLottery can
     * disable it after a successful draw.
     */
    private TextView lotteryButton;
    /**
     * Both birthday views are looked up from welfareDialog in birthdayButton_init. They stay null
     * until the birthday dialog has been shown once, which loadBirthdayReward checks.
     */
    private TextView birthdayReceiveButton;
    private TextView birthdayStatusText;
    /**
     * Holds the birthday status copied in birthdayButton_init. onBirthdayButtonClick compares it
     * against "no_yet", "now", "repair", "no_cert" and "no_super_user". birthdayButton_init
     * disables the button only for "is_get", so any other value leaves the button enabled, and a
     * click on an unlisted value does nothing.
     */
    private String birthdayStatus = "";

    /**
     * The view fields below are assigned in bindViews and have no null checks in most callbacks.
     * They must be bound before any network response arrives.
     */
    private SwipeRefreshLayout refreshLayout;
    private AppBarLayout appBarLayout;
    private Toolbar toolbar;
    private ImageView headerBackground;
    private ImageView backButton;
    private ImageView closeButton;

    private ImageView userIcon;
    private TextView nicknameText;
    private TextView memberValidText;
    private TextView memberCardText;
    private TextView memberPriceText;

    private ViewFlipper lotteryLogFlipper;

    /**
     * Scroll view, item row, track and indicator work together in initWelfareItems: the scroll
     * position moves the indicator's left margin inside the track.
     */
    private HorizontalScrollView welfareScrollView;
    private LinearLayout welfareItemContainer;
    private LinearLayout welfareIndicatorTrack;
    private View welfareIndicator;

    /**
     * The ad card holds the pager and its indicator. initData sizes and fills them only when
     * ad_info is non-empty, and otherwise hides the whole card.
     */
    private ConstraintLayout adLayout;
    private ViewPager adViewPager;
    private LinearLayout adIndicatorContainer;
    private View adIndicator;

    private RecyclerView hdRecyclerView;
    private View hdDivider;
    private LinearLayout demoLayout;
    private LinearLayout taskLayout;
    private LinearLayout integralLayout;

    private TextView integralText;

    private ConstraintLayout couponContainer;
    private TextView couponMoreText;
    private RecyclerView couponRecyclerView;

    private ConstraintLayout benefitContainer;
    private TextView benefitMoreText;
    private RecyclerView benefitRecyclerView;

    private RecyclerView hdMoreRecyclerView;

    /**
     * The latest page payload stored by initData, null until the first OK response. The anonymous
     * adapters read it on every bind instead of keeping a copy, so replacing it changes what they
     * show on the next redraw.
     */
    private MemberIndexVo.DataBean memberIndex;

    /**
     * Created once in bindViews. initData swaps its data on each page load, and receiveCoupon
     * redraws it after marking claimed coupons.
     */
    private MultiTypeAdapter couponAdapter;

    /**
     * Overrides a base-class hook with a fixed Chinese label for this page.
     */
    @Override
    protected String getUmengPageName() {
        return "VIP页面";
    }

    /**
     * 使用抽奖功能接口
     */
    private void drawLottery() {
        // Requests one lottery draw. On an OK response it builds a log row from the current user
        // and the prize title, pushes it onto the dialog list and the flipper, marks today's draw
        // as used and posts code 20078, which onEvent below handles by reloading the log. A non-OK
        // state shows the server message, and a null response does nothing.
        if (mViewModel != null) {
            mViewModel.memberLottery(new HttpCallback<LotteryVo>() {
                @Override
                public void onSuccess(LotteryVo data) {
                    if (data != null) {
                        if (data.isStateOK()) {
                            // The response carries only the prize title, so uid and nickname come
                            // from UserManager. getUserData must be non-null here, which the login
                            // check in onLotteryButtonClick leads up to.
                            LotteryLogVo.DataBean dataBean = new LotteryLogVo.DataBean();
                            dataBean.setUid(UserManager.getInstance().getUserData().getUid());
                            dataBean.setUser_nickname(UserManager.getInstance().getUserData().getUser_nickname());
                            dataBean.setTitle(data.getData().getTitle());
                            if (lotteryLogAdapter != null) {
                                // New results go to index 0. When the list already held five, the
                                // added row makes six, and subList(0, 5) drops the oldest entry at
                                // the end.
                                lotteryLogAdapter.addData(0, dataBean);
                                if (lotteryLogAdapter.getDatas().size() > 5) {
                                    lotteryLogAdapter.setDatas(lotteryLogAdapter.getDatas().subList(0, 5));
                                    lotteryLogAdapter.notifyDataSetChanged();
                                }
                            }

                            // The server allows one draw per day. Clearing day_status locally
                            // makes the next showLotteryDialog pick the disabled "come back
                            // tomorrow" state without waiting for initData.
                            if (memberIndex != null) {
                                memberIndex.setDay_status(0);
                            }
                            if (lotteryButton != null) {
                                // The button stays disabled for the rest of this dialog's life. A
                                // new dialog re-reads day_status to decide its state.
                                lotteryButton.setText("明天再来");
                                lotteryButton.setTextColor(Color.parseColor("#ADADAD"));
                                lotteryButton.setBackgroundResource(R.drawable.shape_d3931e_round_5_disabled);
                                lotteryButton.setEnabled(false);
                            }

                            // loadLotteryLog hides the flipper when the server has no entries, so
                            // the user's first own draw has to make it visible again.
                            if (lotteryLogFlipper.getVisibility() == View.GONE) {
                                lotteryLogFlipper.setVisibility(View.VISIBLE);
                            }
                            //设置抽奖日志
                            View lotteryLogItem = LayoutInflater.from(_mActivity).inflate(R.layout.item_vip_lottery_log_swiper, null, false);
                            TextView nicknameText = lotteryLogItem.findViewById(R.id.item_vip_lottery_log_nickname_tv);
                            TextView titleText = lotteryLogItem.findViewById(R.id.item_vip_lottery_log_title_tv);
                            nicknameText.setText(dataBean.getUser_nickname());
                            if (!TextUtils.isEmpty(dataBean.getTitle())) {
                                // For titles longer than four characters, the last four are
                                // greyed. A 10-character title gets the span over indices 6 to 10;
                                // a title of four or fewer characters keeps a single colour.
                                SpannableStringBuilder titleTextSpannableString = new SpannableStringBuilder(dataBean.getTitle());
                                //titleTextSpannableString设置字体颜色为#999999
                                if (titleTextSpannableString.length() > 4) {
                                    titleTextSpannableString.setSpan(new ForegroundColorSpan(Color.parseColor("#999999"))
                                            , titleTextSpannableString.length() - 4
                                            , titleTextSpannableString.length()
                                            , Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                                }
                                titleText.setText(titleTextSpannableString);
                            }
                            // Index 0 puts the newest result before the entries already in the
                            // flipper.
                            lotteryLogFlipper.addView(lotteryLogItem, 0);
                            //发送刷新事件
                            EventBus.getDefault().post(new EventMessage<>(20078));
                        } else {
                            ToastUtils.showToast(data.getMsg());
                        }
                    }
                }
            });
        }
    }

    /**
     * 加载会员卡信息
     */
    private void loadMemberCardInfo() {
        // Sets the card line and the price label. Only status 1 with a card_id that matches an id
        // in card_info shows that card's name and "生效中" (in effect). Every other case falls back
        // to the "开通会员" / "9.9元起" defaults: null data, an empty card list, a non-OK state, a non-1
        // status or no matching id.
        if (mViewModel != null) {
            mViewModel.memberCardInfo(new HttpCallback<MemberCardInfoVo>() {
                @Override
                public void onSuccess(MemberCardInfoVo data) {
                    if (data != null && data.isStateOK() && data.getData() != null
                            && data.getData().getCard_info() != null && data.getData().getCard_info().size() > 0) {
                        if (data.getData().getStatus() == 1) {
                            //选中会员卡id
                            int tempCheckId = -1;
                            //判断会员卡id是否在列表中
                            for (int i = 0; i < data.getData().getCard_info().size(); i++) {
                                if (data.getData().getCard_info().get(i).getId() == data.getData().getCard_id()) {
                                    tempCheckId = i;
                                }
                            }
                            if (tempCheckId != -1) {
                                memberCardText.setText(data.getData().getCard_info().get(tempCheckId).getName() + " >");
                                memberPriceText.setText("生效中");
                            } else {
                                memberCardText.setText("开通会员 >");
                                memberPriceText.setText("9.9元起");
                            }
                        } else {
                            //暂未开通会员
                            memberCardText.setText("开通会员 >");
                            memberPriceText.setText("9.9元起");
                        }
                    } else {
                        memberCardText.setText("开通会员 >");
                        memberPriceText.setText("9.9元起");
                    }
                }

            });
        }
    }

    /**
     * 加载抽奖日志
     */
    private void loadLotteryLog() {
        // Reloads the lottery log. A non-empty OK response rebuilds every flipper row and stores
        // up to five entries for the dialog. An empty or non-OK response hides the flipper, and a
        // null response leaves everything as it was.
        if (mViewModel != null) {
            mViewModel.getLotteryLog(new HttpCallback<LotteryLogVo>() {
                @Override
                public void onSuccess(LotteryLogVo data) {
                    if (data != null) {
                        if (data.isStateOK() && data.getData() != null && data.getData().size() > 0) {
                            lotteryLogList = data.getData();
                            //只取前5条
                            if (lotteryLogList.size() > 5) {
                                lotteryLogList = lotteryLogList.subList(0, 5);
                            }
                            //显示抽奖日志容器
                            lotteryLogFlipper.setVisibility(View.VISIBLE);

                            //设置抽奖日志
                            lotteryLogFlipper.removeAllViews();
                            // Flipper rows come from every entry in the response, while
                            // lotteryLogList holds at most five.
                            for (int i = 0; i < data.getData().size(); i++) {
                                LotteryLogVo.DataBean dataBean = data.getData().get(i);
                                //设置抽奖日志
                                View lotteryLogItem = LayoutInflater.from(_mActivity).inflate(R.layout.item_vip_lottery_log_swiper, null, false);
                                TextView nicknameText = lotteryLogItem.findViewById(R.id.item_vip_lottery_log_nickname_tv);
                                TextView titleText = lotteryLogItem.findViewById(R.id.item_vip_lottery_log_title_tv);
                                nicknameText.setText(dataBean.getUser_nickname());
                                if (!TextUtils.isEmpty(dataBean.getTitle())) {
                                    SpannableStringBuilder titleTextSpannableString = new SpannableStringBuilder(dataBean.getTitle());
                                    //titleTextSpannableString设置字体颜色为#999999
                                    if (titleTextSpannableString.length() > 3) {
                                        titleTextSpannableString.setSpan(new ForegroundColorSpan(Color.parseColor("#999999"))
                                                , titleTextSpannableString.length() - 3
                                                , titleTextSpannableString.length()
                                                , Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                                    }
                                    titleText.setText(titleTextSpannableString);
                                }
                                lotteryLogFlipper.addView(lotteryLogItem);
                            }
                        } else {
                            //隐藏抽奖日志容器
                            lotteryLogFlipper.setVisibility(View.GONE);
                        }
                    }
                }
            });
        }
    }

    /**
     * 关闭生日福利弹窗
     *
     * @param view 点击的按钮
     */
    private void dismissWelfareDialog(View view) {
        // Closes the birthday dialog only when it exists and is still showing. A second tap, or a
        // dialog already closed by loadBirthdayReward, does nothing.
        if (welfareDialog != null && welfareDialog.isShowing()) {
            welfareDialog.dismiss();
        }
    }

    /**
     * The first-reward dialog lives only in a local of showFirstBirthdayRewardDialog, so its
     * instance is passed in rather than read from a field.
     */
    private static void dismissBirthdayDialog(CenterDialog dialog, View view) {
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }
    }

    /**
     * The lottery dialog is likewise held only in a local of showLotteryDialog and closed through
     * the instance captured by its close listener.
     */
    private static void dismissLotteryDialog(CenterDialog dialog, View view) {
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }
    }

    /**
     * Puts the flag into the fragment arguments, which Android keeps when it re-creates the
     * fragment. initView reads it back with true as the default.
     */
    public static VipCenterFragment newInstance(boolean hasBack) {
        Bundle args = new Bundle();
        VipCenterFragment fragment = new VipCenterFragment();
        args.putBoolean("hasBack", hasBack);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public int getLayoutResId() {
        return R.layout.fragment_vip_center_new;
    }

    @Override
    public int getContentResId() {
        return R.id.nsv_content;
    }

    @Override
    public Object getStateEventKey() {
        return null;
    }

    @Override
    public void initView(Bundle state) {
        // The argument is read before bindViews because bindViews uses hasBackButton for the
        // button visibility. The status bar starts non-immersive, matching the expanded-header
        // state in the offset listener, where alpha is below 255.
        super.initView(state);
        if (getArguments() != null) {
            hasBackButton = getArguments().getBoolean("hasBack", true);
        }
        setImmersiveStatusBar(false);
        bindViews();
    }

    /**
     * 初始化福利九宫格项目
     */
    private void initWelfareItems() {
        // Each label is also the switch key in createWelfareItem. Renaming one here without the
        // same change there sends it to the default branch, which has no click action.
        List<String> items = new ArrayList<>();
        items.add("抽现金卡");
        items.add("100%回本");
        items.add("加倍积分");
        items.add("生日福利");
        items.add("游戏福利");

        // Each item is a quarter of (screen width minus 60dp), so four fit and the fifth is
        // reached by scrolling. On a 1080px screen at density 3: 1080 - 180 = 900, so each item is
        // 225px and five items take 1125px.
        int contentWidth = ScreenUtils.getScreenWidth(_mActivity) - ScreenUtils.dp2px(_mActivity, 60);
        int size = 4;

        for (String item : items) {
            View welfareItem = createWelfareItem(item);
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(contentWidth / size, LinearLayout.LayoutParams.MATCH_PARENT);
            welfareItemContainer.addView(welfareItem, params);
        }

        // 设置指示器宽度
        LinearLayout.LayoutParams indicatorParams = (LinearLayout.LayoutParams) welfareIndicator.getLayoutParams();
        // With the five items listed, the else branch runs. 26dp at density 3 is 78px; 78 / 5 = 15
        // by integer division, and 15 * 4 = 60px, so the indicator is 60px wide and the track is
        // shown.
        if (items.size() <= 4) {
            indicatorParams.width = ScreenUtils.dp2px(_mActivity, 26);
            welfareIndicatorTrack.setVisibility(View.GONE);
        } else {
            indicatorParams.width = ScreenUtils.dp2px(_mActivity, 26) / items.size() * 4;
            welfareIndicatorTrack.setVisibility(View.VISIBLE);
        }
        welfareIndicator.setLayoutParams(indicatorParams);

        // 监听HorizontalScrollView的滚动事件，拖动指示器
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            // View.OnScrollChangeListener exists from API 23, so on older devices the indicator
            // never moves.
            welfareScrollView.setOnScrollChangeListener((View.OnScrollChangeListener) (v, scrollX, scrollY, oldScrollX, oldScrollY) -> {
                // 根据滚动比例计算指示器应该移动的位置
                int scrollRange = contentWidth / size * items.size(); // 总宽度
                float scrollFraction = (float) scrollX / (float) (scrollRange); // 滚动百分比
                indicatorParams.leftMargin = (int) (scrollFraction * ScreenUtils.dp2px(_mActivity, 26));
                welfareIndicator.setLayoutParams(indicatorParams);
            });
        }
    }

    /**
     * Inflates one grid cell with no parent; initWelfareItems supplies the LayoutParams when
     * adding it. The label chooses the icon, whether a tag shows (with its text and background)
     * and the click handler.
     */
    private View createWelfareItem(String item) {
        View welfareItem = LayoutInflater.from(_mActivity).inflate(R.layout.item_vip_welfare_grid_new, null);
        ImageView icon = welfareItem.findViewById(R.id.iv_icon);
        TextView tag = welfareItem.findViewById(R.id.tv_tag);
        TextView title = welfareItem.findViewById(R.id.tv_name);
        title.setText(item);
        switch (item) {
            case "抽现金卡":
                icon.setImageResource(R.mipmap.ic_vip_welfare_item_1);
                tag.setVisibility(View.VISIBLE);
                tag.setText("每日");
                tag.setBackgroundResource(R.mipmap.ic_vip_welfare_item_tag_bg_1);
                //点击事件
                welfareItem.setOnClickListener(v -> onBalancePayClick(v));
                break;
            case "100%回本":
                icon.setImageResource(R.mipmap.ic_vip_welfare_item_2);
                tag.setVisibility(View.VISIBLE);
                tag.setText("领券");
                tag.setBackgroundResource(R.mipmap.ic_vip_welfare_item_tag_bg_2);
                //点击事件
                welfareItem.setOnClickListener(v -> onMemberCardClick(v));
                break;
            case "加倍积分":
                icon.setImageResource(R.mipmap.ic_vip_welfare_item_3);
                tag.setVisibility(View.GONE);
                //点击事件
                welfareItem.setOnClickListener(v -> onDoubleScoreClick(v));
                break;
            case "生日福利":
                icon.setImageResource(R.mipmap.ic_vip_welfare_item_4);
                tag.setVisibility(View.GONE);
                //点击事件
                welfareItem.setOnClickListener(v -> onBirthdayWelfareClick(v));
                break;
            case "游戏福利":
                icon.setImageResource(R.mipmap.ic_vip_welfare_item_5);
                tag.setVisibility(View.GONE);
                //点击事件
                welfareItem.setOnClickListener(v -> onGameWelfareClick(v));
                break;
            // Unknown labels reuse the first icon, show no tag and clear the click listener, so
            // the cell is inert.
            default:
                icon.setImageResource(R.mipmap.ic_vip_welfare_item_1);
                tag.setVisibility(View.GONE);
                //点击事件
                welfareItem.setOnClickListener(null);
                break;
        }
        return welfareItem;
    }

    /**
     * Only caches the ad list and touches no views. The dialogs build their banners from this
     * cache when opened, so a dialog opened before the response arrives has no banner. Only
     * lazyLoad calls this; refresh and events do not.
     */
    private void loadAdSwiperList() {
        if (mViewModel != null) {
            mViewModel.getAdSwiperList(new HttpCallback<AdSwiperListVo>() {
                @Override
                public void onSuccess(AdSwiperListVo data) {
                    if (data != null && data.isStateOK() && data.getData() != null && data.getData() != null && data.getData().size() > 0) {
                        //保存轮播图数据
                        adSwiperList = data.getData();
                    }
                }
            });
        }
    }

    /**
     * Starts four independent requests. Their responses can arrive in any order, which is why each
     * callback updates only its own views.
     */
    @Override
    protected void lazyLoad() {
        super.lazyLoad();
        initData();
        loadMemberCardInfo();
        loadLotteryLog();
        loadAdSwiperList();
    }

    /**
     * Sticky delivery means a matching event posted before this subscriber registered is still
     * handed over at registration, on the main thread. 20077 reloads the page and card info.
     * 20078, posted by drawLottery, clears the daily flag and reloads the log. 20000 reloads the
     * page and then either the card info or the default card labels, depending on login.
     */
    @Override
    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    public void onEvent(EventMessage message) {
        if (message.getCode() == 20077) {
            initData();
            loadMemberCardInfo();
        }
        if (message.getCode() == 20078) {
            // Repeats the reset done in drawLottery, so the daily state ends up the same whichever
            // code path posted 20078.
            if (memberIndex != null) {
                if (memberIndex.getDay_status() == 1) {
                    memberIndex.setDay_status(0);
                }
            }
            //加载抽奖日志
            loadLotteryLog();
        } else if (message.getCode() == 20000) {
            initData();
            //判断用户是否开通会员
            if (UserManager.getInstance().isLogin()) {
                loadMemberCardInfo();
            } else {
                // When logged out no card request is sent, so the default labels are written
                // directly.
                memberCardText.setText("开通会员 >");
                memberPriceText.setText("9.9元起");
            }
        }
    }

    //region ================ 下拉刷新 ================
    private void refreshData() {
        //如果用户已经登录，则刷新用户信息
        if (UserManager.getInstance().isLogin()) {
            // When logged out, the spinner stops at once and setUserInfo redraws the header in its
            // logged-out form; the three page loads below then run in both cases.
            if (mViewModel != null) {
                // The onSuccess and onFailure paths stop the spinner here. Reloading the page data below
                // does not wait for this request.
                mViewModel.refreshUserDataWithNotification(new OnNetWorkListener() {
                    @Override
                    public void onBefore() {

                    }

                    @Override
                    public void onSuccess(BaseVo data) {
                        // The spinner stops first. If the response reports an expired login, the
                        // stored user is cleared before checkLogin runs, so checkLogin works
                        // against an empty UserManager.
                        if (refreshLayout != null && refreshLayout.isRefreshing()) {
                            refreshLayout.setRefreshing(false);
                        }
                        //判断是否登录过期
                        if (data != null && data.isNoLogin()) {
                            //清除用户登录信息
                            UserManager.getInstance().clearUser();
                            //判断是否登录过期
                            checkLogin();
                        }
                    }

                    @Override
                    public void onFailure(String msg) {
                        if (refreshLayout != null && refreshLayout.isRefreshing()) {
                            refreshLayout.setRefreshing(false);
                        }
                    }

                    @Override
                    public void onAfter() {

                    }
                });
            }
        } else {
            if (refreshLayout != null && refreshLayout.isRefreshing()) {
                refreshLayout.setRefreshing(false);
            }
            setUserInfo();
        }
        initData();
        loadMemberCardInfo();
        loadLotteryLog();
    }
    //endregion


    private void bindViews() {
        // Looks up every view field once. It then wires pull-to-refresh, the app-bar fade, header
        // sizing, the coupon list, navigation buttons and click handlers, and finally builds the
        // welfare row. The network callbacks assume these fields are already assigned.
        refreshLayout = findViewById(R.id.refresh_layout);
        appBarLayout = findViewById(R.id.app_bar_layout);
        toolbar = findViewById(R.id.toolbar);
        headerBackground = findViewById(R.id.header_background);
        backButton = findViewById(R.id.iv2);
        closeButton = findViewById(R.id.iv3);
        userIcon = findViewById(R.id.iv_icon);
        nicknameText = findViewById(R.id.tv4);
        memberValidText = findViewById(R.id.tv5);
        memberCardText = findViewById(R.id.tv8);
        memberPriceText = findViewById(R.id.tv9);
        lotteryLogFlipper = findViewById(R.id.marquee_flipper);
        welfareScrollView = findViewById(R.id.scroll_view);
        welfareItemContainer = findViewById(R.id.linear_layout);
        welfareIndicatorTrack = findViewById(R.id.v_indicator_track);
        welfareIndicator = findViewById(R.id.v_indicator);
        adLayout = findViewById(R.id.cl_member_ad);
        adViewPager = findViewById(R.id.vp);
        adIndicatorContainer = findViewById(R.id.ll_indicator_container);
        adIndicator = findViewById(R.id.v_indicator2);
        hdRecyclerView = findViewById(R.id.rv);
        hdDivider = findViewById(R.id.v_hd_line);
        demoLayout = findViewById(R.id.ll_demo);
        taskLayout = findViewById(R.id.id_task_item);
        integralLayout = findViewById(R.id.id_integral_item);
        integralText = findViewById(R.id.id_integral_text);

        couponContainer = findViewById(R.id.cl1);
        couponMoreText = findViewById(R.id.tv22);
        couponRecyclerView = findViewById(R.id.rv1);

        benefitContainer = findViewById(R.id.cl2);
        benefitMoreText = findViewById(R.id.tv17);
        benefitRecyclerView = findViewById(R.id.rv2);

        hdMoreRecyclerView = findViewById(R.id.rv3);

        //region ================ 下拉刷新 ================
        refreshLayout.setProgressViewOffset(true, 0, 100);
        refreshLayout.setColorSchemeResources(R.color.colorPrimary, android.R.color.holo_blue_bright,
                android.R.color.holo_green_light, android.R.color.holo_orange_light,
                android.R.color.holo_red_light);
        refreshLayout.setOnRefreshListener(this::refreshData);
        // This listener does two jobs. Pull-to-refresh is enabled only at offset 0, the fully
        // expanded app bar, so a pull while partly collapsed scrolls the page instead of
        // refreshing. It also fades the white toolbar in as the header collapses.
        appBarLayout.addOnOffsetChangedListener(new AppBarOffsetListener() {
            @Override
            public void onStateChanged(AppBarLayout layout, OffsetState state) {

            }

            @Override
            public void onOffsetChanged(AppBarLayout appBarLayout, int i) {
                //判断下拉刷新是否可用
                if (i >= 0) {
                    refreshLayout.setEnabled(true);
                } else {
                    refreshLayout.setEnabled(false);
                }

                // The scroll range is divided as an int before becoming a float, so a range of 301
                // gives 150. With a range of 300 and an offset of -75, alpha = round(75 / 150 *
                // 255) = round(127.5) = 128. Any offset at or beyond half the range gives 255.
                float halfScrollRange = appBarLayout.getTotalScrollRange() / 2;
                float absVerticalOffset = Math.abs(i);

                int alpha;
                if (absVerticalOffset >= halfScrollRange) {
                    // 当AppBarLayout下拉超过一半时，alpha保持最大值
                    alpha = 255;
                } else {
                    // 计算alpha值，范围从0到255
                    alpha = Math.round((absVerticalOffset / halfScrollRange) * 255);
                }
                try {
                    // 更新ToolBar的背景色
                    String alphaStr = Integer.toHexString(alpha).toUpperCase();
                    //保证alphaStr长度为2，不足2位则前面补0
                    if (alphaStr.length() == 1) {
                        alphaStr = "0" + alphaStr;
                    }
                    String colorStr = "#" + alphaStr + "FFFFFF";
                    toolbar.setBackgroundColor(Color.parseColor(colorStr));

                    // The toolbar becomes visible, and the status bar immersive, only at alpha
                    // 255, that is, once the bar has moved through at least half its range.
                    if (alpha == 255) {
                        toolbar.setVisibility(View.VISIBLE);
                        setImmersiveStatusBar(true);
                    } else {
                        toolbar.setVisibility(View.GONE);
                        setImmersiveStatusBar(false);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                // Hands the offset on to AppBarOffsetListener's own handling after the fade has
                // been applied.
                super.onOffsetChanged(appBarLayout, i);
            }

        });
        //endregion
        //更新header布局
        findViewById(R.id.v_statue_bar).post(this::updateHeaderLayout);
        //月卡尊享
        LinearLayoutManager couponLayoutManager = new LinearLayoutManager(_mActivity);
        // Horizontal coupon list. The adapter starts empty and receives coupon_list each time
        // initData succeeds.
        couponLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        couponRecyclerView.setLayoutManager(couponLayoutManager);
        // Rows of type MemberIndexVo.CouponListItem are rendered by CouponListAdapter.
        couponAdapter = new MultiTypeAdapter.Builder<>()
                .bind(MemberIndexVo.CouponListItem.class, new CouponListAdapter(_mActivity))
                .build()
                .setEmptyView(R.id.rl_data_empty, _mActivity)
                .setEmptyView(R.id.rl_data_empty, this);
        couponRecyclerView.setAdapter(couponAdapter);

        // Both buttons share one flag and both call pop, so they show, hide and act together.
        if (hasBackButton) {
            backButton.setVisibility(View.VISIBLE);
            closeButton.setVisibility(View.VISIBLE);
        } else {
            backButton.setVisibility(View.GONE);
            closeButton.setVisibility(View.GONE);
        }
        backButton.setOnClickListener(v -> pop());
        closeButton.setOnClickListener(v -> pop());

        // The help icon and the help text open the same URL. Before initData succeeds, or when the
        // URL is empty, a tap does nothing.
        findViewById(R.id.iv25).setOnClickListener(v -> {
            if (memberIndex != null && !TextUtils.isEmpty(memberIndex.getUser_help_url())) {
                BrowserActivity.startWithOptions(_mActivity, memberIndex.getUser_help_url(), false, false);
            }
        });

        findViewById(R.id.tv23).setOnClickListener(v -> {
            if (memberIndex != null && !TextUtils.isEmpty(memberIndex.getUser_help_url())) {
                BrowserActivity.startWithOptions(_mActivity, memberIndex.getUser_help_url(), false, false);
            }
        });

        // Tapping the user header only runs checkLogin; its result is not used here.
        findViewById(R.id.cl_user).setOnClickListener(v -> {
            checkLogin();
        });

        //给会员卡设置点击事件
        memberCardText.setOnClickListener(v -> {
            // MemberCardFragment opens only after checkLogin returns true.
            if (this.checkLogin()) {
                //跳转到会员卡页面
                startFragment(new MemberCardFragment());
            }
        });

        // After the login check, the demo URL opens when it is non-empty. initData makes this row
        // visible only in that case.
        demoLayout.setOnClickListener(v -> {
            if (this.checkLogin()) {
                if (!TextUtils.isEmpty(memberIndex.getDemo_url())) {
                    BrowserActivity.start(_mActivity, memberIndex.getDemo_url());
                }
            }
        });
        // The integral row opens IntegralFragment without a login check, while the integral text
        // line requires login before opening the same screen.
        taskLayout.setOnClickListener(this::onTaskClick);
        integralLayout.setOnClickListener(this::onIntegralClick);
        integralText.setOnClickListener(this::onIntegralTextClick);
        //初始化游戏福利项目
        initWelfareItems();
    }

    /**
     * Builds a new birthday dialog on each call and stores it in welfareDialog. The banner comes
     * from the cached ads, the list from superBirthdayReward.info and the button from its status.
     * loadSuperBirthdayReward calls this only after an OK response has set superBirthdayReward.
     */
    private void showBirthdayDialog() {
        //初始化弹窗界面
        View welfareContentView = LayoutInflater.from(_mActivity).inflate(R.layout.dialog_birthday_welfare, null);
        welfareDialog = new CenterDialog(_mActivity, welfareContentView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.CENTER);


        //==========生日福利====================

        //region ================ 设置轮播图 ================
        Banner banner = welfareDialog.findViewById(R.id.banner);
        if (adSwiperList != null && adSwiperList.size() > 0) {
            banner.setVisibility(View.VISIBLE);

            //region ================ 设置banner高度 ================
            //借助布局获取宽度
            ViewGroup.LayoutParams layoutParams = banner.getLayoutParams();
            if (layoutParams != null) {
                //计算banner高度（高度=（屏幕宽度-80dp）*180/710）
                int bannerHeight = (ScreenUtils.getScreenWidth(_mActivity) - ScreenUtils.dp2px(_mActivity, 80)) * 180 / 710;
                layoutParams.height = bannerHeight;
                banner.setLayoutParams(layoutParams);
            }
            //endregion

            int count = adSwiperList.size();
            //设置banner样式
            banner.setBannerStyle(BannerConfig.CIRCLE_INDICATOR);
            //设置图片加载器
            banner.setImageLoader(new ImageLoader() {
                @Override
                public void displayImage(Context context, Object o, ImageView imageView) {
                    // The cast holds because setImages below receives adSwiperList, so every item
                    // Banner passes back is an AdSwiperBean. Failed loads fall back to the
                    // placeholder image.
                    AdSwiperListVo.AdSwiperBean adSwiperBean = (AdSwiperListVo.AdSwiperBean) o;
                    //圆角
                    int radius = 10;
                    RoundedCornersTransform2 roundedCornersTransform = new RoundedCornersTransform2(_mActivity, radius);
                    Glide.with(_mActivity)
                            .load(adSwiperBean.getPic())
                            .placeholder(R.mipmap.img_placeholder_v_load)
                            .error(R.mipmap.img_placeholder_v_load)
                            .transform(roundedCornersTransform)
                            .into(imageView);
                }
            });
            //设置图片集合
            banner.setImages(adSwiperList);
            //设置轮播时间
            banner.setBannerAnimation(Transformer.Default);
            // More than one image auto-plays every 5000ms; a single image stays still.
            if (count > 1) {
                banner.setDelayTime(5000);
                banner.isAutoPlay(true);
            } else {
                banner.isAutoPlay(false);
            }
            banner.setBannerStyle(BannerConfig.CIRCLE_INDICATOR);
            banner.setIndicatorGravity(BannerConfig.RIGHT);
            //设置点击事件
            banner.setOnBannerListener(new OnBannerListener() {
                @Override
                public void OnBannerClick(int position) {
                    // The clicked entry is looked up by position in adSwiperList and turned into a
                    // jump from its page_type and param through AppJumpHelper.
                    AdSwiperListVo.AdSwiperBean adSwiperBean = adSwiperList.get(position);
                    if (adSwiperBean != null && _mActivity != null) {
                        AppBaseJumpInfoBean appBaseJumpInfoBean = new AppBaseJumpInfoBean(adSwiperBean.getPage_type(), adSwiperBean.getParam());
                        new AppJumpHelper(_mActivity).jump(appBaseJumpInfoBean);
                    }
                }
            });
            //启动轮播
            banner.start();
        } else {
            banner.setVisibility(View.GONE);
        }
        //endregion

        //==============生日福利列表======================
        RecyclerView rvMdContent = welfareDialog.findViewById(R.id.rv_md_content);
        // Vertical list with one row per superBirthdayReward.info entry, showing the title and
        // "会员天数＞" followed by the day value.
        rvMdContent.setLayoutManager(new LinearLayoutManager(_mActivity));
        rvMdContent.setAdapter(new RecyclerView.Adapter() {
            @Override
            public int getItemCount() {
                return superBirthdayReward.getInfo().size();
            }

            @Override
            public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
                BirthdayHolder birthdayHolder = (BirthdayHolder) holder;
                //初始化福利标题
                birthdayHolder.titleText.setText(superBirthdayReward.getInfo().get(position).getTitle());
                //初始化福利时间
                birthdayHolder.dayText.setText("会员天数＞" + superBirthdayReward.getInfo().get(position).getDay());
            }

            @Override
            public BirthdayHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
                return new BirthdayHolder(LayoutInflater.from(_mActivity).inflate(R.layout.item_birthday_dialog_content, parent, false));
            }

            class BirthdayHolder extends RecyclerView.ViewHolder {
                private TextView titleText;
                private TextView dayText;

                public BirthdayHolder(@NonNull View itemView) {
                    super(itemView);
                    titleText = itemView.findViewById(R.id.tv_md_title);
                    dayText = itemView.findViewById(R.id.tv_md_day);
                }
            }
        });

        //生日领取生日福利按钮
        birthdayButton_init(rvMdContent);
        // birthdayButton_init runs first because it assigns birthdayReceiveButton from the new
        // dialog. Without it, this listener would go on the previous dialog's button, or on null
        // the first time.
        birthdayReceiveButton.setOnClickListener(this::onBirthdayButtonClick);

        //region ================ 事件 ================
        welfareDialog.findViewById(R.id.iv_close).setOnClickListener(v -> dismissWelfareDialog(v));
        //endregion

        //=====================================================
        welfareDialog.show();
    }

    /**
     * Looks up the button and status text in welfareDialog, so it only works after that dialog is
     * built. "is_get" gives a disabled grey "已领取"; any other status gives the enabled "领取生日福利". If
     * superBirthdayReward is null, the earlier birthdayStatus is kept.
     */
    private void birthdayButton_init(RecyclerView rvMdContent) {
        birthdayReceiveButton = welfareDialog.findViewById(R.id.tv_receive);
        birthdayStatusText = welfareDialog.findViewById(R.id.tv_md_lqzt);
        if (superBirthdayReward != null) {
            //初始化按钮
            birthdayStatus = superBirthdayReward.getStatus();
        }
        if (birthdayStatus.equals("is_get")) {
            birthdayReceiveButton.setText("已领取");
            birthdayReceiveButton.setTextColor(Color.parseColor("#ADADAD"));
            birthdayReceiveButton.setBackgroundResource(R.drawable.shape_d3931e_round_5_disabled);
            //不可点击
            birthdayReceiveButton.setEnabled(false);
            //初始化文字
            birthdayStatusText.setText("已领取");
        } else {
            birthdayReceiveButton.setText("领取生日福利");
            //设置按钮颜色
            birthdayReceiveButton.setTextColor(Color.parseColor("#FFFFFF"));
            birthdayReceiveButton.setBackgroundResource(R.drawable.ic_vip_welfare_btn_receive_gift_bg);
            //可点击
            birthdayReceiveButton.setEnabled(true);
            //初始化文字
            birthdayStatusText.setText("未领取");
        }
    }

    /**
     * Shown after a successful claim, with the amount and title from the claim response. The
     * dialog exists only in this local, and its button closes it through the static helper.
     */
    private void showFirstBirthdayRewardDialog(BirthdayRewardVo data) {
        CenterDialog centerDialog = new CenterDialog(_mActivity, LayoutInflater.from(_mActivity).inflate(R.layout.dialog_first_birthday_reward, null), ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.CENTER);
        //初始化弹屏内容
        TextView amountText = centerDialog.findViewById(R.id.tv_md_yueshu);
        //设置金额
        amountText.setText(String.valueOf(data.getData().getAmount()));
        //设置标题
        TextView titleText = centerDialog.findViewById(R.id.tv_md_title);
        titleText.setText(String.valueOf(data.getData().getTitle()));
        centerDialog.findViewById(R.id.tv_btn).setOnClickListener(v -> dismissBirthdayDialog(centerDialog, v));
        centerDialog.show();
    }


    //抽奖弹窗
    private void showLotteryDialog() {
        // Builds a new lottery dialog each time. It uses the same banner setup as the birthday
        // dialog, sets the button from membership and day_status, and fills the list from the
        // cached log. lotteryButton and lotteryLogAdapter are repointed to this dialog.
        CenterDialog centerDialog = new CenterDialog(_mActivity, LayoutInflater.from(_mActivity).inflate(R.layout.dialog_vip_lottery, null), ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.CENTER);
        Banner banner = centerDialog.findViewById(R.id.banner);
        if (adSwiperList != null && adSwiperList.size() > 0) {
            banner.setVisibility(View.VISIBLE);

            //region ================ 设置banner高度 ================
            //借助布局获取宽度
            ViewGroup.LayoutParams layoutParams = banner.getLayoutParams();
            if (layoutParams != null) {
                //计算banner高度（高度=（屏幕宽度-80dp）*180/710）
                int bannerHeight = (ScreenUtils.getScreenWidth(_mActivity) - ScreenUtils.dp2px(_mActivity, 80)) * 180 / 710;
                layoutParams.height = bannerHeight;
                banner.setLayoutParams(layoutParams);
            }
            //endregion

            int count = adSwiperList.size();
            //设置banner样式
            banner.setBannerStyle(BannerConfig.CIRCLE_INDICATOR);
            //设置图片加载器
            banner.setImageLoader(new ImageLoader() {
                @Override
                public void displayImage(Context context, Object o, ImageView imageView) {
                    AdSwiperListVo.AdSwiperBean adSwiperBean = (AdSwiperListVo.AdSwiperBean) o;
                    //圆角
                    int radius = 10;
                    RoundedCornersTransform2 roundedCornersTransform = new RoundedCornersTransform2(_mActivity, radius);
                    Glide.with(_mActivity)
                            .load(adSwiperBean.getPic())
                            .placeholder(R.mipmap.img_placeholder_v_load)
                            .error(R.mipmap.img_placeholder_v_load)
                            .transform(roundedCornersTransform)
                            .into(imageView);
                }
            });
            //设置图片集合
            banner.setImages(adSwiperList);
            //设置轮播时间
            banner.setBannerAnimation(Transformer.Default);
            // More than one image auto-plays every 5000ms; a single image stays still.
            if (count > 1) {
                banner.setDelayTime(5000);
                banner.isAutoPlay(true);
            } else {
                banner.isAutoPlay(false);
            }
            banner.setBannerStyle(BannerConfig.CIRCLE_INDICATOR);
            banner.setIndicatorGravity(BannerConfig.RIGHT);
            //设置点击事件
            banner.setOnBannerListener(new OnBannerListener() {
                @Override
                public void OnBannerClick(int position) {
                    AdSwiperListVo.AdSwiperBean adSwiperBean = adSwiperList.get(position);
                    if (adSwiperBean != null && _mActivity != null) {
                        AppBaseJumpInfoBean appBaseJumpInfoBean = new AppBaseJumpInfoBean(adSwiperBean.getPage_type(), adSwiperBean.getParam());
                        new AppJumpHelper(_mActivity).jump(appBaseJumpInfoBean);
                    }
                }
            });
            //启动轮播
            banner.start();
        } else {
            banner.setVisibility(View.GONE);
        }
        lotteryButton = centerDialog.findViewById(R.id.tv_btn);
        // With a membership (non-zero status and positive expiry), day_status 1 gives the enabled
        // "立即抽取" and any other value gives the disabled "明天再来". With no membership, or memberIndex
        // still null, the button stays enabled, so the tap reaches onLotteryButtonClick and its
        // "请先开通会员" toast.
        if (memberIndex != null && memberIndex.getStatus() != 0 && memberIndex.getExpiry_time() > 0) {
            if (memberIndex.getDay_status() == 1) {
                lotteryButton.setText("立即抽取");
                lotteryButton.setTextColor(Color.parseColor("#FFFFFF"));
                lotteryButton.setBackgroundResource(R.drawable.ic_vip_welfare_btn_receive_gift_bg);
                lotteryButton.setEnabled(true);
            } else {
                lotteryButton.setText("明天再来");
                lotteryButton.setTextColor(Color.parseColor("#ADADAD"));
                lotteryButton.setBackgroundResource(R.drawable.shape_d3931e_round_5_disabled);
                lotteryButton.setEnabled(false);
            }
        } else {
            lotteryButton.setText("立即抽取");
            lotteryButton.setTextColor(Color.parseColor("#FFFFFF"));
            lotteryButton.setBackgroundResource(R.drawable.ic_vip_welfare_btn_receive_gift_bg);
            lotteryButton.setEnabled(true);
        }
        lotteryButton.setOnClickListener(this::onLotteryButtonClick);
        //初始化列表
        RecyclerView rvMdContent = centerDialog.findViewById(R.id.rv_md_content);
        rvMdContent.setLayoutManager(new LinearLayoutManager(_mActivity));
        // A fresh adapter per dialog replaces the field, so drawLottery updates only the list the
        // user is looking at.
        lotteryLogAdapter = new MultiTypeAdapter.Builder<>()
                .bind(LotteryLogVo.DataBean.class, new LotteryLogAdapter(_mActivity))
                .build()
                .setEmptyView(R.id.rl_data_empty, _mActivity)
                .setEmptyView(R.id.rl_data_empty, this);
        rvMdContent.setAdapter(lotteryLogAdapter);
        // If the log has not loaded yet, the list stays empty. Otherwise it is trimmed again to
        // five before display.
        if (lotteryLogList != null) {
            //只取前5条
            if (lotteryLogList.size() > 5) {
                lotteryLogList = lotteryLogList.subList(0, 5);
            }
            lotteryLogAdapter.setDatas(lotteryLogList);
            lotteryLogAdapter.notifyDataSetChanged();
        }
        centerDialog.findViewById(R.id.iv_close).setOnClickListener(v -> dismissLotteryDialog(centerDialog, v));
        centerDialog.show();
    }

    /**
     * Posted from bindViews so it runs after a layout pass, when getHeight and getMeasuredHeight
     * return real sizes instead of 0. The toolbar is pushed down by the status-bar placeholder
     * height, and the header background grows by the same amount: a 72px bar and a 600px
     * background give 672px. Each call adds the bar height on top of the current measured height.
     */
    private void updateHeaderLayout() {
        // 获取状态栏的高度
        int statusBarHeight = findViewById(R.id.v_statue_bar).getHeight();
        // 设置Toolbar的位置
        toolbar.setPadding(0, statusBarHeight, 0, 0);
        // 设置背景图的位置
        ViewGroup.LayoutParams headerLayoutParams = headerBackground.getLayoutParams();
        headerLayoutParams.height = statusBarHeight + headerBackground.getMeasuredHeight();
        headerBackground.setLayoutParams(headerLayoutParams);
    }

    /**
     * 点击任务中心
     *
     * @param view
     */
    private void onTaskClick(View view) {
        // Opens the task center with false and no login check; onDoubleScoreClick opens the same
        // screen.
        startFragment(AopTaskCenterFragment.newInstance(false));
    }

    /**
     * 点击积分
     *
     * @param view
     */
    private void onIntegralClick(View view) {
        startFragment(new IntegralFragment());
    }

    /**
     * 点击积分
     *
     * @param view
     */
    private void onIntegralTextClick(View view) {
        // The text line requires login before opening IntegralFragment, unlike onIntegralClick.
        if (checkLogin()) {
            startFragment(new IntegralFragment());
        }
    }

    private void onLotteryButtonClick(View view) {
        //判断是否登录
        if (checkLogin()) {
            // Needs login and then an active membership. The once-per-day limit is not checked
            // here; the button's enabled state set in showLotteryDialog and drawLottery enforces
            // it.
            if (memberIndex != null && memberIndex.getStatus() != 0 && memberIndex.getExpiry_time() > 0) {
                //开始抽奖
                drawLottery();
            } else {
                ToastUtils.showToast("请先开通会员");
            }
        }
    }

    /**
     * 生日领取生日福利按钮点击事件
     *
     * @param view 点击的按钮
     */
    private void onBirthdayButtonClick(View view) {
        // "now" and "repair" both claim through loadBirthdayReward, while "no_yet", "no_cert" and
        // "no_super_user" only show a toast. "is_get" never gets here because its button is
        // disabled, and any other value does nothing.
        if (birthdayStatus.equals("no_yet")) {
            ToastUtils.showToast("请在生日月份领取哦");
        } else if (birthdayStatus.equals("now")) {
            //领取生日福利
            loadBirthdayReward();
        } else if (birthdayStatus.equals("repair")) {
            //补发福利
            loadBirthdayReward();
        } else if (birthdayStatus.equals("no_cert")) {
            //用户未实名（请实名后领取）
            ToastUtils.showToast("请先实名哦~");
        } else if (birthdayStatus.equals("no_super_user")) {
            //非会员
            ToastUtils.showToast("请先开通会员");
        }
    }


    /**
     * 点击抽现金卡
     *
     * @param view
     */
    private void onBalancePayClick(View view) {
        //判断是否登录
        if (checkLogin()) {
            // The lottery dialog opens only for logged-in users. Its button then checks membership
            // itself.
            showLotteryDialog();
        }
    }

    /**
     * 点击会员卡
     *
     * @param view
     */
    private void onMemberCardClick(View view) {
        //判断是否登录
        if (checkLogin()) {
            // Same destination as tapping the card line, after the same login check.
            startFragment(new MemberCardFragment());
        }
    }

    /**
     * 点击加倍积分
     *
     * @param view
     */
    private void onDoubleScoreClick(View view) {
        startFragment(AopTaskCenterFragment.newInstance(false));
    }

    /**
     * 点击生日福利
     *
     * @param view
     */
    private void onBirthdayWelfareClick(View view) {
        //判断是否登录
        if (checkLogin()) {
            // The birthday status is fetched first; the dialog opens only from that request's OK
            // callback.
            loadSuperBirthdayReward();
        }
    }

    /**
     * 点击游戏福利
     *
     * @param view
     */
    private void onGameWelfareClick(View view) {
        // Opens BirthdayRewardFragment with no login check.
        startFragment(BirthdayRewardFragment.newInstance());
    }


    private void setUserInfo() {
        // Fills the header from UserManager, plus memberIndex for the expiry line. It runs after
        // each OK page load and on a logged-out refresh. The logged-out branch also covers
        // logged-in users whose user data is still null.
        if (UserManager.getInstance().isLogin() && UserManager.getInstance().getUserData() != null) {
            UserInfoVo.DataBean userData = UserManager.getInstance().getUserData();
            if (!TextUtils.isEmpty(userData.getUser_icon())) {
                // The avatar is cropped to a circle with a border of 3 times the screen density;
                // loading and errors use the sign-in placeholder. An empty icon URL skips Glide
                // and sets the placeholder directly.
                Glide.with(_mActivity)
                        .asBitmap()
                        .load(userData.getUser_icon())
                        .placeholder(R.mipmap.ic_user_login_new_sign)
                        .error(R.mipmap.ic_user_login_new_sign)
                        .transform(new CircleCropTransform(_mActivity, (int) (3 * ScreenUtils.getScreenDensity(_mActivity))))
                        .into(userIcon);
            } else {
                userIcon.setImageResource(R.mipmap.ic_user_login_new_sign);
            }
            nicknameText.setText(userData.getNickname());
            // Uses the same membership test as the lottery button. expiry_time is multiplied by
            // 1000 before formatting, so it is read as seconds: 86400 becomes 86,400,000 for
            // formatDate.
            if (memberIndex != null && memberIndex.getStatus() != 0 && memberIndex.getExpiry_time() > 0) {
                //会员到期时间
                memberValidText.setText("会员有效至：" + ClipboardUtils.formatDate(memberIndex.getExpiry_time() * 1000, "yyyy-MM-dd"));
            } else {
                memberValidText.setText("会员有效期：暂未开通");
            }
            // The integral balance comes from the user data, not from memberIndex, so it changes
            // only when UserManager's data changes.
            integralText.setText("积分余额：" + userData.getIntegral());
        } else {
            userIcon.setImageResource(R.mipmap.ic_user_login_new);
            nicknameText.setText("您还未登录");
            memberValidText.setText("登录解锁更多内容~");
            integralText.setText("积分余额：0");
        }
    }

    //==================== 页面数据 ====================
    private void initData() {
        // Fetches the page payload. On an OK response it stores memberIndex, redraws the header
        // and shows or hides each section depending on whether its list or URL is present.
        // showSuccess is called from onAfter rather than onSuccess, so it does not wait for a
        // usable payload.
        if (mViewModel != null) {
            mViewModel.getMemberIndex(new HttpCallback<MemberIndexVo>() {
                @Override
                public void onAfter() {
                    super.onAfter();
                    showSuccess();
                }

                @Override
                public void onSuccess(MemberIndexVo data) {
                    if (data != null) {
                        if (data.isStateOK() && data.getData() != null) {
                            // memberIndex is replaced before setUserInfo, which reads it for the
                            // expiry line, and before the adapters below, which read it on bind.
                            memberIndex = data.getData();
                            //设置会员信息
                            setUserInfo();
                            //设置会员轮播图
                            if (data.getData().getAd_info() != null && data.getData().getAd_info().size() > 0) {
                                adLayout.setVisibility(View.VISIBLE);
                                //设置adViewPager宽高，宽度=屏幕宽度-66dp、高度=宽度*320/710+50dp
                                ViewGroup.LayoutParams adLayoutParams = adViewPager.getLayoutParams();
                                // Width = screen width - 66dp; height = width * 320 / 710 + 50dp.
                                // At 1080px and density 3: width 882, and 882 * 320 / 710 = 397,
                                // so height 397 + 150 = 547px.
                                adLayoutParams.width = ScreenUtils.getScreenWidth(_mActivity) - ScreenUtils.dp2px(_mActivity, 66);
                                adLayoutParams.height = (adLayoutParams.width) * 320 / 710 + ScreenUtils.dp2px(_mActivity, 50);
                                adViewPager.setLayoutParams(adLayoutParams);
                                adViewPager.setAdapter(new AdPagerAdapter());
                                // The offscreen limit equals the ad count, so every page stays
                                // instantiated after the first pass and destroyItem runs only if
                                // the data shrinks.
                                adViewPager.setOffscreenPageLimit(memberIndex.getAd_info().size());
                                adViewPager.setCurrentItem(0);
                                //设置指示器位置
                                LinearLayout.LayoutParams indicatorLayoutParams = (LinearLayout.LayoutParams) adIndicator.getLayoutParams();
                                // The indicator is 26dp split evenly by the ad count: 78px / 3 =
                                // 26px for three ads.
                                indicatorLayoutParams.width = ScreenUtils.dp2px(_mActivity, 26) / memberIndex.getAd_info().size();
                                adIndicator.setLayoutParams(indicatorLayoutParams);
                                //监听滑动
                                adViewPager.setOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {

                                    @Override
                                    public void onPageScrolled(int arg0, float arg1, int arg2) {
                                        super.onPageScrolled(arg0, arg1, arg2);
                                    }

                                    /**
                                     * 当页面被选中的时候就调用
                                     */
                                    @Override
                                    public void onPageSelected(int position) {
                                        // The left margin moves by one indicator width per page:
                                        // with three ads, page 2 sits at 26 / 3 * 2, about 17.3dp.
                                        super.onPageSelected(position);
                                        //设置指示器位置
                                        indicatorLayoutParams.leftMargin = ScreenUtils.dp2px(_mActivity, 26f / memberIndex.getAd_info().size() * position);
                                        adIndicator.setLayoutParams(indicatorLayoutParams);

                                    }
                                });
                                //判断大于1个时，显示指示器
                                if (memberIndex.getAd_info().size() > 1) {
                                    // A single ad has nothing to page through, so the indicator
                                    // row is hidden.
                                    adIndicatorContainer.setVisibility(View.VISIBLE);
                                } else {
                                    adIndicatorContainer.setVisibility(View.GONE);
                                }
                            } else {
                                adLayout.setVisibility(View.GONE);
                            }
                            //设置会员活动列表
                            if (data.getData().getHd_info() != null && data.getData().getHd_info().size() > 0) {
                                hdRecyclerView.setVisibility(View.VISIBLE);
                                hdDivider.setVisibility(View.VISIBLE);
                                // Four-column grid whose adapter reads memberIndex.hd_info on each
                                // bind, not a snapshot.
                                hdRecyclerView.setLayoutManager(new GridLayoutManager(_mActivity, 4));
                                hdRecyclerView.setAdapter(new RecyclerView.Adapter() {

                                    @Override
                                    public int getItemCount() {
                                        return memberIndex.getHd_info().size();
                                    }

                                    @NonNull
                                    @Override
                                    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
                                        return new IconHolder(LayoutInflater.from(_mActivity).inflate(R.layout.item_member_ad_icon_new, parent, false));
                                    }

                                    @Override
                                    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
                                        IconHolder iconHolder = (IconHolder) holder;
                                        MemberIndexVo.AdInfo adInfo = memberIndex.getHd_info().get(position);
                                        Glide.with(_mActivity)
                                                .asBitmap()
                                                .load(adInfo.getPic())
                                                .placeholder(R.mipmap.ic_placeholder)
                                                .into(iconHolder.iconView);
                                        iconHolder.titleText.setText(adInfo.getTitle());
                                        iconHolder.itemView.setOnClickListener(v -> onAdInfoClick(adInfo, v));
                                    }

                                    private void onAdInfoClick(MemberIndexVo.AdInfo adInfo, View v) {
                                        // Grid, pager and activity-list taps all go through
                                        // appJumpAction with an AppJumpInfoBean. The dialog
                                        // banners use AppBaseJumpInfoBean and AppJumpHelper
                                        // instead.
                                        AppJumpInfoBean appJumpInfoBean = new AppJumpInfoBean(adInfo.getPage_type(), adInfo.getParam());
                                        appJumpAction(appJumpInfoBean);
                                    }

                                    class IconHolder extends RecyclerView.ViewHolder {
                                        private ImageView iconView;
                                        private TextView titleText;

                                        public IconHolder(@NonNull View itemView) {
                                            super(itemView);
                                            iconView = itemView.findViewById(R.id.iv_icon);
                                            titleText = itemView.findViewById(R.id.tv_name);
                                        }
                                    }
                                });
                            } else {
                                hdRecyclerView.setVisibility(View.GONE);
                                hdDivider.setVisibility(View.GONE);
                            }
                            //设置会员DEMO
                            if (!TextUtils.isEmpty(memberIndex.getDemo_url())) {
                                // The demo row's click handler in bindViews needs this non-empty
                                // URL to do anything.
                                demoLayout.setVisibility(View.VISIBLE);
                            } else {
                                demoLayout.setVisibility(View.GONE);
                            }

                            //设置月卡尊享优惠券列表
                            if (data.getData().getCoupon_list() != null && data.getData().getCoupon_list().size() > 0) {
                                couponContainer.setVisibility(View.VISIBLE);
                                // The "more" link shows only when coupon_more is non-empty. The
                                // listener is set either way, but a GONE view receives no taps.
                                if (!TextUtils.isEmpty(data.getData().getCoupon_more())) {
                                    couponMoreText.setVisibility(View.VISIBLE);
                                } else {
                                    couponMoreText.setVisibility(View.GONE);
                                }
                                couponMoreText.setOnClickListener(v -> onCouponMoreClick(v));
                                // Coupon data is replaced on each page load. receiveCoupon later
                                // changes status in memberIndex's coupon list and redraws this
                                // adapter.
                                couponAdapter.setDatas(data.getData().getCoupon_list());
                                couponAdapter.notifyDataSetChanged();
                            } else {
                                couponContainer.setVisibility(View.GONE);
                            }
                            //设置月卡尊享福利推荐游戏
                            if (data.getData().getBenefit_list() != null && data.getData().getBenefit_list().size() > 0) {
                                benefitContainer.setVisibility(View.VISIBLE);
                                if (!TextUtils.isEmpty(data.getData().getBenefit_more())) {
                                    benefitMoreText.setVisibility(View.VISIBLE);
                                } else {
                                    benefitMoreText.setVisibility(View.GONE);
                                }
                                benefitMoreText.setOnClickListener(v -> onBenefitMoreClick(v));
                                // Horizontal list of recommended games. A tap opens game detail
                                // with the game's id and type.
                                LinearLayoutManager layoutManager = new LinearLayoutManager(_mActivity);
                                layoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
                                benefitRecyclerView.setLayoutManager(layoutManager);
                                benefitRecyclerView.setAdapter(new RecyclerView.Adapter() {
                                    @Override
                                    public int getItemCount() {
                                        return memberIndex.getBenefit_list().size();
                                    }

                                    @NonNull
                                    @Override
                                    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
                                        return new BenefitHolder(LayoutInflater.from(_mActivity).inflate(R.layout.item_member_ad_game_new, parent, false));
                                    }

                                    @Override
                                    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
                                        BenefitHolder benefitHolder = (BenefitHolder) holder;
                                        GameInfoVo gameInfoVo = memberIndex.getBenefit_list().get(position);
                                        Glide.with(_mActivity)
                                                .asBitmap()
                                                .load(gameInfoVo.getGame_icon())
                                                .placeholder(R.mipmap.ic_placeholder)
                                                .into(benefitHolder.iconView);
                                        benefitHolder.nameText.setText(gameInfoVo.getGamename());
                                        benefitHolder.itemView.setOnClickListener(v -> goGameDetail(gameInfoVo.getGameid(), gameInfoVo.getGame_type()));
                                    }

                                    class BenefitHolder extends RecyclerView.ViewHolder {
                                        private ImageView iconView;
                                        private TextView nameText;

                                        public BenefitHolder(@NonNull View itemView) {
                                            super(itemView);
                                            iconView = itemView.findViewById(R.id.iv_icon);
                                            nameText = itemView.findViewById(R.id.tv_name);
                                        }
                                    }
                                });
                            } else {
                                benefitContainer.setVisibility(View.GONE);
                            }
                            //设置会员基础活动列表
                            if (data.getData().getHd_more() != null && data.getData().getHd_more().size() > 0) {
                                hdMoreRecyclerView.setVisibility(View.VISIBLE);
                                // Vertical list of activity cards, built the same way as the pager
                                // pages but loading getPic instead of getPic_new.
                                hdMoreRecyclerView.setLayoutManager(new LinearLayoutManager(_mActivity));
                                hdMoreRecyclerView.setAdapter(new RecyclerView.Adapter() {

                                    private void onAdInfoClick(MemberIndexVo.AdInfo adInfo, View v) {
                                        AppJumpInfoBean appJumpInfoBean = new AppJumpInfoBean(adInfo.getPage_type(), adInfo.getParam());
                                        appJumpAction(appJumpInfoBean);
                                    }

                                    @Override
                                    public int getItemCount() {
                                        return memberIndex.getHd_more().size();
                                    }

                                    @NonNull
                                    @Override
                                    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
                                        return new HdMoreHolder(LayoutInflater.from(_mActivity).inflate(R.layout.item_member_ad_activity_new, parent, false));
                                    }

                                    @Override
                                    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
                                        HdMoreHolder hdMoreHolder = (HdMoreHolder) holder;
                                        MemberIndexVo.AdInfo adInfo = memberIndex.getHd_more().get(position);
                                        //只在第一项显示标记
                                        if (position != 0) {
                                            hdMoreHolder.badgeView.setVisibility(View.GONE);
                                            hdMoreHolder.badgeText.setVisibility(View.GONE);
                                        } else {
                                            hdMoreHolder.badgeView.setVisibility(View.VISIBLE);
                                            hdMoreHolder.badgeText.setVisibility(View.VISIBLE);
                                        }
                                        // 设置封面图的宽高，宽度=屏幕宽度-66dp，宽高比710:320
                                        ViewGroup.LayoutParams layoutParams = hdMoreHolder.coverImage.getLayoutParams();
                                        // Same size rule as the pager covers: 882px wide gives 882
                                        // * 320 / 710 = 397px tall.
                                        layoutParams.width = ScreenUtils.getScreenWidth(_mActivity) - ScreenUtils.dp2px(_mActivity, 66);
                                        //高度按710:320计算
                                        layoutParams.height = layoutParams.width * 320 / 710;
                                        hdMoreHolder.coverImage.setLayoutParams(layoutParams);
                                        //设置圆角图片
                                        Glide.with(_mActivity)
                                                .load(adInfo.getPic())
                                                .transform(new RoundedCornersTransform2(_mActivity, 10))
                                                .into(hdMoreHolder.coverImage);
                                        if (TextUtils.isEmpty(adInfo.getSub_title())) {
                                            hdMoreHolder.subTitleText.setVisibility(View.GONE);
                                        } else {
                                            hdMoreHolder.subTitleText.setVisibility(View.VISIBLE);
                                            hdMoreHolder.subTitleText.setText(adInfo.getSub_title());
                                        }
                                        hdMoreHolder.titleText.setText(adInfo.getTitle());
                                        // Time text by case: both times give "start 至 end", only a
                                        // start gives "start 起", only an end gives "end 截止", and
                                        // neither gives "长期活动".
                                        if (!TextUtils.isEmpty(adInfo.getShow_start_time()) && !TextUtils.isEmpty(adInfo.getShow_end_time())) {
                                            hdMoreHolder.timeText.setText(adInfo.getShow_start_time() + " 至 " + adInfo.getShow_end_time());
                                        } else if (!TextUtils.isEmpty(adInfo.getShow_start_time()) && TextUtils.isEmpty(adInfo.getShow_end_time())) {
                                            hdMoreHolder.timeText.setText(adInfo.getShow_start_time() + " 起");
                                        } else if (TextUtils.isEmpty(adInfo.getShow_start_time()) && !TextUtils.isEmpty(adInfo.getShow_end_time())) {
                                            hdMoreHolder.timeText.setText(adInfo.getShow_end_time() + " 截止");
                                        } else {
                                            hdMoreHolder.timeText.setText("长期活动");
                                        }

                                        hdMoreHolder.itemView.setOnClickListener(v -> onAdInfoClick(adInfo, v));
                                    }

                                    class HdMoreHolder extends RecyclerView.ViewHolder {
                                        private ImageView badgeView;
                                        private TextView badgeText;
                                        private ImageView coverImage;
                                        private TextView subTitleText;
                                        private TextView titleText;
                                        private TextView timeText;

                                        public HdMoreHolder(@NonNull View itemView) {
                                            super(itemView);
                                            badgeView = itemView.findViewById(R.id.item_member_ad_activity_badge_iv);
                                            badgeText = itemView.findViewById(R.id.item_member_ad_activity_badge_tv);
                                            coverImage = itemView.findViewById(R.id.item_member_ad_activity_iv);
                                            subTitleText = itemView.findViewById(R.id.tv_tag);
                                            titleText = itemView.findViewById(R.id.tv_md_title);
                                            timeText = itemView.findViewById(R.id.item_member_ad_activity_time_tv);
                                        }
                                    }

                                });
                            } else {
                                hdMoreRecyclerView.setVisibility(View.GONE);
                            }

                        } else {
                            // A non-OK state shows the server message; a null response changes
                            // nothing.
                            ToastUtils.showToast(_mActivity, data.getMsg());
                        }
                    }
                }
            });
        }
    }

    private void onBenefitMoreClick(View view) {
        // Opens the benefit_more URL from the current memberIndex. The link is visible only when
        // initData found it non-empty.
        BrowserActivity.start(_mActivity, memberIndex.getBenefit_more());
    }

    private void onCouponMoreClick(View view) {
        BrowserActivity.start(_mActivity, memberIndex.getCoupon_more());
    }


    /**
     * 广告pagerAdapter
     */
    private class AdPagerAdapter extends PagerAdapter {
        /**
         * Pages come from memberIndex.ad_info, read live on each call. Each page is a fresh
         * inflate returned as its own key, which is why isViewFromObject compares by identity.
         */
        private void onAdClick(MemberIndexVo.AdInfo adInfo, View v) {
            AppJumpInfoBean appJumpInfoBean = new AppJumpInfoBean(adInfo.getPage_type(), adInfo.getParam());
            appJumpAction(appJumpInfoBean);
        }

        @Override
        public int getCount() {
            return memberIndex.getAd_info().size();
        }

        @Override
        public boolean isViewFromObject(@NonNull View view, @NonNull Object o) {
            return view == o;
        }

        @NonNull
        @Override
        public Object instantiateItem(@NonNull ViewGroup container, int position) {
            MemberIndexVo.AdInfo adInfo = memberIndex.getAd_info().get(position);
            View view = View.inflate(_mActivity, R.layout.item_member_ad_pager_new, null);
            //封面图
            ImageView coverImage = view.findViewById(R.id.item_member_ad_activity_iv);
            //副标题
            TextView subTitleText = view.findViewById(R.id.tv_tag);
            //主标题
            TextView titleText = view.findViewById(R.id.tv_md_title);
            //有效时间
            TextView timeText = view.findViewById(R.id.item_member_ad_activity_time_tv);
            // 设置封面图的宽高，宽度=屏幕宽度-66dp，宽高比710:320
            ViewGroup.LayoutParams layoutParams = coverImage.getLayoutParams();
            // Same 710:320 cover sizing as the activity list, but the image URL comes from
            // getPic_new.
            layoutParams.width = ScreenUtils.getScreenWidth(_mActivity) - ScreenUtils.dp2px(_mActivity, 66);
            //高度按710:320计算
            layoutParams.height = layoutParams.width * 320 / 710;
            coverImage.setLayoutParams(layoutParams);
            //设置圆角图片
            Glide.with(_mActivity)
                    .load(adInfo.getPic_new()) //AD位图片
                    .transform(new RoundedCornersTransform2(_mActivity, 10))
                    .into(coverImage);
            if (TextUtils.isEmpty(adInfo.getSub_title())) {
                subTitleText.setVisibility(View.GONE);
            } else {
                subTitleText.setVisibility(View.VISIBLE);
                subTitleText.setText(adInfo.getSub_title());
            }
            //主标题
            titleText.setText(adInfo.getTitle());

            //时间
            if (!TextUtils.isEmpty(adInfo.getShow_start_time()) && !TextUtils.isEmpty(adInfo.getShow_end_time())) {
                timeText.setText(adInfo.getShow_start_time() + " 至 " + adInfo.getShow_end_time());
            } else if (!TextUtils.isEmpty(adInfo.getShow_start_time()) && TextUtils.isEmpty(adInfo.getShow_end_time())) {
                timeText.setText(adInfo.getShow_start_time() + " 起");
            } else if (TextUtils.isEmpty(adInfo.getShow_start_time()) && !TextUtils.isEmpty(adInfo.getShow_end_time())) {
                timeText.setText(adInfo.getShow_end_time() + " 截止");
            } else {
                timeText.setText("长期活动");
            }
            // 点击事件
            view.setOnClickListener(v -> onAdClick(adInfo, v));
            // PagerAdapter requires instantiateItem to add the page to the container itself;
            // destroyItem below removes that same view.
            container.addView(view);
            return view;
        }

        @Override
        public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
            container.removeView((View) object);
        }
    }

    /**
     * 加载领取生日福利
     */
    public void loadBirthdayReward() {
        // Claims the birthday reward. On an OK response it greys the dialog button, records
        // "is_get" in superBirthdayReward, closes the birthday dialog and shows the reward dialog.
        // A null or non-OK response shows the birth-month toast instead.
        if (mViewModel != null) {
            mViewModel.getBirthdayReward(new HttpCallback<BirthdayRewardVo>() {
                @Override
                public void onSuccess(BirthdayRewardVo data) {
                    if (data != null && data.isStateOK()) {
                        //修改按钮的显示
                        if (superBirthdayReward != null && birthdayReceiveButton != null && birthdayStatusText != null) {
                            birthdayReceiveButton.setText("已领取");
                            birthdayReceiveButton.setTextColor(Color.parseColor("#ADADAD"));
                            birthdayReceiveButton.setBackgroundResource(R.drawable.shape_d3931e_round_5_disabled);
                            //不可点击
                            birthdayReceiveButton.setEnabled(false);
                            //初始化文字
                            birthdayStatusText.setText("已领取");
                            //设置状态
                            superBirthdayReward.setStatus("is_get");
                        }

                        //关闭生日福利弹窗
                        if (welfareDialog != null && welfareDialog.isShowing()) {
                            welfareDialog.dismiss();
                        }
                        //显示领取成功弹屏
                        showFirstBirthdayRewardDialog(data);
                    } else {
                        ToastUtils.showToast(_mActivity, "请在生日月份领取哦");
                    }
                }
            });
        }
    }

    /**
     * 领取优惠券
     *
     * @param id
     */
    public void receiveCoupon(int id) {
        // Claims a coupon after login and after checkUserBindPhoneTips1 returns true. On success,
        // every coupon in memberIndex's list with this id gets status 10 and the list redraws. The
        // loop does not stop at the first match, so duplicate ids are all updated.
        if (checkLogin()) {
            if (checkUserBindPhoneTips1()) {
                if (mViewModel != null) {
                    mViewModel.receiveCoupon(String.valueOf(id), new HttpCallback<BaseVo>() {
                        @Override
                        public void onSuccess(BaseVo data) {
                            if (data != null) {
                                if (data.isStateOK()) {
                                    ToastUtils.showSuccessToast(_mActivity, "领取成功");
                                    //修改列表全部的状态(会员卡全部优惠券列表)
                                    List<MemberIndexVo.CouponListItem> couponList = memberIndex.getCoupon_list();
                                    for (int i = 0; i < couponList.size(); i++) {
                                        if (couponList.get(i).getId() == id) {
                                            couponList.get(i).setStatus(10);
                                        }
                                    }
                                    couponAdapter.notifyDataSetChanged();
                                } else {
                                    ToastUtils.showToast(_mActivity, data.getMsg());
                                }
                            }
                        }
                    });
                }
            }
        }
    }

    /**
     * 获取生日会员福利状态
     */
    public void loadSuperBirthdayReward() {
        // Fetches the birthday status. On an OK response it stores the data and opens the dialog.
        // A non-OK response shows the server message, and a null response does nothing.
        if (mViewModel != null) {
            mViewModel.getSuperBirthdayRewardStatus(new HttpCallback<SuperBirthdayRewardVo>() {
                @Override
                public void onSuccess(SuperBirthdayRewardVo data) {
                    if (data != null && data.isStateOK()) {
                        superBirthdayReward = data.getData();
                        //显示生日福利弹窗
                        showBirthdayDialog();
                    } else if (data != null) {
                        ToastUtils.showToast(_mActivity, data.getMsg());
                    }
                }
            });
        }
    }
}
