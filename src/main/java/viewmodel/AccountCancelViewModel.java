package viewmodel;

import android.app.Application;

import com.mvvm.base.BaseViewModel;
import com.quavizo.app.core.CoreRepository;

import listener.OnNetWorkListener;

/**
 * Account cancellation of the regular user (UserManager) or the audit user (UserSession): the
 * application, or with the received code the cancellation itself. The screen passes the user.
 */
public class AccountCancelViewModel extends BaseViewModel<CoreRepository> {

    public AccountCancelViewModel(Application application) {
        super(application);
    }

    public void cancelAccount(int uid, String token, OnNetWorkListener listener) {
        if (mRepository != null) mRepository.requestCancellation(uid, token, listener);
    }

    public void cancelAuditAccount(int uid, String token, OnNetWorkListener listener) {
        cancelAccount(uid, token, listener);
    }

    public void cancelAccount(int uid, String token, String code, OnNetWorkListener listener) {
        if (mRepository != null) mRepository.cancelAccount(uid, token, code, listener);
    }

    public void cancelAuditAccount(int uid, String token, String code, OnNetWorkListener listener) {
        cancelAccount(uid, token, code, listener);
    }
}
