/*
 * Shows the signed-in user's account center: avatar, nickname, username, bound mobile, real-name
 * status, agreement links, a record number row and a logout button. initView sets up the title bar
 * and then calls bindViews, which looks up every view, sends row clicks to onClick, styles the
 * logout button and profile card, and calls setData to fill the screen from the user info held by
 * UserSession. The mobileBound flag written by showMobile decides how the two mobile rows behave
 * in onClick. Child screens started with request codes 2001 and 2002 come back through
 * onFragmentResult, which rereads the session and redraws the same fields.
 */
package app.account;

import android.content.DialogInterface;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.widget.AppCompatImageView;

import com.bumptech.glide.Glide;
import com.quavizo.app.audit.data.model.user.LhhUserInfoVo;
import com.quavizo.app.audit.model.UserSession;
import com.quavizo.app.base.BaseFragment;
import com.quavizo.app.core.view.browser.BrowserActivity;
import com.quavizo.app.core.view.user.AccountCancelFragment;
import com.quavizo.app.utils.ClipboardUtils;
import com.branelix.games.R;

import utils.ScreenUtils;
import utils.ToastUtils;
import transform.CircleCropTransform;
import color.ColorUtils;

/**
 * Registers itself as the click listener for the rows wired in bindViews, so onClick tells them
 * apart by view id.
 */
public class AccountCenterFragment extends BaseFragment implements View.OnClickListener {

    private LinearLayout headerRow;
    private AppCompatImageView avatarImage;
    private LinearLayout nicknameRow;
    private TextView nicknameText;
    private TextView usernameText;
    private TextView mobileText;
    private LinearLayout profileCard;
    private LinearLayout mobileRow;
    private TextView mobileStatusText;
    private LinearLayout realNameRow;
    private TextView realNameText;
    private ImageView realNameArrow;
    private LinearLayout userAgreementRow;
    private LinearLayout privacyRow;
    private LinearLayout bindMobileRow;
    private Button logoutButton;
    private LinearLayout settingsRow;
    private LinearLayout icpRow;
    private TextView icpText;

    /**
     * True only after showMobile finds a non-empty mobile; it keeps its last value (false at
     * start) when the session has no user info, and it gates the bind-mobile row in onClick.
     */
    private boolean mobileBound = false;

    /**
     * Request code 2002 makes onFragmentResult reread the session when the real-name screen
     * returns.
     */
    private void startRealNameAuth(String realName, String idcard, View view) {
        startForResult(RealNameAuthFragment.newInstance(realName, idcard), 2002);
    }

    /**
     * Dismisses the dialog, clears the session through UserSession, then pops this fragment.
     */
    private void onLogoutConfirm(DialogInterface dialog, int which) {
        dialog.dismiss();
        UserSession.getInstance().logout();
        pop();
    }

    /**
     * Needs no fragment state, so it is static and passed as a method reference.
     */
    private static void onLogoutCancel(DialogInterface dialog, int which) {
        dialog.dismiss();
    }

    /**
     * With no user info nothing changes, so both the label and mobileBound keep their previous
     * values.
     */
    private void showMobile() {
        LhhUserInfoVo.DataBean userInfo = UserSession.getInstance().getUserInfo();
        if (userInfo != null) {
            String mobile = userInfo.getMobile();
            // TextUtils.isEmpty treats null and "" alike, so a missing number shows the not-set
            // label.
            if (!TextUtils.isEmpty(mobile)) {
                mobileStatusText.setText(mobile);
                mobileBound = true;
            } else {
                mobileStatusText.setText("未设置");
                mobileBound = false;
            }
        }
    }

