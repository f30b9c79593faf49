/*
 * Opens a game page while nothing listens on the server's port, waits for the no-network state,
 * then starts a server on that port and taps retry.
 */
package com.quavizo.app.base;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import com.branelix.games.R;
import com.quavizo.app.ServerTest;
import com.quavizo.app.aprajna.view.main.AopNewMainGameFragment;
import com.quavizo.app.core.view.FragmentHolderActivity;

import org.junit.Test;
import org.robolectric.Robolectric;

import java.nio.file.Paths;

import stubserver.StubServer;

import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

public class PageStateTest extends ServerTest {

    @Test
    public void pageShowsTheNoNetworkStateAndRetryLoadsIt() throws Exception {
        // The port is kept so that a new server can listen where api.base.url, set in startServer,
        // already points.
        int port = server.port();
        // With the server stopped, the page's first load fails.
        server.stop();
        Activity from = Robolectric.buildActivity(Activity.class).setup().get();
        FragmentHolderActivity.startFragmentInHolder(from, AopNewMainGameFragment.newInstance(0));
        Intent intent = shadowOf(from).getNextStartedActivity();
        FragmentHolderActivity holder = Robolectric.buildActivity(FragmentHolderActivity.class, intent).setup().get();
        View root = holder.getWindow().getDecorView();
        await(() -> texts(root).contains(holder.getString(R.string.base_state_no_network)));
        assertFalse(texts(root).contains("星际远征"));

        // The reassigned field is what stopServer stops after the test.
        server = StubServer.start(port, Paths.get("stubs/server/data.json"));
        root.findViewById(R.id.base_state_retry).performClick();
        await(() -> texts(root).contains("星际远征") && texts(root).contains("角色扮演"));
        // After the reload, the no-network text must be gone and not just joined by the data.
        assertFalse(texts(root).contains(holder.getString(R.string.base_state_no_network)));
    }
}
