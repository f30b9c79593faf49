package com.quavizo.app.joins;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import com.quavizo.app.core.view.FragmentHolderActivity;
import com.quavizo.app.core.view.browser.BrowserActivity;
import com.quavizo.app.core.view.user.newvip.VipCenterFragment;

import org.junit.Test;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The router opens the pages that the server's banners, ads and messages name by page type. */
public class RouterJoinTest extends JoinTestBase {

    @Test
    public void homeHighlightsOpenAWebPageAndTheVipCentre() {
        Activity main = startApp();
        View root = main.getWindow().getDecorView();
        tap(root, "星际远征");
        Intent link = shadowOf(main).getNextStartedActivity();
        assertEquals(BrowserActivity.class.getName(), link.getComponent().getClassName());
        assertTrue(link.getStringExtra("url").endsWith("/files/banner1.html"));

        tap(root, "会员中心");
        Activity vip = follow(main, 1500);
        top(vip, VipCenterFragment.class);
        await(() -> texts(vip.getWindow().getDecorView()).contains("开通会员 >"));
    }
}