    private void showRealName() {
        LhhUserInfoVo.DataBean userInfo = UserSession.getInstance().getUserInfo();
        if (userInfo != null) {
            String real_name = userInfo.getReal_name();
            String idcard = userInfo.getIdcard();
            // Both the name and the ID number must be non-empty to count as set; with only one of
            // them, e.g. a name but an empty ID, the row stays clickable.
            if (!TextUtils.isEmpty(real_name) && !TextUtils.isEmpty(idcard)) {
                String formatedReal_name = ClipboardUtils.formatRealName(real_name);
                String formatedIdcard = ClipboardUtils.formatIdCard(idcard);
                realNameText.setText(formatedReal_name + "," + formatedIdcard);
                realNameArrow.setVisibility(View.GONE);
                // Clearing the listener makes a completed row inert; a later refresh that finds
                // the data incomplete attaches a new one.
                realNameRow.setOnClickListener(null);
            } else {
                realNameText.setText("未设置");
                realNameArrow.setVisibility(View.VISIBLE);
                // The lambda captures the values read now and passes them to the auth screen; they
                // are replaced on the next setData, which onFragmentResult runs after that screen
                // returns.
                realNameRow.setOnClickListener(v -> startRealNameAuth(real_name, idcard, v));
            }
        }
    }

    /**
     * Every show method writes to these fields, so the lookups must finish before setData runs at
     * the end of this method.
     */
    private void bindViews() {
        headerRow = findViewById(R.id.llContentView);
        avatarImage = findViewById(R.id.iv_avatar);
        nicknameRow = findViewById(R.id.ll_user_nickname);
        nicknameText = findViewById(R.id.tv_nickname);
        usernameText = findViewById(R.id.tv_account_name);
        mobileText = findViewById(R.id.tv_mobile);
        profileCard = findViewById(R.id.ll_profile_card);
        mobileRow = findViewById(R.id.ll_mobile);
        mobileStatusText = findViewById(R.id.tv_mobile_status);
        realNameRow = findViewById(R.id.ll_real_name);
        realNameText = findViewById(R.id.tv_real_name);
        realNameArrow = findViewById(R.id.iv_real_name_arrow);
        userAgreementRow = findViewById(R.id.ll_user_agreement);
        privacyRow = findViewById(R.id.ll_privacy);
        bindMobileRow = findViewById(R.id.ll_bind_mobile);
        logoutButton = findViewById(R.id.btn_logout);
        settingsRow = findViewById(R.id.ll_account_settings);
        icpRow = findViewById(R.id.ll_governmental_record);
        icpText = findViewById(R.id.tv_icp_number);

        mobileRow.setOnClickListener(this);
        bindMobileRow.setOnClickListener(this);
        userAgreementRow.setOnClickListener(this);
        privacyRow.setOnClickListener(this);
        settingsRow.setOnClickListener(this);
        icpRow.setOnClickListener(this);

        // 退出按钮圆角白色背景
        GradientDrawable logoutDrawable = new GradientDrawable();
        // Corner radius scales with density, e.g. a density of 3.0 gives a 60 px corner.
        logoutDrawable.setCornerRadius(density * 20.0F);
        logoutDrawable.setColor(Color.parseColor("#FFFFFF"));
        logoutButton.setBackground(logoutDrawable);
        // 用户卡片圆角背景
        GradientDrawable cardDrawable = new GradientDrawable();
        cardDrawable.setCornerRadius(density * 20.0F);
        cardDrawable.setColor(ColorUtils.getColor(_mActivity, R.color.white));
        profileCard.setBackground(cardDrawable);

        logoutButton.setOnClickListener(this);

        // Called only after every lookup and background is in place, so the show methods find
        // their views bound.
        setData();

        String certificateOfGPC = "鄂ICP备00000000号-1";
        // The record row and its bottom divider are hidden or shown together, so the divider
        // always matches the row.
        if (TextUtils.isEmpty(certificateOfGPC)) {
            icpRow.setVisibility(View.GONE);
            findViewById(R.id.tv_divider_bottom).setVisibility(View.GONE);
        } else {
            icpRow.setVisibility(View.VISIBLE);
            findViewById(R.id.tv_divider_bottom).setVisibility(View.VISIBLE);
            icpText.setText(certificateOfGPC);
        }
    }

    /**
     * Each of the three steps rereads the user info from UserSession, so calling this again after
     * a child screen returns picks up any change.
     */
    private void setData() {
        setUserInfo();
        showMobile();
        showRealName();
    }

