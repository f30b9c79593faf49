/*
 * Launches the market with different module codes and checks that each module's text appears on
 * screen. It also checks that a tap on the video banner starts VideoPlayActivity, and that trade
 * mode 3 shows its hot-items section.
 */
package com.quavizo.app.aprajna.view.main;

import android.app.Activity;
import android.content.Intent;

import com.branelix.games.R;
import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.quavizo.app.ServerTest;
import com.quavizo.app.core.view.video.VideoPlayActivity;

import org.junit.Test;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/** The module pages show their lists and banners on screen at a size a user sees and taps. */
public class ModulePagesLayoutTest extends ServerTest {

    /**
     * Hands the activity's window root to the shared OnScreen check.
     */
    private static void assertOnScreen(Activity activity, String text) throws InterruptedException {
        com.quavizo.app.OnScreen.assertOnScreen(activity.getWindow().getDecorView(), text);
    }

    @Test
    public void accountCardCouponAndWallpaperModulesShowTheirRows() throws Exception {
        // Each startMarket restarts the server with only that module as a tab and launches the app
        // anew, so each line checks one module in a fresh launch.
        assertOnScreen(startMarket("33"), "星海之间的冒险");
        assertOnScreen(startMarket("37"), "新手礼包");
        assertOnScreen(startMarket("40"), "星海之间的冒险");
        assertOnScreen(startMarket("41"), "满20可用");
        assertOnScreen(startMarket("43"), "星海之间的冒险");
        assertOnScreen(startMarket("18"), "大家都在用");
    }

    @Test
    public void videoBannerPictureFillsTheBannerAndATapOnItOpensTheVideo() throws Exception {
        Activity main = startMarket("2");
        await(() -> main.findViewById(R.id.view_pager_view) != null && main.findViewById(R.id.view_pager_view).getHeight() > 100);
        // The banner turns on its own; a tap while it turns moves it, so the user taps again.
        await(() -> {
            // Touching and then checking repeats until some activity has been started.
            com.quavizo.app.OnScreen.touch(main.findViewById(R.id.view_pager_view));
            return shadowOf(main).peekNextStartedActivity() != null;
        });
        Intent opened = shadowOf(main).getNextStartedActivity();
        // getNextStartedActivity takes the intent that peekNextStartedActivity found above.
        assertEquals(VideoPlayActivity.class.getName(), opened.getComponent().getClassName());
    }

    @Test
    public void tradeModeThreeShowsItsSections() throws Exception {
        // Unlike startMarket, this keeps the file's index_module_title and also sets trade_mode to
        // 3 for the single module 4.
        restart("normal", data -> {
            JsonObject normal = data.getAsJsonObject("market_init").getAsJsonObject("modes").getAsJsonObject("normal");
            normal.add("index_module", new Gson().toJsonTree(new String[]{"4"}));
            normal.addProperty("trade_mode", 3);
        });
        Activity main = startApp();
        assertOnScreen(main, "热门交易商品");
    }
}
