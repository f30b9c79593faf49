package com.quavizo.app.server;

import android.app.Activity;
import android.view.View;

import com.quavizo.app.ServerTest;

import org.junit.Test;

import java.util.List;

import static org.junit.Assert.assertTrue;

/** What the user sees from the stub server's answers, from the start: each page shows what its reader computes. */
public class ServerShapesTest extends ServerTest {

    private static View screen(Activity activity) {
        return activity.getWindow().getDecorView();
    }

    @Test
    public void auditHomeShowsTheRecommendedSections() throws Exception {
        restart("audit", d -> { });
        View root = screen(startApp());
        // The menu, everyone-watching and amway wall sections of the recommended page.
        await(() -> texts(root).containsAll(List.of("资讯", "剑影江湖", "画面精美，剧情很棒")));
    }
}
