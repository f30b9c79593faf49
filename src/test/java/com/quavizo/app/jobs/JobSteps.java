package com.quavizo.app.jobs;

import android.app.Activity;
import android.view.View;
import android.widget.EditText;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.quavizo.app.ServerTest;
import com.quavizo.app.audit.data.model.user.LhhUserInfoVo;
import com.quavizo.app.audit.data.repository.login.LoginRepository;
import com.quavizo.app.audit.model.UserSession;

import java.util.function.Consumer;

import http.HttpCallback;

import static org.junit.Assert.assertTrue;

/** Steps the job tests share: an earlier login, typing, tapping an icon, a market of some modules. */
abstract class JobSteps extends ServerTest {

    /** The user logged in earlier (through the app's login call, not its page). */
    static void login(String username, String password) {
        new LoginRepository().login(username, password, new HttpCallback<LhhUserInfoVo>() {
            @Override
            public void onSuccess(LhhUserInfoVo data) {
            }
        });
        await(() -> UserSession.getInstance().isLoggedIn());
    }

    static void type(Activity activity, int id, String text) {
        ((EditText) activity.findViewById(id)).setText(text);
    }

    /** Taps an icon or box without text, which must be on screen; returns the screen on top then. */
    static Activity press(Activity activity, int id) {
        View view = activity.findViewById(id);
        assertTrue("not on screen", view.isShown() && view.getWidth() > 0 && view.getHeight() > 0);
        view.performClick();
        return follow(activity, 1000);
    }

    /** Serves the normal market with these module codes as tabs and its settings edited (the app is not started). */
    void serve(Consumer<JsonObject> settings, String... modules) throws Exception {
        restart("normal", d -> {
            JsonObject normal = d.getAsJsonObject("market_init").getAsJsonObject("modes").getAsJsonObject("normal");
            normal.add("index_module", new Gson().toJsonTree(modules));
            normal.add("index_module_title", new JsonArray());
            settings.accept(normal);
        });
    }
}
