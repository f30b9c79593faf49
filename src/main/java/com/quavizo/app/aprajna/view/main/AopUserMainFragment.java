/*
 * Builds a personal-center screen from the current UserSession. When a user is logged in and has
 * user info, it shows the avatar, nickname, username, stored phone and masked real-name details,
 * along with the account rows and logout button. Otherwise it shows a not-logged-in placeholder
 * and hides those sections. initView binds the views and wires the click handlers, then calls
 * setData to fill the header; on the logged-in path setData calls initData, which requests
 * community stats through the view model to update the praise count. setData runs again after
 * event codes 30000 or 30001, re-login, a confirmed logout, and an OK result from the phone or
 * real-name screens.
 */
package com.quavizo.app.aprajna.view.main;

import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;

import com.bumptech.glide.Glide;
import com.quavizo.app.AppConfig;
import com.quavizo.app.aprajna.view.comment.AopMyCommentCenterFragment;
import com.quavizo.app.aprajna.view.comment.AopMyCommentCenterFragment2;
import message.MessageCenterFragment;
import com.quavizo.app.audit.data.model.user.LhhUserInfoVo;
import com.quavizo.app.audit.model.UserSession;
import com.quavizo.app.base.BaseFragment;
import com.quavizo.app.core.data.model.community.CommunityUserVo;
import com.quavizo.app.core.view.browser.BrowserActivity;
import com.quavizo.app.core.view.user.AccountCancelFragment;
import com.quavizo.app.utils.ClipboardUtils;
import com.quavizo.app.widget.VerticalSwipeRefreshLayout;
import com.branelix.games.R;

import app.account.BindMobileFragment;
import app.account.EditFieldFragment;
import app.account.RealNameAuthFragment;
import http.HttpCallback;
import config.AuditConfig;
import event.EventMessage;
import transform.CircleCropTransform;
import utils.ScreenUtils;
import utils.ToastUtils;

/**
 * 个人中心
 **/
public class AopUserMainFragment extends BaseFragment<AopCommunityViewModel> implements View.OnClickListener {
    /**
     * Request codes passed to startForResult; onFragmentResult checks for either one and then
     * redraws through setData.
     */
    private static final int REQUEST_CODE_BIND_PHONE = 2001;
    private static final int REQUEST_CODE_CERTIFICATION = 2002;

    private AppCompatImageView mProfileImage;

    private TextView mTvUserNickname;
    private TextView mTvUsername;

    private TextView mTvUserBindPhone;

    private LinearLayout mLlRealNameSystem;
    private TextView mTvRealNameSystem;
    private ImageView mIvArrowRealNameSystem;
    private LinearLayout mLlAccountCancel;


    private Button mBtnLogout;
    private LinearLayout mLlLayoutAccount;
    private VerticalSwipeRefreshLayout mSwipeRefreshLayout;
    private ScrollView scrollView;

    private View commentLayout;
    private TextView myCommnet;
    private TextView myQA;
    private TextView myLike;
    private TextView myMessage;

    /**
     * Praise count from the latest successful stats response; it keeps its last value (0 at first)
     * when a response has no stats, and the non-claim like tap reads it.
     */
    private int count;
    private LinearLayout mLlRecord;
    private TextView mTvRecord;

    @Override
    public int getContentResId() {
        return R.id.fragment_container;
    }

    @Override
    public int getLayoutResId() {
        return R.layout.aop_fragment_user_main1;
    }

    @Override
    public Object getStateEventKey() {
        return null;
    }

    @Override
    public void initView(Bundle savedInstanceState) {
        super.initView(savedInstanceState);
        // Shows the content state right away instead of waiting for a request; the later stats
        // request only updates count.
        showSuccess();

        // bindViews has to run before setData, because setData writes into the view fields that
        // bindViews and init assign.
        bindViews();
        setData();
    }

