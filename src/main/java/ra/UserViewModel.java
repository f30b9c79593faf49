/*
 * Passes nickname and icon changes, and a user-info reload, to AccountRepository, skipping each
 * call when no repository is set.
 */
package ra;

import android.app.Application;

import com.mvvm.base.BaseViewModel;
import com.quavizo.app.audit.data.model.user.LhhUserInfoVo;
import com.quavizo.app.audit.data.repository.login.AccountRepository;
import com.quavizo.app.audit.model.UserSession;

import java.io.File;

import listener.OnNetWorkListener;

/** The user's nickname and icon (AccountRepository) and the session's user info. */
public class UserViewModel extends BaseViewModel<AccountRepository> {

    public UserViewModel(Application application) {
        super(application);
    }

    public void updateNickname(String nickname, OnNetWorkListener listener) {
        if (mRepository != null) mRepository.modifyNickName(nickname, listener);
    }

    public void uploadUserIcon(File file, OnNetWorkListener listener) {
        if (mRepository != null) mRepository.uploadUserIcon(file, listener);
    }

    /** Reloads the logged-in user's info into the session. */
    public void refreshUserInfo() {
        LhhUserInfoVo.DataBean user = UserSession.getInstance().getUserInfo();
        // With no user info in UserSession there is nothing to identify the request, so nothing is
        // sent.
        if (mRepository != null && user != null) {
            // The session's uid, token and username identify the user. No listener is passed, so
            // nothing in this class reacts to the reply.
            mRepository.getUserInfo(user.getUid(), user.getToken(), user.getUsername(), null);
        }
    }
}
