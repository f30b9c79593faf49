package com.quavizo.app.aprajna.view.main;

import android.app.Activity;
import android.graphics.Rect;
import android.view.View;

import com.quavizo.app.ServerTest;

import org.junit.Test;

import static org.junit.Assert.assertTrue;

/** The module pages show their lists on screen instead of giving the height to empty placeholders. */
public class ModulePagesLayoutTest extends ServerTest {

    private static void assertOnScreen(Activity activity, String text) {
        View root = activity.getWindow().getDecorView();
        await(() -> findText(root, text) != null);
        Rect rect = new Rect();
        View view = findText(root, text);
        assertTrue("not on screen: " + text, view.isShown() && view.getGlobalVisibleRect(rect) && !rect.isEmpty());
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
