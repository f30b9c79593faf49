/*
 * Lets a user set a new password from a mobile number and a texted code. sendCode asks the view
 * model to text a code to the number, and resetPassword sends the number, the code and the new
 * password together. Both check their fields before any request is made. Each result comes back as
 * a toast, and a successful reset closes the page. The code is requested separately, so any order
 * of taps reaches the server, which judges the code.
 */
package app.register;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;

import com.branelix.games.R;
import com.quavizo.app.base.BaseFragment;
import com.quavizo.app.core.data.model.BaseVo;
import com.quavizo.app.core.data.model.user.VerificationCodeVo;

import http.HttpCallback;
import utils.ToastUtils;
import viewmodel.RegisterViewModel;

/**
 * Resets the password of the account bound to a mobile number: a code is sent to the number, and
 * the code with the new password sets it.
 */
public class ForgotPasswordFragment extends BaseFragment<RegisterViewModel> {

    /**
     * Bound in initView; the click handlers read these, so they must not run before initView.
     */
    private EditText mobileInput;
    private EditText codeInput;
    private EditText passwordInput;

    @Override
    public int getLayoutResId() {
        return R.layout.fragment_forgot_password;
    }

    @Override
    public Object getStateEventKey() {
        return null;
    }

    @Override
    public void initView(Bundle state) {
        super.initView(state);
        showSuccess();
        // The page shows its content at once, as it has nothing to load before input.
        initActionBackBarAndTitle("找回密码");
        mobileInput = findViewById(R.id.et_forgot_mobile);
        codeInput = findViewById(R.id.et_forgot_code);
        passwordInput = findViewById(R.id.et_forgot_password);
        // Method references bind the handlers to this fragment, so each tap reads the current
        // field texts.
        findViewById(R.id.tv_forgot_send_code).setOnClickListener(this::sendCode);
        findViewById(R.id.btn_forgot_confirm).setOnClickListener(this::resetPassword);
    }

    private void sendCode(View view) {
        String mobile = mobileInput.getText().toString().trim();
        // Because the text is trimmed, a number of only spaces counts as empty too, and the
        // field's own hint is shown as the prompt.
        if (TextUtils.isEmpty(mobile)) {
            ToastUtils.show(_mActivity, mobileInput.getHint());
            return;
        }
        // The fixed 2 is passed as given with the number; only the success callback is handled
        // here, where the server's state decides between the sent message and its own error text.
        mViewModel.sendVerificationCode(mobile, 2, new HttpCallback<VerificationCodeVo>() {
            @Override
            public void onSuccess(VerificationCodeVo data) {
                ToastUtils.show(_mActivity, data.isStateOK() ? "验证码已发送" : data.getMsg());
            }
        });
    }

    private void resetPassword(View view) {
        String mobile = mobileInput.getText().toString().trim();
        String code = codeInput.getText().toString().trim();
        String password = passwordInput.getText().toString().trim();
        // All three values are required in one check, so one message covers whichever is missing
        // and no request is made.
        if (TextUtils.isEmpty(mobile) || TextUtils.isEmpty(code) || TextUtils.isEmpty(password)) {
            ToastUtils.show(_mActivity, "请填写手机号、验证码和新密码");
            return;
        }
        mViewModel.resetPassword(mobile, code, password, new HttpCallback<BaseVo>() {
            @Override
            public void onSuccess(BaseVo data) {
                // Only an OK state pops back to the previous page; any other state keeps the form
                // filled and shows the server's message.
                if (data.isStateOK()) {
                    ToastUtils.show(_mActivity, "密码已重置，请登录");
                    pop();
                } else {
                    ToastUtils.show(_mActivity, data.getMsg());
                }
            }
        });
    }
}
