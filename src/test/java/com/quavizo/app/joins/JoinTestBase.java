package com.quavizo.app.joins;

import android.app.Activity;

import androidx.fragment.app.Fragment;

import com.quavizo.app.ServerTest;
import com.quavizo.app.audit.data.repository.login.LoginRepository;
import com.quavizo.app.audit.model.UserSession;

import me.yokeyword.fragmentation.SupportActivity;

/** The joins' tests: a signed-in demo user where a page needs one, and the page on top. */
public abstract class JoinTestBase extends ServerTest {

    protected static void login() {
        new LoginRepository().login("demo", "demo123", vo -> { });
        await(() -> UserSession.getInstance().isLoggedIn());
    }

    /** The page shown on top of the activity, once it is there. */
    protected static <T extends Fragment> T top(Activity activity, Class<T> type) {
        await(() -> type.isInstance(((SupportActivity) activity).getTopFragment()));
        return type.cast(((SupportActivity) activity).getTopFragment());
    }
}