    private void bindViews() {
        mProfileImage = findViewById(R.id.profile_image);
        mTvUserNickname = findViewById(R.id.tv_user_nickname);
        mTvUsername = findViewById(R.id.tv_username);

        // These rows are kept as locals because they are only needed to attach click listeners.
        LinearLayout mLlUserBindPhone = findViewById(R.id.ll_user_bind_phone);
        mTvUserBindPhone = findViewById(R.id.tv_user_bind_phone);

        mLlRealNameSystem = findViewById(R.id.ll_real_name_system);
        mTvRealNameSystem = findViewById(R.id.tv_real_name_system);
        mIvArrowRealNameSystem =  findViewById(R.id.iv_arrow_real_name_system);

        mLlAccountCancel = findViewById(R.id.ll_account_cancel);
        LinearLayout mLlUserAgreement = findViewById(R.id.ll_user_agreement);
        LinearLayout mLlPrivacy = findViewById(R.id.ll_privacy);

        LinearLayout llUserBindMobile = findViewById(R.id.ll_user_bind_mobile);

        mBtnLogout = findViewById(R.id.btn_logout);

        mLlLayoutAccount = findViewById(R.id.ll_layout_account);

        mLlRecord = findViewById(R.id.ll_record);
        mTvRecord = findViewById(R.id.tv_record);

        mProfileImage.setOnClickListener(this);
        mTvUserNickname.setOnClickListener(this);


        mLlUserBindPhone.setOnClickListener(this);
        llUserBindMobile.setOnClickListener(this);

        mLlUserAgreement.setOnClickListener(this);
        mLlPrivacy.setOnClickListener(this);

        mLlAccountCancel.setOnClickListener(this);
        mLlRecord.setOnClickListener(this);

        // Gives the logout button a white background with a corner radius of 20 density-scaled
        // units, e.g. 60px at density 3.0.
        GradientDrawable drawable = new GradientDrawable();
        drawable.setCornerRadius(density * 20.0F);
        drawable.setColor(Color.parseColor("#FFFFFF"));
        mBtnLogout.setBackground(drawable);
        mBtnLogout.setOnClickListener(this);

        // init finds the refresh layout and the comment/QA/like/message views and sets their
        // handlers before setData uses them.
        init();

        // With realNameMode 0 the row is hidden, although setData still sets its text and
        // listener.
        if(AppConfig.realNameMode ==0){
            mLlRealNameSystem.setVisibility(View.GONE);
        }

        // The check is made on a string literal that is not empty, so the row is always shown with
        // that text plus a trailing arrow.
        if(TextUtils.isEmpty("鄂ICP备2025115933号-3A")){
            mLlRecord.setVisibility(View.GONE);
        }else{
            mLlRecord.setVisibility(View.VISIBLE);
            mTvRecord.setText("鄂ICP备2025115933号-3A >");
        }

    }

    /**
     * Requests community stats for the session user's uid and stores the praise count. The caller
     * must make sure getUserInfo() is not null, as initData checks before calling this.
     */
    private void getCommunityUserData() {
        if (mViewModel != null) {
            int uid = UserSession.getInstance().getUserInfo().getUid();
            mViewModel.getCommunityUserData(uid, new HttpCallback<CommunityUserVo>() {
                @Override
                public void onSuccess(CommunityUserVo data) {
                    // Stops the pull-to-refresh spinner; onAfter does the same, so the spinner
                    // also stops when the request fails.
                    if (mSwipeRefreshLayout != null && mSwipeRefreshLayout.isRefreshing()) {
                        mSwipeRefreshLayout.setRefreshing(false);
                    }
                    if (data != null) {
                        // Only a state-OK response updates count; otherwise the server message is
                        // shown as a toast, and a null body changes nothing.
                        if (data.isStateOK()) {
                            setCount(data.getData());
                        } else {
                            ToastUtils.show(data.getMsg());
                        }
                    }
                }

                @Override
                public void onAfter() {
                    super.onAfter();
                    if (mSwipeRefreshLayout != null && mSwipeRefreshLayout.isRefreshing()) {
                        mSwipeRefreshLayout.setRefreshing(false);
                    }
                }
            });
        }
    }

    private void init() {
        mSwipeRefreshLayout = findViewById(R.id.swipe_refresh_layout);
        mSwipeRefreshLayout.setColorSchemeResources(com.mobile.auth.R.color.colorPrimary,
                android.R.color.holo_blue_bright,
                android.R.color.holo_green_light,
                android.R.color.holo_orange_light,
                android.R.color.holo_red_light);
        // A pull only re-requests the stats through initData; the header fields are not reloaded
        // here.
        mSwipeRefreshLayout.setOnRefreshListener(() -> {
            initData();
        });

        scrollView = findViewById(R.id.scrollView);
        mSwipeRefreshLayout.setScrollUpChild(scrollView);

        commentLayout = findViewById(R.id.layout_comment);
        // commentMode 0 hides the whole row of comment, QA, like and message entries.
        if (AppConfig.commentMode == 0) {
            commentLayout.setVisibility(View.GONE);
        } else {
            commentLayout.setVisibility(View.VISIBLE);
        }

        myCommnet = findViewById(R.id.my_comment);
        myQA = findViewById(R.id.my_qa);
        myLike = findViewById(R.id.my_like);
        myMessage = findViewById(R.id.my_message);

        myMessage.setOnClickListener(v -> {
            if (checkAuditLogin()) {
                _mActivity.start(new MessageCenterFragment());
            }
        });

        // With claimEnabled the like entry opens AopMyAccountFragment, and its label depends on
        // isRentMode; otherwise it stays a like entry that only shows a toast with the stored
        // count.
        if (AuditConfig.claimEnabled) {
            if(AppConfig.isRentMode){
                myLike.setText("我的租号");
            } else {
                myLike.setText("我的领号");
            }
            myLike.setOnClickListener(v -> {
                if (checkAuditLogin()) {
                    _mActivity.start(new AopMyAccountFragment());
                }
            });
        } else {
            myLike.setText("我的赞");

            myLike.setOnClickListener(v -> {
                if (checkAuditLogin()) {
                    // count is set only by setCount after a successful stats request, so it is 0
                    // before that and the "no likes yet" toast appears. For example, count 5 shows
                    // "被赞5次，真棒！".
                    if (count > 0) {
                        ToastUtils.showLong("被赞" + count + "次，真棒！");
                    } else {
                        ToastUtils.showLong("暂未收到赞哦~");
                    }
                }
            });
        }

        myCommnet.setOnClickListener(v -> {
            if (checkAuditLogin()) {
                //我的评论
                int type = AppConfig.commentType;
                if (type == 1) {
                    _mActivity.start(AopMyCommentCenterFragment.newInstance(0, type));
                } else {
                    _mActivity.start(AopMyCommentCenterFragment2.newInstance(0, type));
                }
            }
        });

        myQA.setOnClickListener(v -> {
            if (checkAuditLogin()) {
                //我的问答
                int type = AppConfig.commentType;
                if (type == 1) {
                    _mActivity.start(AopMyCommentCenterFragment.newInstance(1, type));
                } else {
                    _mActivity.start(AopMyCommentCenterFragment2.newInstance(1, type));
                }
            }
        });

    }

