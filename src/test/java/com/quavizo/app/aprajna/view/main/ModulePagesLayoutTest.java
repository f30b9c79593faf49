package com.quavizo.app.aprajna.view.main;

import android.app.Activity;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.quavizo.app.ServerTest;

import org.junit.Test;

/** The module pages show their lists on screen instead of giving the height to empty placeholders. */
public class ModulePagesLayoutTest extends ServerTest {

    private static void assertOnScreen(Activity activity, String text) throws InterruptedException {
        com.quavizo.app.OnScreen.assertOnScreen(activity.getWindow().getDecorView(), text);
    }

    @Test
    public void accountCardCouponAndWallpaperModulesShowTheirRows() throws Exception {
        assertOnScreen(startMarket("33"), "星海之间的冒险");
        assertOnScreen(startMarket("37"), "新手礼包");
        assertOnScreen(startMarket("40"), "星海之间的冒险");
        assertOnScreen(startMarket("41"), "满20可用");
        assertOnScreen(startMarket("43"), "星海之间的冒险");
        assertOnScreen(startMarket("18"), "大家都在用");
    }

    @Test
    public void tradeModeThreeShowsItsSections() throws Exception {
        restart("normal", data -> {
            JsonObject normal = data.getAsJsonObject("market_init").getAsJsonObject("modes").getAsJsonObject("normal");
            normal.add("index_module", new Gson().toJsonTree(new String[]{"4"}));
            normal.addProperty("trade_mode", 3);
        });
        Activity main = startApp();
        assertOnScreen(main, "热门交易商品");
    }
}
