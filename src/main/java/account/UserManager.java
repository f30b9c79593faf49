package account;

import com.google.gson.Gson;
import com.quavizo.app.audit.model.UserSession;
import com.quavizo.app.core.data.model.user.UserInfoVo;

/**
 * The logged-in user as the user-centre screens read it. The session itself is UserSession; this
 * hands out its user in the UserInfoVo form (the same JSON fields).
 */
public class UserManager {

    private static final UserManager INSTANCE = new UserManager();

    public static UserManager getInstance() {
        return INSTANCE;
    }

    public boolean isLogin() {
        return UserSession.getInstance().isLoggedIn();
    }

    public boolean isLogined() {
        return isLogin();
    }

    /** The current user, or null when logged out. */
    public UserInfoVo.DataBean getUserInfo() {
        Object user = UserSession.getInstance().getUserInfo();
        Gson gson = new Gson();
        return user == null ? null : gson.fromJson(gson.toJson(user), UserInfoVo.DataBean.class);
    }

    public UserInfoVo.DataBean getUserData() {
        return getUserInfo();
    }

    public void logout() {
        UserSession.getInstance().logout();
    }

    public void clearUser() {
        logout();
    }
}
