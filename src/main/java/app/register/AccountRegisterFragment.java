/*
 * Runs a two-mode account registration screen. A ViewAnimator flips between a phone form (number,
 * SMS code, password) and a username form (username, password, confirmation). onClick sends clicks
 * to validation methods, which pass the inputs to the RegisterViewModel. Both register calls end
 * in handleRegisterResult, which saves the session and closes the activity on success. Requesting
 * an SMS code starts a one-second Handler loop that counts the shared countdownSeconds field down.
 * The submit button stays grey and disabled until the agreement box is checked, and a result with
 * request code 6000 checks that box.
 */
package app.register;

import android.content.Intent;
import android.graphics.drawable.GradientDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.text.InputType;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.ViewAnimator;

import com.quavizo.app.audit.data.model.user.LhhUserInfoVo;
import com.quavizo.app.audit.model.UserSession;
import com.quavizo.app.base.BaseFragment;
import com.quavizo.app.core.data.model.user.VerificationCodeVo;
import com.quavizo.app.core.view.browser.BrowserActivity;
import com.quavizo.app.utils.ClipboardUtils;
import com.branelix.games.R;

import config.AppUrls;
import constants.StateEventKeys;

import http.HttpCallback;

import log.Logger;

import utils.ToastUtils;

import phone.PhoneUtils;

import viewmodel.RegisterViewModel;

import color.ColorUtils;

import config.FeatureFlags;

public class AccountRegisterFragment extends BaseFragment<RegisterViewModel> implements View.OnClickListener {

    private LinearLayout contentLayout;
    private ViewAnimator viewAnimator;
    private LinearLayout phoneLayout;
    private EditText phoneInput;
    private EditText codeInput;
    private FrameLayout codeButtonFrame;
    private TextView getCodeText;
    private LinearLayout countdownLayout;
    private TextView countdownText;
    private EditText passwordInput;
    private CheckBox passwordToggle;
    private LinearLayout usernameLayout;
    private EditText usernameInput;
    private EditText usernamePasswordInput;
    private CheckBox usernamePasswordToggle;
    private EditText confirmPasswordInput;
    private CheckBox confirmPasswordToggle;
    private CheckBox agreementCheck;
    private TextView agreementToggleText;
    private TextView userAgreementText;
    private Button submitButton;
    private TextView switchModeText;
    private TextView privacyLinkText;
    /**
     * One listener is shared by all three visibility checkboxes; onPasswordToggle tells them apart
     * by view id.
     */
    CompoundButton.OnCheckedChangeListener checkedListener = (button, isChecked) -> onPasswordToggle(button, isChecked);
    /**
     * Seconds left before another code can be requested. countdownRunnable decrements it on every
     * tick and resets it to 60 once it drops below zero.
     */
    private int countdownSeconds = 60;
    /**
     * Runs countdownRunnable on the thread that created the fragment; onDestroy clears its pending
     * callbacks.
     */
    Handler handler = new Handler();
    /**
     * Swaps the input type between plain-visible and masked, then puts the cursor back at the end
     * of the text so it does not jump after the type change.
     */
    private void togglePasswordVisibility(EditText editText, boolean visible) {
        if(visible) {
            editText.setInputType(InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD);
        }
        else {
            editText.setInputType(InputType.TYPE_TEXT_VARIATION_PASSWORD | InputType.TYPE_CLASS_TEXT);
        }
        editText.setSelection(editText.getText().length());
    }
    /**
     * Builds a fresh rounded background on every call. Checked gives a vertical two-colour
     * gradient, dark text and an enabled submit button; unchecked gives flat light grey, grey text
     * and a disabled button. The checkbox icon is also swapped to match, so this method alone sets
     * what the agreement controls look like.
     */
    private void updateAgreementState(CompoundButton button, boolean isChecked) {
        GradientDrawable background = new GradientDrawable();
        background.setCornerRadius(density * 5);
        if (isChecked) {
            background.setOrientation(GradientDrawable.Orientation.BOTTOM_TOP);
            background.setColors(new int[]{
                    ColorUtils.getColor(_mActivity, R.color.c_f9d489),
                    ColorUtils.getColor(_mActivity, R.color.c_faac7b)
            });
            submitButton.setBackground(background);
            submitButton.setTextColor(ColorUtils.getColor(_mActivity,R.color.c_35291f));
            submitButton.setEnabled(true);
            button.setButtonDrawable(R.mipmap.ic_login_check);
        } else {
            background.setColor(ColorUtils.getColor(_mActivity, R.color.c_eeeeee));
            submitButton.setBackground(background);
            submitButton.setTextColor(ColorUtils.getColor(_mActivity,R.color.c_999999));
            submitButton.setEnabled(false);
            button.setButtonDrawable(R.mipmap.ic_login_un_check);
        }
    }
    /**
     * 请求发送验证码
     *
     * @param username 手机号
     */
    private void requestVerificationCode(String username) {
        // Nothing happens if no view model is attached, so the loading dialog never appears
        // either.
        if (mViewModel != null) {
            mViewModel.sendVerificationCode(username, 1, new HttpCallback<VerificationCodeVo>() {
                @Override
                public void onSuccess(VerificationCodeVo data) {
                    // A null response shows no message at all. Only a success state starts the
                    // countdown, so a failed send leaves the get-code button usable.
                    if (data != null) {
                        if (data.isStateOK()) {
                            ToastUtils.showSuccess(_mActivity, _mActivity.getResources().getString(R.string.pay_check_code));
                            handler.post(countdownRunnable);
                        } else {
                            ToastUtils.showError(_mActivity, data.getMsg());
                        }
                    }

                }

                @Override
                public void onAfter() {
                    super.onAfter();
                    loadingComplete();
                }

                @Override
                public void onBefore() {
                    super.onBefore();
                    loading("获取验证码...");
                }
            });
        }
    }

