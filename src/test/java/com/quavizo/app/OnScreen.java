package com.quavizo.app;

import android.graphics.Rect;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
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

    /** Touches the middle of the view with a finger, as a user taps a picture without text. */
    public static void touch(View view) {
        int[] at = new int[2];
        view.getLocationInWindow(at);
        touch(view.getRootView(), at[0] + view.getWidth() / 2f, at[1] + view.getHeight() / 2f);
    }

    /** Touches the window at the point (window coordinates) with a finger, down and up. */
    public static void touch(View root, float x, float y) {
        long t = SystemClock.uptimeMillis();
        root.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
        root.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_UP, x, y, 0));
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static boolean onScreen(View root, String text) {
        View view = ServerTest.findText(root, text);
        Rect rect = new Rect();
        return view != null && view.isShown() && view.getGlobalVisibleRect(rect) && !rect.isEmpty();
    }
}
