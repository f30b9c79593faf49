/*
 * Drives AppJumpHelper under Robolectric from a plain host activity and reads back the intents it
 * starts. The test makes two jumps in turn: a JSON action string with page type 1, then a bean of
 * type 3. Each intent is taken with getNextStartedActivity before the next jump, so each check
 * reads the intent of the jump just made.
 */
package com.quavizo.app.core;

import android.app.Activity;
import android.content.Intent;

import com.quavizo.app.aprajna.view.game.AopGameDetailInfoFragment;
import com.quavizo.app.core.data.model.jump.AppBaseJumpInfoBean;
import com.quavizo.app.core.view.FragmentHolderActivity;
import com.quavizo.app.core.view.browser.BrowserActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class AppJumpHelperTest {

    @Test
    public void gameDetailOpensInItsOwnActivityAndALinkInTheBrowser() {
        // A bare Activity is enough as host, because the shadow records each startActivity call
        // and the test only reads those intents.
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        new AppJumpHelper(activity).jumpByAction("{\"page_type\":\"1\",\"param\":{\"gameid\":2,\"game_type\":1}}");
        Intent detail = shadowOf(activity).getNextStartedActivity();
        assertEquals(FragmentHolderActivity.class.getName(), detail.getComponent().getClassName());
        // The detail page is a fragment inside FragmentHolderActivity. Its class is named in
        // fragment_class, and the gameid 2 from the JSON param travels in the fragment_args
        // bundle.
        assertEquals(AopGameDetailInfoFragment.class.getName(), detail.getStringExtra("fragment_class"));
        assertEquals(2, detail.getBundleExtra("fragment_args").getInt("gameid"));

        AppBaseJumpInfoBean.ParamBean link = new AppBaseJumpInfoBean.ParamBean();
        link.setTarget_url("http://127.0.0.1/files/vip.html");
        new AppJumpHelper(activity).jump(new AppBaseJumpInfoBean("3", link));
        Intent browser = shadowOf(activity).getNextStartedActivity();
        assertEquals(BrowserActivity.class.getName(), browser.getComponent().getClassName());
        assertEquals("http://127.0.0.1/files/vip.html", browser.getStringExtra("url"));
    }
}