    /**
     * Each tick first decrements, then either shows the remaining time or resets. Starting from
     * 60, the first run shows "59s" at once and the run that shows "0s" comes 59 seconds later.
     * One second after that the value drops to -1, so the get-code text reappears and the counter
     * goes back to 60. While counting, the get-code text is GONE, so it cannot be tapped again.
     */
    Runnable countdownRunnable = new Runnable() {
        @Override
        public void run() {
            countdownSeconds--;
            if (countdownSeconds < 0) {
                getCodeText.setVisibility(View.VISIBLE);
                countdownLayout.setVisibility(View.GONE);
                setCodeButtonStyle(false);
                countdownSeconds = 60;
                // Stops the loop by not posting again; removeCallbacks also drops any stray copy
                // still queued.
                handler.removeCallbacks(this);
            } else {
                getCodeText.setVisibility(View.GONE);
                countdownLayout.setVisibility(View.VISIBLE);
                setCodeButtonStyle(true);
                countdownText.setText(String.valueOf(countdownSeconds) + "s");
                handler.postDelayed(this, 1000);
            }
        }
    };
    /**
     * Reads whichever child the animator shows right now, so callers get the mode in effect after
     * any flip.
     */
    private boolean isPhoneMode() {
        return viewAnimator.getCurrentView().getId() == R.id.llPhoneMode;
    }

    private void onPasswordToggle(CompoundButton button, boolean isChecked) {
        switch (button.getId()) {
            case R.id.switchUsernamePasswordView:
                togglePasswordVisibility(usernamePasswordInput, isChecked);
                break;
            case R.id.switchPasswordView:
                togglePasswordVisibility(passwordInput, isChecked);
                break;
            case R.id.switchPasswordTwoView:
                togglePasswordVisibility(confirmPasswordInput, isChecked);
                break;
            default:
                break;
        }
    }

    /**
     * Every agreement change goes through updateAgreementState, keeping the submit button in step
     * with the box.
     */
    private void onAgreementChanged(CompoundButton button, boolean isChecked) {
        updateAgreementState(button, isChecked);
    }

