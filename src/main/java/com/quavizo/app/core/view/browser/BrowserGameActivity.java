package com.quavizo.app.core.view.browser;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

/**
 * A web game (game type 3) played in the browser screen: the game's page, titled with the game's
 * name until the page names itself.
 */
public class BrowserGameActivity extends BrowserActivity {

    /** gameId is the callers' for the game being played; the page itself is found by url. */
    public static void launch(Context context, String url, boolean showTitle, String gameName, String gameId) {
        if (context == null || TextUtils.isEmpty(url)) {
            return;
        }
        context.startActivity(new Intent(context, BrowserGameActivity.class).putExtra("url", url)
                .putExtra("show_title", showTitle).putExtra("game_name", gameName));
    }

    public static void launchGame(Context context, String url, boolean showTitle, String gameName, String gameId) {
        launch(context, url, showTitle, gameName, gameId);
    }

    public static void openGame(Context context, String url, boolean showTitle, String gameName, String gameId) {
        launch(context, url, showTitle, gameName, gameId);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitle(getIntent().getStringExtra("game_name"));
    }
}
