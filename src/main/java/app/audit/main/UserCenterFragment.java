/*
 * Renders the user's profile page: avatar, names, bound phone, masked real-name data and three
 * community counters, or a signed-out state. bindViews wires the views once and ends by calling
 * refreshUserView, which renders the page. refreshUserView runs again after a re-login and when
 * the phone editor (request 2001) or the real-name screen (2002) returns. The phoneBound flag is
 * set while rendering and decides what the phone editor receives and whether the change-phone
 * entry opens. Child screens open through startForResult, which hosts them in a separate activity
 * when the host is AuditMainActivity.
 */
package app.audit.main;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;

import com.bumptech.glide.Glide;
import com.quavizo.app.audit.data.model.user.LhhUserInfoVo;
import com.quavizo.app.audit.model.UserSession;
import com.quavizo.app.audit.sub.modle.SubCommunityUserVo;
import com.quavizo.app.audit.view.main.AuditMainActivity;
import com.quavizo.app.base.BaseFragment;
import com.quavizo.app.core.view.FragmentHolderActivity;
import com.quavizo.app.utils.ClipboardUtils;
import com.branelix.games.R;

import app.account.BindMobileFragment;
import app.account.EditFieldFragment;
import app.account.RealNameAuthFragment;
import app.account.UserInfoFragment;

import viewmodel.AuditViewModel;

import http.HttpCallback;

import transform.CircleCropTransform;

import utils.ScreenUtils;
import utils.ToastUtils;

import me.yokeyword.fragmentation.ISupportFragment;

public class UserCenterFragment extends BaseFragment<AuditViewModel> implements View.OnClickListener {

    // 用户信息
    private AppCompatImageView avatarView;
    private LinearLayout headerLayout;
    private TextView nicknameText;
    private TextView usernameText;

    private TextView phoneText;

    // 退出登录
    private AppCompatTextView logoutButton;

    // 社区统计数据
    private AppCompatTextView commentVerifyText;  // 评论数
    private AppCompatTextView answerVerifyText;  // 回答数
    private AppCompatTextView praisedCountText;  // 获赞数

    // 账号安全（手机/实名）
    private LinearLayout phoneLayout;        // 手机号
    private TextView     phoneStatusText;    // 手机号或"未设置"
    private TextView     levelText;

    private LinearLayout realNameLayout;     // 实名信息（可点击）
    private TextView     realNameText;       // 已设置时显示脱敏值
    private ImageView    realNameArrow;      // 未实名时显示箭头

    // 设置（底部条形入口）
    private LinearLayout changePhoneLayout;      // 更换手机号 >
    private LinearLayout userAgreementLayout;    // 用户协议 >
    private LinearLayout privacyAgreementLayout; // 隐私协议 >
    private LinearLayout securityLayout;         // 账号安全中心 >

    private boolean phoneBound = false;          // 记录手机是否已绑定，供编辑页渲染判断

    @Override
    public int getLayoutResId() {
        return R.layout.fragment_profile;
    }

    @Override
    public int getContentResId() {
        return R.id.contentLayout;
    }

    @Override
    public Object getStateEventKey() {
        return null;
    }

    @Override
    public void initView(Bundle state) {
        // Views are bound only after the base initView and showSuccess, and bindViews ends with
        // the first refresh, so the page is filled in the same call.
        super.initView(state);

        showSuccess();

        bindViews();
    }

    @Override
    protected void onAuditUserReLogin() {
        super.onAuditUserReLogin();
        refreshUserView();
    }

    private void bindViews() {
        // 头部用户信息
        avatarView = findViewById(R.id.avatarView);
        headerLayout = findViewById(R.id.headerLayout);
        nicknameText = findViewById(R.id.nicknameText);
        usernameText = findViewById(R.id.usernameText);
        phoneText = findViewById(R.id.phoneText);
        // 退出登录
        logoutButton = findViewById(R.id.logoutButton);

        // 社区统计
        commentVerifyText = findViewById(R.id.commentVerifyText);
        answerVerifyText = findViewById(R.id.answerVerifyText);
        praisedCountText = findViewById(R.id.praisedCountText);

        // 账号安全（手机/实名）
        phoneLayout = findViewById(R.id.phoneLayout);
        phoneStatusText = findViewById(R.id.phoneStatusText);
        levelText = findViewById(R.id.levelText);
        realNameLayout = findViewById(R.id.realNameLayout);
        realNameText = findViewById(R.id.realNameText);
        realNameArrow = findViewById(R.id.realNameArrow);

        // 设置底部条形入口
        changePhoneLayout     = findViewById(R.id.changePhoneLayout);
        userAgreementLayout   = findViewById(R.id.userAgreementLayout);
        privacyAgreementLayout= findViewById(R.id.privacyAgreementLayout);
        securityLayout        = findViewById(R.id.securityLayout);

        phoneLayout.setOnClickListener(this);
        changePhoneLayout.setOnClickListener(this);
        userAgreementLayout.setOnClickListener(this);
        privacyAgreementLayout.setOnClickListener(this);
        securityLayout.setOnClickListener(this);

        // 退出登录按钮：黄色描边背景
        android.graphics.drawable.GradientDrawable logoutBg = new android.graphics.drawable.GradientDrawable();
        // Corner radius and stroke width are scaled by the inherited density factor; at density 3
        // that gives a 60 px radius and a 3 px stroke.
        logoutBg.setCornerRadius(20 * density);
        logoutBg.setStroke((int) (1.0f * density), android.graphics.Color.parseColor("#FFF3A6"));
        logoutButton.setBackground(logoutBg);
        logoutButton.setOnClickListener(this);

        // 按登录状态刷新页面
        refreshUserView();
    }

