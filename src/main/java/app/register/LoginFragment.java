/*
 * Shows the account-and-password login screen, looks up and wires its views in bindView, and sends
 * the credentials through the view model's login call. The login button stays grey and disabled
 * until the agreement box is checked, because every change to that box rebuilds the button through
 * updateLoginState. Both agreement pages are started with request code 6001, and onFragmentResult
 * checks the box when that code comes back. The account field is filled from UserSession's last
 * and recent usernames, and a successful login adds the name to that list and pops the fragment.
 * initView has to run before any click, since it calls bindView, which assigns the view fields.
 */
package app.register;

import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.drawable.GradientDrawable;
import android.os.Bundle;
import android.text.Editable;
import android.text.InputType;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.widget.AppCompatEditText;

import com.quavizo.app.audit.data.model.user.LhhUserInfoVo;
import com.quavizo.app.audit.model.UserSession;
import com.quavizo.app.base.BaseFragment;
import com.quavizo.app.core.view.browser.BrowserActivity;
import com.branelix.games.R;

import java.util.List;

import http.HttpCallback;
import config.LoginRegisterOption;
import config.AppUrls;
import constants.StateEventKeys;
import log.Logger;
import preference.PreferenceStore;
import color.ColorUtils;
import utils.ToastUtils;
import viewmodel.LoginViewModel;

