/*
 * Screen for a mobile number plus verification code; BindMobileFragment reuses it with its own
 * title and submit call. When the arguments say a number is bound, initView shows that number
 * disabled and hides the code row and the confirm button. Send-code asks CoreRepository for a code
 * to the typed number. Confirm passes number and code to submit. Only a reply whose state is OK
 * stores the number in the session, sets RESULT_OK and pops the page.
 */
package app.account;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;

import com.branelix.games.R;
import com.quavizo.app.audit.data.repository.login.AccountRepository;
import com.quavizo.app.audit.model.UserSession;
import com.quavizo.app.base.BaseFragment;
import com.quavizo.app.core.CoreRepository;
import com.quavizo.app.core.data.model.BaseVo;
import com.quavizo.app.core.data.model.user.VerificationCodeVo;

import http.HttpCallback;
import utils.ToastUtils;

/**
 * The account's mobile number: a bound number is shown as it is; otherwise a number is bound with a
 * code sent to it (api bound_mobile). A successful bind returns RESULT_OK.
 */
public class EditFieldFragment extends BaseFragment {

    /**
     * Protected so that a subclass's submit can make a different account request on the same
     * repository.
     */
    protected final AccountRepository repository = new AccountRepository();
    private EditText mobileInput;
    private EditText codeInput;

    public static EditFieldFragment newInstance(boolean bound, String mobile) {
        Bundle args = new Bundle();
        args.putBoolean("bound", bound);
        args.putString("mobile", mobile);
        EditFieldFragment fragment = new EditFieldFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public int getLayoutResId() {
        return R.layout.fragment_bind_mobile;
    }

    @Override
    public void initView(Bundle state) {
        super.initView(state);
        showSuccess();
        initActionBackBarAndTitle(getTitle());
        mobileInput = findViewById(R.id.et_bind_mobile);
        codeInput = findViewById(R.id.et_bind_code);
        findViewById(R.id.tv_bind_send_code).setOnClickListener(this::sendCode);
        findViewById(R.id.btn_bind_confirm).setOnClickListener(this::confirm);
        Bundle args = getArguments();
        // Missing arguments, or bound set to false, leave the form editable.
        // BindMobileFragment.newInstance sets no arguments, so the rebind screen always opens
        // editable.
        if (args != null && args.getBoolean("bound")) {
            mobileInput.setText(args.getString("mobile"));
            mobileInput.setEnabled(false);
            findViewById(R.id.ll_bind_code).setVisibility(View.GONE);
            findViewById(R.id.btn_bind_confirm).setVisibility(View.GONE);
        }
    }

    protected String getTitle() {
        return "绑定手机";
    }

    private void sendCode(View view) {
        String mobile = mobileInput.getText().toString().trim();
        if (TextUtils.isEmpty(mobile)) {
            // An empty number shows the input's hint as the message, so the layout's hint text is
            // also the prompt.
            ToastUtils.show(_mActivity, mobileInput.getHint());
            return;
        }
        new CoreRepository().sendVerificationCode(mobile, 1, new HttpCallback<VerificationCodeVo>() {
            @Override
            public void onFailure(String message) {
                ToastUtils.show(_mActivity, message);
            }

            @Override
            public void onSuccess(VerificationCodeVo data) {
                // A reply whose state is not OK shows the server's message instead of the sent
                // notice.
                ToastUtils.show(_mActivity, data.isStateOK() ? "验证码已发送" : data.getMsg());
            }
        });
    }

    private void confirm(View view) {
        String mobile = mobileInput.getText().toString().trim();
        String code = codeInput.getText().toString().trim();
        if (TextUtils.isEmpty(mobile) || TextUtils.isEmpty(code)) {
            ToastUtils.show(_mActivity, "请填写手机号和验证码");
            return;
        }
        submit(mobile, code, new HttpCallback<BaseVo>() {
            @Override
            public void onFailure(String message) {
                ToastUtils.show(_mActivity, message);
            }

            @Override
            public void onSuccess(BaseVo data) {
                ToastUtils.show(_mActivity, data.getMsg());
                if (data.isStateOK()) {
                    // The session takes the new number before the result is set, so the page
                    // receiving RESULT_OK can read it from the session.
                    UserSession.getInstance().setMobile(mobile);
                    setFragmentResult(RESULT_OK, null);
                    pop();
                }
            }
        });
    }

    /**
     * BindMobileFragment overrides this to call rebindMobile. The callback built in confirm
     * handles both replies the same way.
     */
    protected void submit(String mobile, String code, HttpCallback<BaseVo> callback) {
        repository.bindMobile(mobile, code, callback);
    }
}
