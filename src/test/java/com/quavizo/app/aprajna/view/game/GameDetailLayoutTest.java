package com.quavizo.app.aprajna.view.game;

import android.app.Activity;
import android.app.Dialog;
import android.view.View;

import com.quavizo.app.ServerTest;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

import static com.quavizo.app.OnScreen.assertOnScreen;

/** The game detail page gives its height to the tabs' pages, and its gift dialog shows the gifts. */
public class GameDetailLayoutTest extends ServerTest {

    @Test
    public void detailOpenedForItsGiftsShowsInfoAndGiftRows() throws Exception {
        Activity main = startMarket("37");
        View root = main.getWindow().getDecorView();
        tap(root, "星际远征");
        tap(root, "Ljwx1");

        assertOnScreen(root, "Libao");
        await(() -> ShadowDialog.getLatestDialog() != null);
        Dialog gifts = ShadowDialog.getLatestDialog();
        assertOnScreen(gifts.getWindow().getDecorView(), "新手礼包");
    }
}