    private void toggleAgreement(View view) {
        agreementCheck.setChecked(!agreementCheck.isChecked());
    }
    /**
     * Must run before any handler or validation method, since all of them use the fields assigned
     * here.
     */
    private void bindViews() {
        contentLayout = findViewById(R.id.content_layout);
        viewAnimator = findViewById(R.id.va_animation);
        phoneLayout = findViewById(R.id.llPhoneMode);
        phoneInput = findViewById(R.id.edt_phone);
        codeInput = findViewById(R.id.edt_verification_code);
        codeButtonFrame = findViewById(R.id.flVerificationCode);
        getCodeText = findViewById(R.id.tv_sms_code);
        countdownLayout = findViewById(R.id.llSmsCountdown);
        countdownText = findViewById(R.id.tvSmsCountdown);
        passwordInput = findViewById(R.id.edt_pwd);
        passwordToggle = findViewById(R.id.switchPasswordView);
        usernameLayout = findViewById(R.id.llUsernameMode);
        usernameInput = findViewById(R.id.edtPhone);
        usernamePasswordInput = findViewById(R.id.edtPassword);
        usernamePasswordToggle = findViewById(R.id.switchUsernamePasswordView);
        confirmPasswordInput = findViewById(R.id.edtPasswordTwo);
        confirmPasswordToggle = findViewById(R.id.switchPasswordTwoView);
        agreementCheck = findViewById(R.id.cb_read_and_agree);
        agreementToggleText = findViewById(R.id.tv_read_and_agree);
        userAgreementText = findViewById(R.id.tv_user_agreement);
        submitButton = findViewById(R.id.btnConfirm);
        switchModeText = findViewById(R.id.tvSwitchMode);
        privacyLinkText = findViewById(R.id.tv_privacy_policy);

        // Starts the code button in its idle colour before any countdown runs.
        setCodeButtonStyle(false);
        switchModeText.setOnClickListener(this);
        submitButton.setOnClickListener(this);
        getCodeText.setOnClickListener(this);
        usernamePasswordToggle.setOnCheckedChangeListener(checkedListener);
        passwordToggle.setOnCheckedChangeListener(checkedListener);
        confirmPasswordToggle.setOnCheckedChangeListener(checkedListener);
        viewAnimator.setInAnimation(AnimationUtils.loadAnimation(_mActivity,R.anim.left_in));
        viewAnimator.setOutAnimation(AnimationUtils.loadAnimation(_mActivity,R.anim.right_out));
        // The visibility listener is attached before this call, so the confirmation field starts
        // unmasked.
        confirmPasswordToggle.setChecked(true);
        bindListeners();
    }
    /**
     * Opens the agreement page in the in-app browser with request code 6000; onFragmentResult uses
     * that code to tick the agreement box.
     */
    private void openUserAgreement(View view) {
        Intent intent = new Intent(_mActivity, BrowserActivity.class);
        intent.putExtra("url", AppUrls.USER_AGREEMENT_URL);
        _mActivity.startActivityForResult(intent, 6000);
    }
    private void openPrivacyPolicy(View view) {
        Intent intent = new Intent(_mActivity, BrowserActivity.class);
        intent.putExtra("url", AppUrls.PRIVACY_POLICY_URL);
        _mActivity.startActivityForResult(intent, 6000);
    }

