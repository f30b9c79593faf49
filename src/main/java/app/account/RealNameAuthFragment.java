/*
 * Sends a name and id card for real-name verification, or shows an already verified pair
 * read-only. The arguments carry the known name and id card. showVerified locks the form only when
 * the name is non-empty. Submit checks both fields and posts them through
 * AccountRepository.addCertification. On an OK state it writes them into the session, asks the
 * repository for the user again with the session's uid, token and username, then sets RESULT_OK
 * and pops.
 */
package app.account;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;

import com.branelix.games.R;
import com.quavizo.app.audit.data.model.user.LhhUserInfoVo;
import com.quavizo.app.audit.data.repository.login.AccountRepository;
import com.quavizo.app.audit.model.UserSession;
import com.quavizo.app.base.BaseFragment;
import com.quavizo.app.core.data.model.BaseVo;

import http.HttpCallback;
import utils.ToastUtils;

/**
 * Real-name verification: a verified name and id card are shown as they are; otherwise they are
 * entered and sent (api cert_add). A successful verification returns RESULT_OK.
 */
public class RealNameAuthFragment extends BaseFragment {

    private EditText nameInput;
    private EditText idCardInput;

    public static RealNameAuthFragment newInstance(String realName, String idcard) {
        Bundle args = new Bundle();
        args.putString("real_name", realName);
        args.putString("idcard", idcard);
        RealNameAuthFragment fragment = new RealNameAuthFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public int getLayoutResId() {
        return R.layout.fragment_real_name;
    }

    @Override
    public void initView(Bundle state) {
        super.initView(state);
        showSuccess();
        initActionBackBarAndTitle("实名认证");
        nameInput = findViewById(R.id.et_real_name);
        idCardInput = findViewById(R.id.et_id_card);
        findViewById(R.id.btn_real_name_confirm).setOnClickListener(this::submit);
        Bundle args = getArguments();
        if (args != null) {
            // An empty or missing name leaves the form editable, even when an id card was passed.
            showVerified(args.getString("real_name"), args.getString("idcard"));
        }
    }

    /** A non-empty name means verified: the fields are shown read-only and the button hidden. */
    protected void showVerified(String realName, String idcard) {
        if (TextUtils.isEmpty(realName)) {
            return;
        }
        nameInput.setText(realName);
        idCardInput.setText(idcard);
        nameInput.setEnabled(false);
        idCardInput.setEnabled(false);
        findViewById(R.id.btn_real_name_confirm).setVisibility(View.GONE);
    }

    private void submit(View view) {
        String name = nameInput.getText().toString().trim();
        String idcard = idCardInput.getText().toString().trim();
        // Both fields are trimmed first, so input of only spaces counts as empty.
        if (TextUtils.isEmpty(name) || TextUtils.isEmpty(idcard)) {
            ToastUtils.show(_mActivity, "请填写姓名和身份证号");
            return;
        }
        // The same repository serves the certification post and the user reload that follows it.
        AccountRepository repository = new AccountRepository();
        repository.addCertification(name, idcard, new HttpCallback<BaseVo>() {
            @Override
            public void onFailure(String message) {
                ToastUtils.show(_mActivity, message);
            }

            @Override
            public void onSuccess(BaseVo data) {
                ToastUtils.show(_mActivity, data.getMsg());
                if (data.isStateOK()) {
                    // Written to the session at once, before the reload is even sent, so the
                    // session has the new name and id card immediately.
                    UserSession.getInstance().setRealNameAndIdcard(name, idcard);
                    // The server decides id_card and adult, which the money card reads: the session takes the user again.
                    LhhUserInfoVo.DataBean user = UserSession.getInstance().getUserInfo();
                    // No callback is given, so the result is set and the page popped without
                    // waiting for this reply.
                    repository.getUserInfo(user.getUid(), user.getToken(), user.getUsername(), null);
                    setFragmentResult(RESULT_OK, null);
                    pop();
                }
            }
        });
    }
}
