package verify;

import app.account.RealNameAuthFragment;

import com.quavizo.app.audit.data.repository.transaction.AuditTransactionRepository;
import com.quavizo.app.core.data.model.RealNameCheckVo;

import http.HttpCallback;

/**
 * Identity check before trading: the real-name page, filled from the server's record for the
 * trade (api realname_check) rather than from the caller.
 */
public class AuditVerifyFragment extends RealNameAuthFragment {

    @Override
    protected void lazyLoad() {
        new AuditTransactionRepository().getRealNameCheck("trade", new HttpCallback<RealNameCheckVo>() {
            @Override
            public void onSuccess(RealNameCheckVo vo) {
                if (vo.isStateOK() && vo.getData() != null) {
                    showVerified(vo.getData().getReal_name(), vo.getData().getId_card());
                }
            }
        });
    }
}
