package com.quavizo.app.joins;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.os.Looper;
import android.view.View;

import androidx.fragment.app.Fragment;

import com.quavizo.app.ServerTest;
import com.quavizo.app.audit.data.repository.login.LoginRepository;
import com.quavizo.app.audit.model.UserSession;

import java.time.Duration;

import me.yokeyword.fragmentation.SupportActivity;

import static org.robolectric.Shadows.shadowOf;

/** The joins' tests: a signed-in demo user where a page needs one, and the page on top. */
public abstract class JoinTestBase extends ServerTest {

    protected static void login() {
        login("demo", "demo123");
    }

    protected static void login(String username, String password) {
        new LoginRepository().login(username, password, vo -> { });
        await(() -> UserSession.getInstance().isLoggedIn());
    }

    /** Taps a main tab's title and lets the pager scroll to its page. */
    protected static void tapTab(View root, String title) {
        tap(root, title);
        // The pager scrolls as it is drawn, frame by frame.
        Canvas canvas = new Canvas(Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888));
        for (int frame = 0; frame < 60; frame++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(16));
            root.draw(canvas);
        }
    }

    /** Scrolls the text into view, as the user's swipe would. */
    protected static void scrollTo(View root, String text) {
        await(() -> findText(root, text) != null);
        View view = findText(root, text);
        view.requestRectangleOnScreen(new Rect(0, 0, view.getWidth(), view.getHeight()), true);
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The page shown on top of the activity, once it is there. */
    protected static <T extends Fragment> T top(Activity activity, Class<T> type) {
        await(() -> type.isInstance(((SupportActivity) activity).getTopFragment()));
        return type.cast(((SupportActivity) activity).getTopFragment());
    }
}
