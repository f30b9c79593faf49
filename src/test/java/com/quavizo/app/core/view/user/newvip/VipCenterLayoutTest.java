package com.quavizo.app.core.view.user.newvip;

import android.app.Activity;
import android.content.Intent;

import com.quavizo.app.ServerTest;
import com.quavizo.app.core.view.FragmentHolderActivity;

import org.junit.Test;
import org.robolectric.Robolectric;

import static com.quavizo.app.OnScreen.assertOnScreen;
import static org.robolectric.Shadows.shadowOf;

/**
 * The VIP centre's ad pager gets its height on screen below the header and the welfare strip.
 * Shown in its holder activity (VipCentreJoinTest opens it from the home).
 */
public class VipCenterLayoutTest extends ServerTest {

    @Test
    public void vipCentreShowsItsAdPage() throws Exception {
        Activity from = Robolectric.buildActivity(Activity.class).setup().get();
        FragmentHolderActivity.start(from, new VipCenterFragment());
        Intent intent = shadowOf(from).getNextStartedActivity();
        Activity holder = Robolectric.buildActivity(FragmentHolderActivity.class, intent).setup().get();

        assertOnScreen(holder.getWindow().getDecorView(), "开通立享折扣");
    }
}
