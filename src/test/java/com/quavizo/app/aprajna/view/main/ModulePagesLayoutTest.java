package com.quavizo.app.aprajna.view.main;

import android.app.Activity;

import com.quavizo.app.ServerTest;

import org.junit.Test;

/** The module pages show their lists on screen instead of giving the height to empty placeholders. */
public class ModulePagesLayoutTest extends ServerTest {

    private static void assertOnScreen(Activity activity, String text) throws InterruptedException {
        com.quavizo.app.OnScreen.assertOnScreen(activity.getWindow().getDecorView(), text);
    }

    @Test
    public void accountCardAndCouponModulesShowTheirRows() throws Exception {
        assertOnScreen(startMarket("33"), "星海之间的冒险");
        assertOnScreen(startMarket("37"), "新手礼包");
        assertOnScreen(startMarket("40"), "星海之间的冒险");
        assertOnScreen(startMarket("41"), "满20可用");
        assertOnScreen(startMarket("43"), "星海之间的冒险");
    }
}