    /**
     * Requests stats only when logged in with user info present; otherwise it just stops a running
     * spinner so a pull never keeps spinning.
     */
    private void initData() {
        if (UserSession.getInstance().isLoggedIn() && UserSession.getInstance().getUserInfo() != null) {
            getCommunityUserData();
        } else {
            if (mSwipeRefreshLayout != null && mSwipeRefreshLayout.isRefreshing()) {
                mSwipeRefreshLayout.setRefreshing(false);
            }
        }
    }

    /**
     * Creates the fragment with an empty argument bundle.
     */
    public static AopUserMainFragment newInstance() {
        Bundle args = new Bundle();
        AopUserMainFragment fragment = new AopUserMainFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onEvent(EventMessage event) {
        // The base handling runs first; after that, only the two codes checked below cause a
        // redraw.
        super.onEvent(event);
        onAuditUserLoginOrLogoutListener(event);
    }

    @Override
    protected void onAuditUserReLogin() {
        super.onAuditUserReLogin();
        setData();
    }

    private void onAuditUserLoginOrLogoutListener(EventMessage event) {
        // Only codes 30000 and 30001 rerun setData; every other event is ignored here.
        if (event.getCode() == 30000
                || event.getCode() == 30001) {
            setData();
        }
    }

    /**
     * Leaves count unchanged when the data or its community stats are null.
     */
    private void setCount(CommunityUserVo.DataBean data) {
        if (data != null) {
            CommunityUserVo.CommunityStatBean community_stat = data.getCommunity_stat();
            if (community_stat != null) {
                count = community_stat.getBe_praised_count();
            }
        }
    }

    private void setData() {
        if (UserSession.getInstance().isLoggedIn()) {
            // If logged in but user info is null, the else branch shows the same placeholder as
            // the logged-out case but still calls initData, which then only stops the spinner.
            LhhUserInfoVo.DataBean userInfo = UserSession.getInstance().getUserInfo();
            if (userInfo != null) {
                mLlLayoutAccount.setVisibility(View.VISIBLE);
                mLlAccountCancel.setVisibility(View.VISIBLE);
                mBtnLogout.setVisibility(View.VISIBLE);
                // Loads the avatar as a bitmap through CircleCropTransform, with the login
                // placeholder shown until the image arrives.
                Glide.with(_mActivity)
                        .asBitmap()
                        .load(userInfo.getUser_icon())
                        .transform(new CircleCropTransform(_mActivity, (int) (ScreenUtils.getScreenWidth(_mActivity) * 3.0f)))
                        .placeholder(R.mipmap.ic_user_login)
                        .into(mProfileImage);
                mTvUserNickname.setText(userInfo.getUser_nickname());
                mTvUsername.setText(userInfo.getUsername());

                String mobile = userInfo.getMobile();
                if (!TextUtils.isEmpty(mobile)) {
                    mTvUserBindPhone.setText(mobile);
                } else {
                    mTvUserBindPhone.setText("未设置");
                }
                String real_name = userInfo.getReal_name();
                String idcard = userInfo.getIdcard();
                // Real name and ID card both have to be set; the masked values are then joined
                // with a comma, the arrow is hidden and the row's listener is cleared. If either
                // is empty, tapping the row opens RealNameAuthFragment for a result, passing both
                // current values, one of which may be empty.
                if (!TextUtils.isEmpty(real_name) && !TextUtils.isEmpty(idcard)) {
                    String name = ClipboardUtils.maskRealName(real_name);
                    String pid = ClipboardUtils.maskIdCard(idcard);
                    mTvRealNameSystem.setText(name + "," + pid);
                    mIvArrowRealNameSystem.setVisibility(View.GONE);
                    mLlRealNameSystem.setOnClickListener(null);
                } else {
                    mTvRealNameSystem.setText("未设置");
                    mIvArrowRealNameSystem.setVisibility(View.VISIBLE);
                    mLlRealNameSystem.setOnClickListener(v -> {
                        startForResult(RealNameAuthFragment.newInstance(real_name, idcard), REQUEST_CODE_CERTIFICATION);
                    });
                }

            } else {
                mProfileImage.setImageResource(R.mipmap.ic_user_un_login);
                mTvUserNickname.setText("未登录");
                mTvUsername.setText("");
                mLlLayoutAccount.setVisibility(View.GONE);
                mLlAccountCancel.setVisibility(View.GONE);
                mBtnLogout.setVisibility(View.GONE);
            }

            // The stats request runs only on the logged-in path, after the header has been filled.
            initData();
        } else {
            mProfileImage.setImageResource(R.mipmap.ic_user_un_login);
            mTvUserNickname.setText("未登录");
            mTvUsername.setText("");
            mLlLayoutAccount.setVisibility(View.GONE);
            mLlAccountCancel.setVisibility(View.GONE);
            mBtnLogout.setVisibility(View.GONE);

        }
    }

    private void userLogout() {
        // Asks for confirmation first; choosing yes logs out the session, and setData then takes
        // the logged-out branch and hides the account sections.
        new androidx.appcompat.app.AlertDialog.Builder(_mActivity)
                .setTitle("提示")
                .setMessage("是否退出登录")
                .setPositiveButton("是", (dialog, which) -> {
                    dialog.dismiss();
                    UserSession.getInstance().logout();
                    setData();
                })
                .setNegativeButton("否", (dialog, which) -> dialog.dismiss()).create().show();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // The avatar and nickname only call checkAuditLogin, and its result is not used.
            case R.id.profile_image:
            case R.id.tv_user_nickname:
                checkAuditLogin();
                break;
            case R.id.ll_user_bind_phone: {
                if (checkAuditLogin()) {
                    LhhUserInfoVo.DataBean userInfo = UserSession.getInstance().getUserInfo();
                    if (userInfo != null) {
                        String mobile = userInfo.getMobile();
                        if (!TextUtils.isEmpty(mobile)) {
                            // Both branches pass the phone text currently shown; the flag is true
                            // when a mobile is stored, otherwise false with the placeholder text
                            // "未设置".
                            startForResult(EditFieldFragment.newInstance(true, mTvUserBindPhone.getText().toString()), REQUEST_CODE_BIND_PHONE);
                        } else {
                            startForResult(EditFieldFragment.newInstance(false, mTvUserBindPhone.getText().toString()), REQUEST_CODE_BIND_PHONE);
                        }
                    }
                }
                break;
            }
            case R.id.ll_user_bind_mobile: {
                if (checkAuditLogin()) {
                    LhhUserInfoVo.DataBean userInfo = UserSession.getInstance().getUserInfo();
                    if (userInfo != null) {
                        String mobile = userInfo.getMobile();
                        // BindMobileFragment opens only when a mobile is stored; otherwise a
                        // warning toast is shown.
                        if (!TextUtils.isEmpty(mobile)) {
                            _mActivity.start(BindMobileFragment.newInstance());
                        } else {
                            ToastUtils.showWarning("您还未绑定手机号");
                        }
                    }
                }
                break;
            }
            case R.id.ll_user_agreement: {
                goUserAgreement();
                break;
            }
            case R.id.ll_privacy: {
                goPrivacyAgreement();
                break;
            }
            case R.id.btn_logout:
                userLogout();
                break;
            case R.id.ll_record:
                // Opens a fixed web page in BrowserActivity without any login check.
                BrowserActivity.start(_mActivity, "https://beian.miit.gov.cn/");
                break;
            case R.id.ll_account_cancel:
                if (checkAuditLogin()) {
                    _mActivity.start(AccountCancelFragment.newAopInstance());
                }
                break;
            default:
                break;
        }
    }

    @Override
    public void onFragmentResult(int requestCode, int resultCode, Bundle data) {
        super.onFragmentResult(requestCode, resultCode, data);
        // Only RESULT_OK for one of the two request codes triggers a redraw, so a canceled screen
        // leaves the view as it was.
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                case REQUEST_CODE_CERTIFICATION:
                case REQUEST_CODE_BIND_PHONE: {
                    setData();
                    break;
                }
            }
        }
    }
}
