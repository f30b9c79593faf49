package com.quavizo.app.usejobs;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.quavizo.app.OnScreen;
import com.quavizo.app.ServerTest;


import java.time.Duration;
import java.util.function.Consumer;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Steps of the use tests: a market or audit mode served and started, taps that let the screen settle, what is seen. */
abstract class UseSteps extends ServerTest {

    protected Activity main;
    /** The user who logged in before the app starts, or null. */
    protected String user;

    /** The user logged in earlier, through the app's login call. */
    static void login(String username) {
        login(username, "demo".equals(username) ? "demo123" : username + "123");
    }

    /** Serves the mode (normal, audit, audit2, next) with its settings edited, starts the app and returns its window. */
    View start(String mode, Consumer<JsonObject> settings) throws Exception {
        restart(mode, d -> settings.accept(d.getAsJsonObject("market_init").getAsJsonObject("modes").getAsJsonObject(mode)));
        return launch();
    }

    /** Starts the app from its launcher (after the user's login, if any) and returns its window. */
    View launch() {
        if (user != null) {
            login(user);
        }
        main = startApp();
        return settle(main.getWindow().getDecorView());
    }

    /** The mode with these module codes as its tabs. */
    View start(String mode, String... modules) throws Exception {
        return start(mode, s -> {
            s.add("index_module", new Gson().toJsonTree(modules));
            s.add("index_module_title", new JsonArray());
        });
    }

    /** Lets the screen settle as the system does between taps: pagers scroll on drawn frames, pages open. */
    static View settle(View root) {
        Canvas canvas = new Canvas(Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888));
        for (int frame = 0; frame < 40; frame++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(16));
            root.draw(canvas);
        }
        return root;
    }

    /**
     * Taps the text as the user does (the one on screen where pages beside it hold the same text,
     * else as {@link #tap}), then lets the screen settle.
     */
    static void go(View root, String text) {
        reveal(root, text);
        View view = seenView(root, text);
        if (view == null) {
            tap(root, text);
        } else {
            while (!view.isClickable()) {
                assertTrue("nothing clickable around: " + text, view.getParent() instanceof View);
                view = (View) view.getParent();
            }
            view.performClick();
        }
        settle(root);
    }

    /**
     * Swipes the list on screen up, as the user looks for a row below, until the text is there (at
     * most ten times). A list still loading has nothing below: a swipe there would go on over the
     * rows that come during it, past the one looked for.
     */
    static void reveal(View root, String text) {
        for (int i = 0; i < 10 && findText(root, text) == null; i++) {
            RecyclerView list = shownList(root);
            if (list != null && list.canScrollVertically(1)) {
                list.smoothScrollBy(0, list.getHeight() / 2);
            }
            settle(root);
        }
    }

    /** Swipes the list on screen up until no more rows come (none within 3 s of a swipe). */
    static void scrollToEnd(View root) {
        await(() -> shownList(root) != null && shownList(root).getAdapter().getItemCount() > 0);
        RecyclerView list = shownList(root);
        for (int before = -1; before != list.getAdapter().getItemCount(); ) {
            before = list.getAdapter().getItemCount();
            list.smoothScrollToPosition(before - 1);
            for (long end = System.currentTimeMillis() + 3000; list.getAdapter().getItemCount() == before
                    && System.currentTimeMillis() < end; ) {
                settle(root);
            }
        }
    }

    /** Taps an icon or box without text, which must be on screen. */
    static void press(View root, int id) {
        View view = root.findViewById(id);
        Rect rect = new Rect();
        assertTrue("not on screen", view.isShown() && view.getGlobalVisibleRect(rect) && !rect.isEmpty());
        view.performClick();
        settle(root);
    }

    /** Touches the middle of the text with a finger (where a tap lands on the text's link). */
    static void touch(TextView view) {
        int[] at = new int[2];
        view.getLocationInWindow(at);
        android.text.Layout layout = view.getLayout();
        float x = at[0] + view.getTotalPaddingLeft() + layout.getPrimaryHorizontal(view.getText().length() / 2);
        float y = at[1] + view.getTotalPaddingTop() + (layout.getLineTop(0) + layout.getLineBottom(0)) / 2f;
        OnScreen.touch(view.getRootView(), x, y);
        settle(view.getRootView());
    }

    static void type(View root, int id, String text) {
        await(() -> root.findViewById(id) != null && root.findViewById(id).isShown());
        ((EditText) root.findViewById(id)).setText(text);
    }

    /** ServerTest's dialog, settled: its rows laid out. */
    public static View dialog() {
        return settle(ServerTest.dialog());
    }

    /** Whether a text view with the text is on screen (shown, with a size inside the window). */
    static boolean seen(View view, String text) {
        return seenView(view, text) != null;
    }

    private static View seenView(View view, String text) {
        if (view.getVisibility() != View.VISIBLE) {
            return null;
        }
        if (view instanceof TextView && text.contentEquals(((TextView) view).getText())) {
            Rect rect = new Rect();
            return view.isShown() && view.getGlobalVisibleRect(rect) && !rect.isEmpty() ? view : null;
        }
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            View found = seenView(((ViewGroup) view).getChildAt(i), text);
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    /** The fields of the last call of the api so far, from one look at the calls (more may still come in). */
    java.util.Map<String, String> lastCall(String api) {
        java.util.List<java.util.Map<String, String>> calls = server.calls(api);
        return calls.get(calls.size() - 1);
    }

    /** The game whose details were asked for last. */
    String lastGame() {
        await(() -> !server.calls("gameinfo").isEmpty());
        return lastCall("gameinfo").get("gameid");
    }

    /** Waits until each text is on screen. */
    static void see(View root, String... texts) {
        long end = System.currentTimeMillis() + 60_000;
        for (String text : texts) {
            while (!seen(root, text)) { // the rows may still be coming
                assertTrue("not seen: " + text + " in " + shown(root), System.currentTimeMillis() < end);
                reveal(root, text);
                TextView there = findText(root, text);
                if (there != null && !seen(root, text)) { // below or above the screen in a scrolling page
                    there.requestRectangleOnScreen(new Rect(0, 0, there.getWidth(), there.getHeight()), true);
                }
                shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(16));
                root.draw(new Canvas(Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888)));
            }
        }
    }

    /** The texts on screen. */
    static java.util.List<String> shown(View root) {
        java.util.List<String> out = new java.util.ArrayList<>();
        for (String text : texts(root)) {
            if (seen(root, text)) {
                out.add(text);
            }
        }
        return out;
    }
}
