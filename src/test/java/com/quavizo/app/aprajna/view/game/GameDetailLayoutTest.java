package com.quavizo.app.aprajna.view.game;

import android.app.Activity;
import android.view.View;

import com.quavizo.app.ServerTest;

import org.junit.Test;

import static com.quavizo.app.OnScreen.assertOnScreen;

/** The game detail page gives its height to the tabs' pages, its gift dialog shows the gifts, and its download bar says what it does. */
public class GameDetailLayoutTest extends ServerTest {

    @Test
    public void detailOpenedForItsGiftsShowsInfoAndGiftRows() throws Exception {
        Activity main = startMarket("37");
        View root = main.getWindow().getDecorView();
        tap(root, "星际远征");
        tap(root, "领取礼包");

        assertOnScreen(root, "礼包");
        assertOnScreen(dialog(), "新手礼包");
    }

    @Test
    public void loggedOutDetailsDownloadBarIsLabelled() throws Exception {
        Activity main = startMarket("20");
        View root = main.getWindow().getDecorView();
        tap(root, "星际远征");

        assertOnScreen(root, "立即下载");
    }
}
