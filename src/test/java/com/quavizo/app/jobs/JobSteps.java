package com.quavizo.app.jobs;

import android.app.Activity;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;

import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.quavizo.app.ServerTest;

import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.function.Consumer;


import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Steps the job tests share: an earlier login, typing, tapping an icon, a market of some modules. */
abstract class JobSteps extends ServerTest {

    /** The user logged in earlier (through the app's login call, not its page). */

    static void type(Activity activity, int id, String text) {
        ((EditText) activity.findViewById(id)).setText(text);
    }

    /** Taps an icon or box without text, which must be on screen. */
    static void press(View root, int id) {
        View view = root.findViewById(id);
        assertTrue("not on screen", view.isShown() && view.getWidth() > 0 && view.getHeight() > 0);
        view.performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** As {@link #press(View, int)}; returns the screen on top then. */
    static Activity press(Activity activity, int id) {
        press(activity.getWindow().getDecorView(), id);
        return follow(activity, 1000);
    }

    /** The list around the shown text. */
    static RecyclerView listOf(View root, String shown) {
        View list = findText(root, shown);
        while (!(list instanceof RecyclerView)) {
            list = (View) list.getParent();
        }
        return (RecyclerView) list;
    }

    /** Swipes the list around the first text on (up, or left) until the second text shows, at most thirty times. */
    static void scrollTo(View root, String shown, String wanted) {
        RecyclerView list = listOf(root, shown);
        for (int i = 0; i < 30 && findText(root, wanted) == null; i++) {
            swipe(list, !list.getLayoutManager().canScrollVertically());
        }
    }

    /** Drags the finger across half the view, upwards or leftwards, as a user scrolls a list on. */
    static void swipe(View view, boolean sideways) {
        int[] at = new int[2];
        view.getLocationInWindow(at);
        float x = at[0] + view.getWidth() * (sideways ? 0.75f : 0.5f), y = at[1] + view.getHeight() * (sideways ? 0.5f : 0.75f);
        float dx = sideways ? -view.getWidth() / 2f : 0, dy = sideways ? 0 : -view.getHeight() / 2f;
        long t = SystemClock.uptimeMillis();
        View root = view.getRootView();
        root.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
        for (int i = 1; i <= 10; i++) {
            root.dispatchTouchEvent(MotionEvent.obtain(t, t + i * 20, MotionEvent.ACTION_MOVE, x + dx * i / 10, y + dy * i / 10, 0));
        }
        root.dispatchTouchEvent(MotionEvent.obtain(t, t + 400, MotionEvent.ACTION_UP, x + dx, y + dy, 0));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
    }

    /** Waits for a toast with this text (the app's own or a server's message). */
    static void toasted(CharSequence text) {
        await(() -> ShadowToast.showedToast(text.toString()));
    }

    /** Serves the normal market with these module codes as tabs, on the data as edited (the app is not started). */
    void serve(Consumer<JsonObject> edit, String... modules) throws Exception {
        restart("normal", d -> {
            normal(d).add("index_module", new Gson().toJsonTree(modules));
            normal(d).add("index_module_title", new JsonArray());
            edit.accept(d);
        });
    }

    /** The normal market's settings in the data. */
    static JsonObject normal(JsonObject data) {
        return data.getAsJsonObject("market_init").getAsJsonObject("modes").getAsJsonObject("normal");
    }
}
