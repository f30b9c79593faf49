/*
 * Starts the app against the test server and checks two taps on a row's visible text: the home
 * menu entry 开服表 must lead to a serverlist request, and the game hall row 剑影江湖 must lead to a
 * gameinfo request whose first recorded call carries gameid 2.
 */
package com.quavizo.app.layout;

import android.app.Activity;
import android.view.View;

import com.quavizo.app.ServerTest;

import org.junit.Test;

import static org.junit.Assert.assertEquals;

/** A tap on a row's visible text reaches the view that carries the row's click handler. */
public class ClickTargetLayoutTest extends ServerTest {

    @Test
    public void homeMenuEntryOpensItsList() {
        View root = startApp().getWindow().getDecorView();
        tap(root, "开服表");
        await(() -> !server.calls("serverlist").isEmpty());
    }

    @Test
    public void gameHallRowOpensTheGamesDetail() throws Exception {
        Activity main = startMarket("20", "19");
        View root = main.getWindow().getDecorView();
        tap(root, "剑影江湖");
        await(() -> !server.calls("gameinfo").isEmpty());
        assertEquals("2", server.calls("gameinfo").get(0).get("gameid"));
    }
}
