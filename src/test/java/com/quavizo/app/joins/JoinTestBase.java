package com.quavizo.app.joins;

import android.app.Activity;
import android.app.Dialog;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;

import androidx.fragment.app.Fragment;

import com.quavizo.app.ServerTest;

import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;
import java.util.stream.Stream;

import me.yokeyword.fragmentation.SupportActivity;

import static org.robolectric.Shadows.shadowOf;

/** The joins' tests: a signed-in demo user where a page needs one, and the page on top. */
public abstract class JoinTestBase extends ServerTest {

    protected static void login() {
        login("demo", "demo123");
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

    /** The shown dialog that holds the text. */
    protected static View dialogWith(String text) {
        await(() -> dialogs(text).findFirst().isPresent());
        return dialogs(text).findFirst().get().getWindow().getDecorView();
    }

    private static Stream<Dialog> dialogs(String text) {
        return ShadowDialog.getShownDialogs().stream().filter(d -> d.isShowing() && findText(d.getWindow().getDecorView(), text) != null);
    }

    /** The page shown on top of the activity, once it is there. */
    protected static <T extends Fragment> T top(Activity activity, Class<T> type) {
        await(() -> type.isInstance(((SupportActivity) activity).getTopFragment()));
        return type.cast(((SupportActivity) activity).getTopFragment());
    }
}
