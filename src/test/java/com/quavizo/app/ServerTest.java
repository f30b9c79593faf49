package com.quavizo.app;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.graphics.Rect;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.quavizo.app.audit.data.repository.login.LoginRepository;
import com.quavizo.app.audit.model.UserSession;
import com.quavizo.app.core.view.main.MainActivity;

import org.greenrobot.eventbus.EventBus;
import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;
import java.util.function.Consumer;

import stubserver.StubServer;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Runs each test against its own stub server on a free loopback port, which the app is pointed at. */
@RunWith(RobolectricTestRunner.class)
public abstract class ServerTest {

    protected StubServer server;

    @Before
    public void startServer() throws Exception {
        server = StubServer.start(0, Paths.get("stubs/server/data.json"));
        System.setProperty("api.base.url", server.baseUrl());
        // The pages of earlier tests in this JVM are never destroyed, so they stay on the
        // process-wide EventBus: they would answer this test's events (the logout below reloads an
        // earlier game detail, which shows its gift dialog again) and take its sticky ones.
        java.lang.reflect.Field pages = EventBus.class.getDeclaredField("typesBySubscriber");
        pages.setAccessible(true);
        for (Object page : new ArrayList<>(((java.util.Map<?, ?>) pages.get(EventBus.getDefault())).keySet())) {
            EventBus.getDefault().unregister(page);
        }
        EventBus.getDefault().removeAllStickyEvents();
        // The session is a process-wide singleton: each test starts logged out.
        UserSession.getInstance().logout();
        // FileProvider caches its roots, which lie in each test's own files folder.
        java.lang.reflect.Field cache = androidx.core.content.FileProvider.class.getDeclaredField("sCache");
        cache.setAccessible(true);
        ((java.util.Map<?, ?>) cache.get(null)).clear();
    }

    /** Restarts the server on a copy of the data file that edit changed, in the given market mode (null: the file's). */
    protected void restart(String mode, Consumer<JsonObject> edit) throws Exception {
        JsonObject data = JsonParser.parseString(Files.readString(Paths.get("stubs/server/data.json"))).getAsJsonObject();
        edit.accept(data);
        Path file = Files.createTempFile("data", ".json");
        Files.writeString(file, data.toString());
        server.stop();
        server = StubServer.start(0, file, mode);
        System.setProperty("api.base.url", server.baseUrl());
    }

    /** Starts the app from its launcher, as the user does, and returns the screen it opens. */
    protected static Activity startApp() {
        return follow(Robolectric.buildActivity(MainActivity.class).setup().get(), 3000);
    }

    /** The normal market whose tabs are the given module codes (titles from the codes), started from the launcher. */
    protected Activity startMarket(String... modules) throws Exception {
        restart("normal", d -> {
            JsonObject normal = d.getAsJsonObject("market_init").getAsJsonObject("modes").getAsJsonObject("normal");
            normal.add("index_module", new com.google.gson.Gson().toJsonTree(modules));
            normal.add("index_module_title", new com.google.gson.JsonArray());
        });
        return startApp();
    }

    @After
    public void stopServer() {
        server.stop();
    }

    /**
     * Does the system's part for started activities: runs the main looper for the given time and
     * creates each activity that the one on top starts; returns the one on top at the end.
     */
    public static Activity follow(Activity activity, long millis) {
        long end = System.currentTimeMillis() + millis;
        while (System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            Intent next = shadowOf(activity).getNextStartedActivity();
            if (next != null && next.getComponent() != null) {
                try {
                    activity = Robolectric.buildActivity(Class.forName(next.getComponent().getClassName())
                            .asSubclass(Activity.class), next).setup().get();
                } catch (ClassNotFoundException e) {
                    throw new AssertionError(e);
                }
            }
            sleep();
        }
        return activity;
    }

    private static void sleep() {
        try {
            Thread.sleep(10);
        } catch (InterruptedException e) {
            throw new AssertionError(e);
        }
    }

    /** The texts of the visible text views under the view, in order. */
    public static List<String> texts(View view) {
        List<String> out = new ArrayList<>();
        if (view.getVisibility() == View.VISIBLE) {
            if (view instanceof TextView) {
                out.add(((TextView) view).getText().toString());
            }
            if (view instanceof ViewGroup) {
                for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                    out.addAll(texts(((ViewGroup) view).getChildAt(i)));
                }
            }
        }
        return out;
    }

    /** The visible text view under root whose text is the given one, or null. */
    public static TextView findText(View root, String text) {
        if (root.getVisibility() != View.VISIBLE) {
            return null;
        }
        if (root instanceof TextView && text.contentEquals(((TextView) root).getText())) {
            return (TextView) root;
        }
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                TextView found = findText(((ViewGroup) root).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /**
     * Taps what the user taps: the text must be on screen with a size (scrolled into view where its
     * page scrolls), and the tap goes to the nearest clickable view around it (the text itself or a
     * parent), then the main looper runs.
     */
    public static void tap(View root, String text) {
        await(() -> findText(root, text) != null);
        View view = findText(root, text);
        Rect rect = new Rect();
        if (!view.getGlobalVisibleRect(rect) || rect.height() < view.getHeight()) {
            // Below or above the screen in a scrolling page: the user scrolls it into view first.
            view.requestRectangleOnScreen(new Rect(0, 0, view.getWidth(), view.getHeight()), true);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertTrue("not on screen: " + text, view.isShown() && view.getGlobalVisibleRect(rect) && !rect.isEmpty());
        while (!view.isClickable()) {
            assertTrue("nothing clickable around: " + text, view.getParent() instanceof View);
            view = (View) view.getParent();
        }
        assertNotNull(view);
        view.performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Runs the main looper until the condition holds; fails after twenty seconds. */
    public static void await(BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 60_000;
        while (!condition.getAsBoolean()) {
            assertTrue("timed out", System.currentTimeMillis() < end);
            shadowOf(Looper.getMainLooper()).idle();
            sleep();
        }
    }

    /** The first (outermost) list on screen. */
    public static RecyclerView shownList(View v) {
        if (v instanceof RecyclerView && v.isShown() && v.getGlobalVisibleRect(new Rect())) {
            return (RecyclerView) v;
        }
        for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) {
            RecyclerView found = shownList(((ViewGroup) v).getChildAt(i));
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    /** The user logged in earlier, through the app's login call. */
    protected static void login(String username, String password) {
        new LoginRepository().login(username, password, vo -> { });
        await(() -> UserSession.getInstance().isLoggedIn());
    }

    /** The window of the dialog shown last that is still showing. */
    public static View dialog() {
        await(() -> ShadowDialog.getShownDialogs().stream().anyMatch(d -> d.isShowing()));
        List<Dialog> shown = ShadowDialog.getShownDialogs();
        for (int i = shown.size() - 1; ; i--) {
            if (shown.get(i).isShowing()) {
                return shown.get(i).getWindow().getDecorView();
            }
        }
    }
}
