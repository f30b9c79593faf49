/*
 * Handles sign-up and password reset. Codes are requested from a CoreRepository created here,
 * while phone registration, username registration and password reset go to the login repository
 * from the base class.
 */
package viewmodel;

import android.app.Application;

import com.mvvm.base.BaseViewModel;
import com.quavizo.app.audit.data.repository.login.LoginRepository;
import com.quavizo.app.core.CoreRepository;

import listener.OnNetWorkListener;

public class RegisterViewModel extends BaseViewModel<LoginRepository> {

    /**
     * This instance belongs to the class, so a code can be requested even when mRepository is null
     * and the other three calls are dropped.
     */
    private final CoreRepository core = new CoreRepository();

    public RegisterViewModel(Application application) {
        super(application);
    }

    /** Sends a verification code (api send_code) to the mobile number; type names its use (1: register). */
    public void sendVerificationCode(String mobile, int type, OnNetWorkListener listener) {
        core.sendVerificationCode(mobile, type, listener);
    }

    /**
     * The code from sendVerificationCode is passed along with the number and password; this class
     * does not check it.
     */
    public void registerByPhone(String mobile, String code, String password, OnNetWorkListener listener) {
        if (mRepository != null) mRepository.mobileRegister(mobile, code, password, listener);
    }

    public void registerByUsername(String username, String password, OnNetWorkListener listener) {
        if (mRepository != null) mRepository.register(username, password, listener);
    }

    public void resetPassword(String mobile, String code, String newPassword, OnNetWorkListener listener) {
        if (mRepository != null) mRepository.resetPassword(mobile, code, newPassword, listener);
    }
}