    private void registerByPhone(String phone, String captcha, String password) {
        if (mViewModel != null) {
            mViewModel.registerByPhone(phone, captcha, password, new HttpCallback<LhhUserInfoVo>() {

                @Override
                public void onSuccess(LhhUserInfoVo data) {
                    // On success the phone number is the name stored in the recent-usernames list.
                    handleRegisterResult(phone, data);
                }

                @Override
                public void onBefore() {
                    super.onBefore();
                    loading("正在注册...");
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
     * Checks run in order and stop at the first failure, each with its own warning. The phone must
     * be non-empty, the code non-empty, and the password free of Chinese characters, non-empty and
     * 6 to 18 characters long after trimming. A 5-character password therefore fails with the
     * field's hint as the message. The phone number's format is not checked here.
     */
    private void submitPhoneRegister() {
        String phone = phoneInput.getText().toString().trim();
        if (TextUtils.isEmpty(phone)) {
            ToastUtils.showWarning(_mActivity, R.string.phone_number_null);
            return;
        }
        String smsCode = codeInput.getText().toString().trim();
        if (TextUtils.isEmpty(smsCode)) {
            ToastUtils.showWarning(_mActivity, codeInput.getHint());
            return;
        }
        String password = passwordInput.getText().toString().trim();
        if(ClipboardUtils.containsChinese(password)){
            ToastUtils.showWarning(_mActivity, "密码不支持中文");
            return;
        }
        if (TextUtils.isEmpty(password)) {
            ToastUtils.showWarning(_mActivity, passwordInput.getHint());
            return;
        }
        if (password.length() < 6 || password.length() > 18) {
            ToastUtils.showWarning(_mActivity, passwordInput.getHint());
            return;
        }
        registerByPhone(phone, smsCode, password);
    }

    /**
     * The username must pass PhoneUtils.isMobile. The password follows the same rules as phone
     * mode, and the confirmation must be non-empty and equal to the password after both are
     * trimmed.
     */
    private void submitUsernameRegister() {
        String phone = usernameInput.getText().toString().trim();
        if (!PhoneUtils.isMobile(phone)) {
            ToastUtils.showWarning(_mActivity, usernameInput.getHint());
            return;
        }
        String password = usernamePasswordInput.getText().toString().trim();
        if(ClipboardUtils.containsChinese(password)){
            ToastUtils.showWarning(_mActivity, "密码不支持中文");
            return;
        }
        if (TextUtils.isEmpty(password)) {
            ToastUtils.showWarning(_mActivity, usernamePasswordInput.getHint());
            return;
        }
        if (password.length() < 6 || password.length() > 18) {
            ToastUtils.showWarning(_mActivity, usernamePasswordInput.getHint());
            return;
        }
        String confirmPassword = confirmPasswordInput.getText().toString().trim();
        if (TextUtils.isEmpty(confirmPassword)) {
            ToastUtils.showWarning(_mActivity, confirmPasswordInput.getHint());
            return;
        }
        if (!TextUtils.equals(password, confirmPassword)) {
            ToastUtils.showWarning(_mActivity, "两次密码不一致");
            return;
        }
        registerByUsername(phone, password);
    }

    /**
     * Closes the loading dialog itself as well as in each callback's onAfter. A null response does
     * nothing. Success needs both an OK state and a non-null payload, and in that case it records
     * the username, stores the user info in UserSession and finishes the host activity.
     */
    private void handleRegisterResult(String username, LhhUserInfoVo data) {
        loadingComplete();
        if (data != null) {
            if (data.isStateOK() && data.getData() != null) {
                Logger.d(data.getData().toString());
                ToastUtils.showSuccess("注册成功");
                UserSession.getInstance().addRecentUsername(username);
                UserSession.getInstance().setUserInfo(data.getData());
                _mActivity.finish();
            } else {
                ToastUtils.showError(_mActivity, data.getMsg());
            }
        }
    }

    /**
     * Only checks that the number is not empty; any format check is left to the server's response.
     */
    private void onGetCodeClicked() {
        String phone = phoneInput.getText().toString().trim();
        if (TextUtils.isEmpty(phone)) {
            ToastUtils.showWarning(_mActivity, _mActivity.getResources().getString(R.string.phone_number_null));
            return;
        }
        requestVerificationCode(phone);
    }
    /**
     * Countdown and idle states differ only in fill colour; the corner radius scales with screen
     * density.
     */
    private void setCodeButtonStyle(boolean isCountdownMode) {
        GradientDrawable drawable = new GradientDrawable();
        drawable.setCornerRadius(12 * density);
        if (isCountdownMode) {
            drawable.setColor(ColorUtils.getColor(_mActivity, R.color.c_ffb50b));
        } else {
            drawable.setColor(ColorUtils.getColor(_mActivity, R.color.c_ff6727));
        }
        codeButtonFrame.setBackground(drawable);
    }
    private void registerByUsername(String username, String password) {
        if (mViewModel != null) {
            mViewModel.registerByUsername(username, password, new HttpCallback<LhhUserInfoVo>() {
                @Override
                public void onSuccess(LhhUserInfoVo data) {
                    handleRegisterResult(username,data);
                }

                @Override
                public void onBefore() {
                    super.onBefore();
                    loading("正在注册...");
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
     * Called last from bindViews. setChecked(false) fires the listener only if the box was
     * checked, so updateAgreementState is also called directly to make sure the button starts
     * disabled.
     */
    private void bindListeners() {
        agreementCheck.setOnCheckedChangeListener((button, checked) -> onAgreementChanged(button, checked));
        agreementCheck.setChecked(false);
        updateAgreementState(agreementCheck,false);
        agreementToggleText.setOnClickListener(view -> toggleAgreement(view));
        userAgreementText.setOnClickListener(view -> openUserAgreement(view));
        // The span covers index 0 to 1, so only the first character of the combined text takes the
        // dark colour.
        if (FeatureFlags.showPrivacyPolicy) {
            String str = "和";
            StringBuilder builder = new StringBuilder(str);
            builder.append("《隐私协议》");
            SpannableString spannable = new SpannableString(builder.toString());
            spannable.setSpan(
                    new ForegroundColorSpan(ColorUtils.getColor(_mActivity, R.color.c_35291f))
                    , 0, 1,
                    Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
            privacyLinkText.setText(spannable);
            privacyLinkText.setOnClickListener(view -> openPrivacyPolicy(view));
        }

    }

    /**
     * Returns the id of the root content layout that the base fragment uses for its content area.
     */
    @Override
    public int getContentResId() {
        return R.id.content_layout;
    }

    @Override
    public int getLayoutResId() {
        return R.layout.fragment_account_register;
    }

    /**
     * Hands the base fragment the REGISTER key for its state events.
     */
    @Override
    public Object getStateEventKey() {
        return StateEventKeys.REGISTER;
    }
    /**
     * The screen starts in phone mode, so the initial title matches that form.
     */
    @Override
    public void initView(Bundle savedInstanceState) {
        super.initView(savedInstanceState);
        showSuccess();
        initActionBackBarAndTitle("手机快速注册");
        bindViews();
    }
    /**
     * Submit picks the form by the current mode. The mode switch flips the animator first and then
     * relabels it: the switch text always names the other mode, and the title names the current
     * one. The get-code id starts an SMS request.
     */
    @Override
    public void onClick(View view) {
        int id = view.getId();
        if (id != R.id.btnConfirm) {
            if (id != R.id.tvSwitchMode) {
                if (id == R.id.tv_sms_code) {
                    onGetCodeClicked();
                }
            } else {
                viewAnimator.showNext();
                if(isPhoneMode()){
                    switchModeText.setText("用户名注册");
                    setTitle("手机快速注册");
                }else{
                    switchModeText.setText("手机快速注册");
                    setTitle("用户名注册（不推荐）");
                }
            }
        } else if (isPhoneMode()) {
            submitPhoneRegister();
        } else {
            submitUsernameRegister();
        }
    }

    /**
     * Drops pending ticks so the countdown cannot touch views after the fragment is gone.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        handler.removeCallbacks(countdownRunnable);
    }
    /**
     * Any result carrying request code 6000, from either browser page and whatever its result
     * code, ticks the agreement box and so enables submit.
     */
    @Override
    public void onFragmentResult(int requestCode, int resultCode, Bundle data) {
        super.onFragmentResult(requestCode, resultCode, data);
        if(requestCode==6000){
            agreementCheck.setChecked(true);
        }
    }
}