public class LoginFragment extends BaseFragment<LoginViewModel>
        implements View.OnClickListener {

    private AppCompatEditText accountInput;
    private AppCompatEditText passwordInput;
    private ImageView accountArrow;

    private Button loginButton;

    private ImageView backButton;

    private TextView forgotPasswordText;

    private TextView agreementText;
    private TextView privacyLink;
    private TextView userAgreementLink;
    private CheckBox agreementCheck;
    private CheckBox showPasswordCheck;

    private LinearLayout contentLayout;


    private TextView registerText;

    /**
     * Switches the field between visible and masked text, then moves the cursor to the end of the
     * current text so typing continues after the existing characters.
     */
    private void setInputVisible(EditText input, boolean isVisible) {
        if (isVisible) {
            input.setInputType(InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD);
        } else {
            input.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
        }
        Editable editable = input.getText();
        int length = editable.length();
        input.setSelection(length);
    }

    /**
     * Rebuilds the login button from the agreement state. Checked gives an orange bottom-to-top
     * gradient, white text and an enabled button; unchecked gives a flat grey fill, grey text and
     * a disabled button. The checkbox passed in also gets its checked or unchecked icon, so the
     * box icon and the button change together.
     */
    private void updateLoginState(CompoundButton buttonView, boolean isChecked) {
        GradientDrawable drawable = new GradientDrawable();
        //设置四个角的弧度
        drawable.setCornerRadius(5 * density);
        if (isChecked) {
            drawable.setOrientation(GradientDrawable.Orientation.BOTTOM_TOP);
            drawable.setColors(new int[]{ColorUtils.getColor(_mActivity, R.color.s_FAA553), ColorUtils.getColor(_mActivity, R.color.s_FA9A1F)});
        } else {
            drawable.setColor(ColorUtils.getColor(_mActivity, R.color.s_BEBEBE));
        }
        loginButton.setBackground(drawable);
        loginButton.setTextColor(ColorUtils.getColor(_mActivity, isChecked ? R.color.white : R.color.s_CECECE));
        loginButton.setEnabled(isChecked);
        buttonView.setButtonDrawable(isChecked ? R.mipmap.ic_login_check : R.mipmap.ic_login_un_check);
    }

    /**
     * Kept as a field so bindView can attach this one instance to the show-password box; each
     * change goes through onPasswordCheckChanged.
     */
    CompoundButton.OnCheckedChangeListener showPasswordListener = (buttonView, isChecked) -> {
        onPasswordCheckChanged(buttonView, isChecked);
    };

    private void onPasswordCheckChanged(CompoundButton buttonView, boolean isChecked) {
        // Only the show-password box toggles the password field; changes from any other button
        // using this listener are ignored.
        if (buttonView.getId() == R.id.show_password_check) {
            setInputVisible(passwordInput, isChecked);
        }
    }

    private void onAgreementCheckChanged(CompoundButton buttonView, boolean isChecked) {
        updateLoginState(buttonView, isChecked);
    }

    /**
     * Flipping the checkbox fires its listener, which updates the login button, so tapping the
     * agreement text behaves like tapping the box.
     */
    private void toggleAgreement(View view) {
        agreementCheck.setChecked(!agreementCheck.isChecked());
    }

    /**
     * Opens the privacy policy in the in-app browser with request code 6001; onFragmentResult
     * treats that code as agreement and checks the box.
     */
    private void openPrivacyPolicy(View view) {
        Intent intent = new Intent(_mActivity, BrowserActivity.class);
        intent.putExtra("url", AppUrls.PRIVACY_POLICY_URL);
        _mActivity.startActivityForResult(intent, 6001);
    }

    /**
     * Same flow as openPrivacyPolicy but for the user-agreement page; because both share code
     * 6001, returning from either page checks the box.
     */
    private void openUserAgreement(View view) {
        Intent intent = new Intent(_mActivity, BrowserActivity.class);
        intent.putExtra("url", AppUrls.USER_AGREEMENT_URL);
        _mActivity.startActivityForResult(intent, 6001);
    }

    @Override
    public int getContentResId() {
        return R.id.content;
    }

    @Override
    public int getLayoutResId() {
        return R.layout.fragment_login;
    }

    @Override
    public Object getStateEventKey() {
        return StateEventKeys.LOGIN;
    }


    /**
     * The bundle is attached empty, and nothing in this class reads it.
     */
    public static LoginFragment newInstance() {
        LoginFragment fragment = new LoginFragment();
        Bundle bundle = new Bundle();
        fragment.setArguments(bundle);
        return fragment;
    }

    /**
     * Marks the page as loaded, sets an empty title with no bottom line, then binds the views, so
     * every field is assigned before any listener can fire.
     */
    @Override
    public void initView(Bundle state) {
        super.initView(state);
        showSuccess();
        initActionBackBarAndTitle("");
        setTitleBottomLine(View.GONE);

        bindView();
    }

    /**
     * Runs last in bindView, after the button's first gradient has been set, so the unchecked
     * state applied here replaces that gradient.
     */
    private void bindListeners() {
        agreementCheck.setOnCheckedChangeListener((buttonView, isChecked) -> {
            onAgreementCheckChanged(buttonView, isChecked);
        });
        // setChecked(false) on a box that is already unchecked does not notify the listener, so
        // updateLoginState is called directly to make sure the button starts disabled.
        agreementCheck.setChecked(false);
        updateLoginState(agreementCheck, false);
        agreementText.setOnClickListener(view -> {
            toggleAgreement(view);
        });
        privacyLink.setOnClickListener(view -> openPrivacyPolicy(view));
        // The user-agreement link gets its text and click handler only when this option is on;
        // otherwise this method leaves it untouched.
        if(LoginRegisterOption.showAgreementLink){
            StringBuilder str = new StringBuilder("和《隐私协议》");
            SpannableString spannableString = new SpannableString(str.toString());
            // The span runs from 0 to 1, so only the first character turns white and the rest
            // keeps the view's text colour.
            spannableString.setSpan(
                    new ForegroundColorSpan(ColorUtils.getColor(_mActivity, R.color.white)),
                    0,
                    1,
                    Spanned.SPAN_INCLUSIVE_EXCLUSIVE
            );
            userAgreementLink.setText(spannableString);
            userAgreementLink.setOnClickListener(view -> openUserAgreement(view));
        }

    }

    /**
     * Looks up every view, wires the click handlers, and fills the account field and the arrow
     * from stored state before bindListeners runs.
     */
    private void bindView() {
        accountInput = findViewById(R.id.input_account);
        passwordInput = findViewById(R.id.input_password);
        accountArrow = findViewById(R.id.btn_account_arrow);
        showPasswordCheck = findViewById(R.id.show_password_check);
        loginButton = findViewById(R.id.login_button);
        registerText = findViewById(R.id.tv_register);
        forgotPasswordText = findViewById(R.id.tv_forgot_password);
        backButton = findViewById(R.id.iv_back);
        agreementCheck = findViewById(R.id.agreement_check);
        agreementText = findViewById(R.id.agreement_text);
        privacyLink = findViewById(R.id.privacy_link);
        userAgreementLink = findViewById(R.id.user_agreement_link);
        agreementText.setText("登录即同意");
        contentLayout = findViewById(R.id.ll_content);
        // Back simply pops this fragment and skips the onClick dispatch.
        backButton.setOnClickListener(v -> {
            pop();
        });
        loginButton.setOnClickListener(this);
        registerText.setOnClickListener(this);
        accountArrow.setOnClickListener(this);
        forgotPasswordText.setOnClickListener(this);
        showPasswordCheck.setOnCheckedChangeListener(showPasswordListener);

        GradientDrawable drawable = new GradientDrawable();
        //设置四个角
        drawable.setCornerRadius(5 * density);
        drawable.setOrientation(GradientDrawable.Orientation.BOTTOM_TOP);
        drawable.setColors(new int[]{ColorUtils.getColor(_mActivity, R.color.s_FAA553), ColorUtils.getColor(_mActivity, R.color.s_FA9A1F)});
        loginButton.setBackground(drawable);

        // Prefills the last username and puts the cursor after it; a null or empty saved name
        // leaves the field blank.
        String savedAccount = UserSession.getInstance().getLastUsername();
        if (!TextUtils.isEmpty(savedAccount)) {
            accountInput.setText(savedAccount);
            accountInput.setSelection(accountInput.getText().length());
        }

        PreferenceStore marketPrefs = new PreferenceStore(_mActivity, "SP_MARKET_INIT");
        // The tv_app_beian line is shown only for stored market types 0 and 1; any other value
        // hides it.
        int marketType = marketPrefs.getInt("SP_MARKET_INIT_INDEX_MODEL_TYPE");
        if (marketType == 0 || marketType == 1) {
            if (TextUtils.isEmpty("鄂ICP备0000000000号-1A")) {
                findViewById(R.id.tv_app_beian).setVisibility(View.GONE);
            } else {
                findViewById(R.id.tv_app_beian).setVisibility(View.VISIBLE);
                ((TextView) findViewById(R.id.tv_app_beian)).setText("APP备案码：鄂ICP备0000000000号-1A");
            }
        } else {
            findViewById(R.id.tv_app_beian).setVisibility(View.GONE);
        }
        // Tapping that line opens a fixed page in the in-app browser.
        findViewById(R.id.tv_app_beian).setOnClickListener(v -> {
            BrowserActivity.open(_mActivity, "https://beian.miit.gov.cn/");
        });

        // The drop-down arrow appears only when there is at least one recent username, which is
        // the same guard showAccountPicker uses.
        List<String> recentUsernames = UserSession.getInstance().getRecentUsernames();
        if (recentUsernames != null && recentUsernames.size() != 0) {
            accountArrow.setVisibility(View.VISIBLE);
        } else {
            accountArrow.setVisibility(View.GONE);
        }

        bindListeners();
    }

    @Override
    public void onClick(View v) {
        final int id = v.getId();
        switch (id) {
            case R.id.btn_account_arrow:  // 下拉选项
                showAccountPicker();
                break;
            case R.id.login_button:
                // Both inputs are trimmed, so input made only of spaces counts as empty and the
                // field's hint is shown as the warning. The trimmed values are what login
                // receives.
                String account = accountInput.getText().toString().trim();
                if (TextUtils.isEmpty(account)) {
                    ToastUtils.showWarning(_mActivity, accountInput.getHint());
                    return;
                }
                String pwd = passwordInput.getText().toString().trim();
                if (TextUtils.isEmpty(pwd)) {
                    ToastUtils.showWarning(_mActivity, passwordInput.getHint());
                    return;
                }
                login(account, pwd);
                break;
            case R.id.tv_register:
                // Each tap pushes a new fragment on top of this one.
                AccountRegisterFragment fragment = new AccountRegisterFragment();
                start(fragment);
                break;
            case R.id.tv_forgot_password:
                ForgotPasswordFragment forgotPwdFragment = new ForgotPasswordFragment();
                start(forgotPwdFragment);
                break;
            default:
                break;
        }
    }

    /**
     * Does nothing when there is no view model. onBefore and onAfter show and hide the loading
     * dialog. Success needs both a response and its data: the username is then added to the recent
     * list and the fragment pops. Otherwise the response's message is shown, or a generic failure
     * text when there is no response at all.
     */
    private void login(String username, String passward) {
        if (mViewModel != null) {
            mViewModel.login(username, passward, new HttpCallback<LhhUserInfoVo>() {
                @Override
                public void onBefore() {
                    super.onBefore();
                    loading("正在登录...");
                }

                @Override
                public void onAfter() {
                    super.onAfter();
                    loadingComplete();
                }

                @Override
                public void onSuccess(LhhUserInfoVo userInfoVo) {
                    if (userInfoVo != null && userInfoVo.getData() != null) {
                        Logger.d(userInfoVo.getData().toString());
                        ToastUtils.showSuccess("登录成功");
                        UserSession.getInstance().addRecentUsername(username);
                        pop();
                    } else {
                        ToastUtils.showError(_mActivity, userInfoVo != null ? userInfoVo.getMsg() : "登录失败");
                    }
                }
            });
        }
    }

    /**
     * Lists the recent usernames in a dialog, logging each one first; with none, no dialog
     * appears. Tapping a row hands the same array and the row index to onAccountSelected.
     */
    public void showAccountPicker() {
        List<String> recentUsernames = UserSession.getInstance().getRecentUsernames();
        if (recentUsernames != null && recentUsernames.size() != 0) {
            for (String name : recentUsernames) {
                Logger.d("account:" + name);
            }
            String[] items = recentUsernames.toArray(new String[recentUsernames.size()]);

            new AlertDialog.Builder(_mActivity)
                    .setTitle("请选择账号")
                    .setItems(items, (dialog, which) -> {
                        onAccountSelected(items, dialog, which);
                    })
                    .create()
                    .show();
        }
    }

    /**
     * The index picks the name from the same array the dialog shows, so tapping the second row
     * sets items[1]; the cursor then goes to the end of the name.
     */
    private void onAccountSelected(String[] items, DialogInterface dialog, int which) {
        String selected = items[which];
        accountInput.setText(selected);
        accountInput.setSelection(accountInput.getText().length());
    }

    @Override
    public void onFragmentResult(int requestCode, int resultCode, Bundle data) {
        super.onFragmentResult(requestCode, resultCode, data);
        if (requestCode == 6001) {
            agreementCheck.setChecked(true);
        }
    }
}