    /** 按当前登录状态刷新页面各区域 */
    private void refreshUserView() {
        // Login state and user data are read from the shared UserSession on every refresh; the
        // only thing kept here is phoneBound.
        if (UserSession.getInstance().isLoggedIn()) {
            setUserInfo();
            showMobile();
            showRealName();
            logoutButton.setVisibility(View.VISIBLE);
        } else {
            avatarView.setImageResource(R.mipmap.ic_user_un_login);
            nicknameText.setText("未登录");
            usernameText.setText("");
            phoneText.setText("");
            logoutButton.setVisibility(View.GONE);
            // 未登录：手机=未设置；实名=未设置 + 显示箭头
            phoneStatusText.setText("未设置");
            // Reset so a bound state left from an earlier session cannot open the phone editor in
            // bound mode or let change-phone proceed.
            phoneBound = false;
            realNameText.setText("未设置");
            realNameArrow.setVisibility(View.VISIBLE);
        }
        // 社区统计数据：未登录恒为 0，登录后由接口填充
        getCommunityUserData();
    }

    // ================ 社区用户统计数据 ================
    private void getCommunityUserData() {
        // 默认：未登录为 0；登录但接口失败/无数据也为 0
        commentVerifyText.setText(String.valueOf(0));
        answerVerifyText.setText(String.valueOf(0));
        praisedCountText.setText(String.valueOf(0));

        // Counters are zeroed before this guard, so a signed-out state, missing user info or a
        // missing view model all leave 0 on screen.
        if (!UserSession.getInstance().isLoggedIn() ||
                UserSession.getInstance().getUserInfo() == null ||
                mViewModel == null) {
            return;
        }

        int userId = UserSession.getInstance().getUserInfo().getUid();
        mViewModel.getCommunityUserData(userId, new HttpCallback<SubCommunityUserVo>() {
            @Override
            public void onSuccess(SubCommunityUserVo data) {
                // Only a non-null, state-OK response with non-null stats overwrites the counters;
                // this callback has no failure branch, so a failed request also leaves the zeros.
                if (data != null && data.isStateOK() && data.getData() != null) {
                    SubCommunityUserVo.CommunityStatBean stats =
                            data.getData().getCommunity_stat();
                    if (stats != null) {
                        commentVerifyText.setText(String.valueOf(stats.getComment_verify_count()));
                        answerVerifyText.setText(String.valueOf(stats.getAnswer_verify_count()));
                        praisedCountText.setText(String.valueOf(stats.getBe_praised_count()));
                    }
                }
            }
        });
    }

    /**
     * 显示手机号绑定状态，并记录是否已绑定。
     */
    private void showMobile() {
        LhhUserInfoVo.DataBean userInfo = UserSession.getInstance().getUserInfo();
        // With no user info in the session, phoneStatusText and phoneBound keep whatever values
        // they had before.
        if (userInfo != null) {
            String mobile = userInfo.getMobile();
            if (!TextUtils.isEmpty(mobile)) {
                phoneStatusText.setText(mobile);
                phoneBound = true;
            } else {
                phoneStatusText.setText("未设置");
                phoneBound = false;
            }
        }
    }

    /**
     * 实名信息：已设置显示脱敏姓名+证件号（无箭头）；
     * 未设置显示"未设置" + 可点击 + 右侧箭头，点击进入实名认证。
     */
    private void showRealName() {
        LhhUserInfoVo.DataBean userInfo = UserSession.getInstance().getUserInfo();
        if (userInfo != null) {
            String realName = userInfo.getReal_name();
            String idcard = userInfo.getIdcard();
            // Both name and ID number must be non-empty to count as verified; with only one
            // present, for example a name and an empty idcard, the row shows 未设置 and a click
            // passes those partial values to RealNameAuthFragment.
            if (!TextUtils.isEmpty(realName) && !TextUtils.isEmpty(idcard)) {
                String masked = ClipboardUtils.maskName(realName) + "," + ClipboardUtils.maskIdCard(idcard);
                realNameText.setText(masked);
                realNameArrow.setVisibility(View.GONE);
                // Clearing the listener makes a verified row do nothing when tapped.
                realNameLayout.setOnClickListener(null);
            } else {
                realNameText.setText("未设置");
                realNameArrow.setVisibility(View.VISIBLE);
                realNameLayout.setOnClickListener(v -> startVerifyRealName(realName, idcard, v));
            }
        }
    }

