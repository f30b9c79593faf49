package com.quavizo.app;

import android.graphics.Rect;
import android.os.Looper;
import android.view.View;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Layout check: a text comes to be shown where the user can see it (with a size inside its window). */
public final class OnScreen {

    private OnScreen() {
    }

    public static void assertOnScreen(View root, String text) throws InterruptedException {
        long end = System.currentTimeMillis() + 60_000;
        while (!onScreen(root, text)) {
            assertTrue("not on screen: " + text, System.currentTimeMillis() < end);
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
    }

    private static boolean onScreen(View root, String text) {
        View view = ServerTest.findText(root, text);
        Rect rect = new Rect();
        return view != null && view.isShown() && view.getGlobalVisibleRect(rect) && !rect.isEmpty();
    }
}
