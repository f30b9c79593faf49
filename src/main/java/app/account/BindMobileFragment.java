package app.account;

import com.quavizo.app.core.data.model.BaseVo;

import http.HttpCallback;

/** Moves the account to a new mobile number, checked by a code sent to it. */
public class BindMobileFragment extends EditFieldFragment {

    public static BindMobileFragment newInstance() {
        return new BindMobileFragment();
    }

    @Override
    protected String getTitle() {
        return "更换手机号";
    }

    @Override
    protected void submit(String mobile, String code, HttpCallback<BaseVo> callback) {
        repository.rebindMobile(mobile, code, callback);
    }
}