    private void startVerifyRealName(String realName, String idcard, View v) {
        // Opens the real-name screen only when checkAuditLogin returns true; request code 2002
        // makes onFragmentResult refresh the page when it returns.
        if (checkAuditLogin()) {
            RealNameAuthFragment authFragment = RealNameAuthFragment.newInstance(realName, idcard);
            startForResult(authFragment, 2002);
        }
    }

    private void setUserInfo() {
        LhhUserInfoVo.DataBean userInfo = UserSession.getInstance().getUserInfo();
        if (userInfo == null) {
            return;
        }
        // The avatar is circle-cropped with a second argument of 2 × screen density, which is 6 at
        // density 3; the placeholder image shows until the bitmap arrives.
        Glide.with(_mActivity)
                .asBitmap()
                .load(userInfo.getUser_icon())
                .transform(new CircleCropTransform(_mActivity, (int) (2 * ScreenUtils.getDensity(_mActivity))))
                .placeholder(R.mipmap.ic_user_login)
                .into(avatarView);
        nicknameText.setText(userInfo.getUser_nickname());
        usernameText.setText("用户名：" + userInfo.getUsername());
        String mobile = userInfo.getMobile();
        // The header line falls back to 未绑定 for a missing phone, while the security row uses 未设置.
        if (TextUtils.isEmpty(mobile)) {
            mobile = "未绑定";
        }
        phoneText.setText("绑定手机：" + mobile);
    }

    private void userLogout() {
        new androidx.appcompat.app.AlertDialog.Builder(_mActivity)
                .setTitle("提示")
                .setMessage("是否退出登录")
                .setPositiveButton("是", (dialog, which) -> {
                    dialog.dismiss();
                    // Only the session is cleared here, after the dialog is dismissed; this method
                    // does not re-render the page itself.
                    UserSession.getInstance().logout();
                })
                .setNegativeButton("否", (dialog, which) -> dialog.dismiss())
                .create()
                .show();
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.phoneLayout) {
            // 手机号：点击进入编辑页
            if (!checkAuditLogin()) {
                return;
            }
            // In bound mode the editor receives the number that showMobile put into
            // phoneStatusText; otherwise it receives an empty string.
            EditFieldFragment editFragment = EditFieldFragment.newInstance(
                    phoneBound,
                    phoneBound ? phoneStatusText.getText().toString() : ""
            );
            startForResult(editFragment, 2001);
        } else if (id == R.id.changePhoneLayout) {
            // 更换手机号：已绑定手机号则进入绑定手机号页面，否则 toast 提示
            if (!checkAuditLogin()) {
                return;
            }
            // Depends on phoneBound from the last render, so the result reflects session data at
            // that time, not a fresh lookup.
            if (phoneBound) {
                startFragment(BindMobileFragment.newInstance());
            } else {
                ToastUtils.showToast(_mActivity, "您还未绑定手机号");
            }
        } else if (id == R.id.userAgreementLayout) {
            // 用户协议
            goUserAgreement();
        } else if (id == R.id.privacyAgreementLayout) {
            // 隐私协议
            goPrivacyAgreement();
        } else if (id == R.id.securityLayout) {
            // 账号安全中心（需要登录）→ 跳新页面（个人资料）
            if (!checkAuditLogin()) {
                return;
            }
            startFragment(new UserInfoFragment());
        } else if (id == R.id.logoutButton) {
            // 退出登录
            userLogout();
        }
    }

    @Override
    public void onFragmentResult(int requestCode, int resultCode, Bundle data) {
        super.onFragmentResult(requestCode, resultCode, data);
        // 手机号/实名认证返回后重新渲染账号安全内容
        if (requestCode == 2001 || requestCode == 2002) {
            refreshUserView();
        }
    }

    @Override
    public void startForResult(ISupportFragment toFragment, int requestCode) {
        // Inside AuditMainActivity the target runs in FragmentHolderActivity with the same request
        // code, which needs it to be a BaseFragment or the cast throws ClassCastException; with
        // any other host the base fragment stack is used.
        if (_mActivity instanceof AuditMainActivity) {
            FragmentHolderActivity.startFragmentForResult(_mActivity, (BaseFragment) toFragment, requestCode);
        } else {
            super.startForResult(toFragment, requestCode);
        }
    }
}
