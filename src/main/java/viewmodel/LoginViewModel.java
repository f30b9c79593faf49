/*
 * Passes a username and password login to the login repository from the base class. While that
 * repository is null no request is made and the listener hears nothing.
 */
package viewmodel;

import android.app.Application;

import com.mvvm.base.BaseViewModel;
import com.quavizo.app.audit.data.repository.login.LoginRepository;

import listener.OnNetWorkListener;

public class LoginViewModel extends BaseViewModel<LoginRepository> {

    public LoginViewModel(Application application) {
        super(application);
    }

    public void login(String username, String password, OnNetWorkListener listener) {
        if (mRepository != null) mRepository.login(username, password, listener);
    }
}
