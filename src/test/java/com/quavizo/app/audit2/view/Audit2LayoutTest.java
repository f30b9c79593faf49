/*
 * Starts the app in audit2 mode, enters a five-value code on the first screen, and follows to the
 * screen the confirm tap starts. It then checks the guide tab and, after a tab tap, the
 * recommended circles.
 */
package com.quavizo.app.audit2.view;

import android.app.Activity;
import android.view.View;
import android.widget.EditText;

import com.branelix.games.R;
import com.quavizo.app.ServerTest;

import org.junit.Test;

import static com.quavizo.app.OnScreen.assertOnScreen;

/** Audit mode II: with the publish entry shown, the tab pages still get the screen. */
public class Audit2LayoutTest extends ServerTest {

    @Test
    public void fiveValueCodeShowsTheTabPagesAndTheCircleList() throws Exception {
        // The empty edit leaves the data as it is. Only the mode changes.
        restart("audit2", data -> { });
        Activity choose = startApp();
        ((EditText) choose.findViewById(R.id.et_input_code)).setText("4,3,2,1,0");
        tap(choose.getWindow().getDecorView(), "确定");
        // follow creates the activity that the confirm tap started and returns it.
        Activity main = follow(choose, 3000);
        View root = main.getWindow().getDecorView();

        assertOnScreen(root, "攻略");
        tap(root, "圈子");
        assertOnScreen(root, "推荐圈子");
    }
}