    private void setUserInfo() {
        LhhUserInfoVo.DataBean userInfo = UserSession.getInstance().getUserInfo();
        // Without user info the avatar and labels keep whatever they showed before.
        if (userInfo == null) {
            return;
        }
        // Glide loads the icon as a bitmap, crops it round with a width argument of three times
        // the screen width, and shows the login placeholder while loading.
        Glide.with(_mActivity).asBitmap()
                .load(userInfo.getUser_icon())
                .transform(new CircleCropTransform(_mActivity, (int) (ScreenUtils.getScreenWidth(_mActivity) * 3.0F)))
                .placeholder(R.mipmap.ic_user_login)
                .into(avatarImage);

        // String concatenation turns a null nickname or username into the text "null".
        nicknameText.setText("昵称：" + userInfo.getUser_nickname());
        usernameText.setText("用户名：" + userInfo.getUsername());

        String mobile = userInfo.getMobile();
        // This header line uses its own not-bound label, separate from the not-set label
        // showMobile writes into the status row.
        String mobileStr = TextUtils.isEmpty(mobile) ? "未绑定" : mobile;
        mobileText.setText("绑定手机：" + mobileStr);
    }

    /**
     * Nothing happens until the user confirms; the positive button routes to onLogoutConfirm and
     * the negative one only closes the dialog.
     */
    private void userLogout() {
        new AlertDialog.Builder(_mActivity)
                .setTitle("提示")
                .setMessage("是否退出登录")
                .setPositiveButton("是", this::onLogoutConfirm)
                .setNegativeButton("否", AccountCenterFragment::onLogoutCancel)
                .create().show();
    }

    @Override
    public int getLayoutResId() {
        return R.layout.fragment_account_center;
    }

    @Override
    public Object getStateEventKey() {
        return null;
    }

    @Override
    public int getContentResId() {
        return R.id.llContentView;
    }

    @Override
    public void initView(Bundle savedInstanceState) {
        super.initView(savedInstanceState);
        showSuccess();
        initActionBackBarAndTitle("个人中心");
        setActionBackBar(R.mipmap.ic_actionbar_back_white);
        setTitleBottomLine(View.GONE);
        setTitleColor(ColorUtils.getColor(_mActivity, R.color.white));

        // Runs after the title bar is styled and fills the screen at once through setData.
        bindViews();
    }

    @Override
    public void onClick(View view) {
        // Compares ids in an if-chain; a view id not listed here does nothing.
        int id = view.getId();
        if (id == R.id.ll_mobile) {
            // Passes the current bind state and the shown status text, which is either the number
            // or the not-set label; code 2001 triggers a refresh on return.
            startForResult(EditFieldFragment.newInstance(mobileBound, mobileStatusText.getText().toString()), 2001);
        } else if (id == R.id.ll_bind_mobile) {
            // Only a bound number leads to BindMobileFragment; otherwise a toast says no number is
            // bound.
            if (mobileBound) {
                startForResult(BindMobileFragment.newInstance(), 2001);
            } else {
                ToastUtils.showLong(_mActivity, "您还未绑定手机号");
            }
        } else if (id == R.id.ll_user_agreement) {
            goUserAgreement();
        } else if (id == R.id.ll_privacy) {
            goPrivacyAgreement();
        } else if (id == R.id.btn_logout) {
            userLogout();
        } else if (id == R.id.ll_account_settings) {
            startFragment(AccountCancelFragment.newAuditInstance());
        } else if (id == R.id.ll_governmental_record) {
            // Opens a fixed web page in BrowserActivity.
            BrowserActivity.open(_mActivity, "https://beian.miit.gov.cn/");
        }
    }

    @Override
    public void onFragmentResult(int requestCode, int resultCode, Bundle data) {
        super.onFragmentResult(requestCode, resultCode, data);
        // Refreshes on either code whatever the resultCode, so a cancelled child screen also
        // causes a reread.
        if (requestCode == 2001 || requestCode == 2002) {
            setData();
        }
    }
}
