/*
 * Taps the banners, cards and highlights named in the server data, then reads the next started
 * intent to see which page the router chose. That page is either a BrowserActivity with a url
 * extra, or a fragment host with fragment_class and a gameid in fragment_args. The audit tests
 * restart on the "audit" mode first. bannerPicture searches the view tree for the page a banner is
 * showing.
 */
package com.quavizo.app.joins;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Rect;
import android.view.View;
import android.view.ViewGroup;

import androidx.viewpager.widget.ViewPager;

import com.quavizo.app.aprajna.view.game.AopGameDetailInfoFragment;
import com.quavizo.app.core.view.browser.BrowserActivity;
import com.quavizo.app.widget.banner.BannerView;

import org.junit.Test;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The router opens the pages that the server's banners, ads and messages name by page type. */
public class RouterJoinTest extends JoinTestBase {

    @Test
    public void homeHighlightOpensItsWebPage() {
        Activity main = startApp();
        // The highlight "星际远征" routes to the browser with a url ending in the served file path.
        tap(main.getWindow().getDecorView(), "星际远征");
        Intent link = shadowOf(main).getNextStartedActivity();
        assertEquals(BrowserActivity.class.getName(), link.getComponent().getClassName());
        assertTrue(link.getStringExtra("url").endsWith("/files/banner1.html"));
    }

    @Test
    public void auditEveryoneWatchingCardOpensTheGamesDetail() throws Exception {
        restart("audit", d -> { });
        Activity main = startApp();
        // The user taps the card that shows the name.
        await(() -> findText(main.getWindow().getDecorView(), "剑影江湖") != null);
        View card = findText(main.getWindow().getDecorView(), "剑影江湖");
        // Climbs from the text to its nearest clickable ancestor, the view that a tap on the card
        // would land on.
        while (!card.isClickable()) {
            card = (View) card.getParent();
        }
        // The card must be at least partly visible before it is clicked.
        assertTrue(card.getGlobalVisibleRect(new Rect()));
        card.performClick();
        Intent detail = shadowOf(main).getNextStartedActivity();
        assertEquals(AopGameDetailInfoFragment.class.getName(), detail.getStringExtra("fragment_class"));
        // The card showing "剑影江湖" carries gameid 2.
        assertEquals(2, detail.getBundleExtra("fragment_args").getInt("gameid"));
    }

    /** The picture shown by the first banner on screen, which the user taps. */
    private static View bannerPicture(View view) {
        // Prunes views that are hidden, off screen or under 2 pixels wide, so a collapsed branch
        // is never searched.
        Rect rect = new Rect();
        if (!view.isShown() || !view.getGlobalVisibleRect(rect) || rect.width() < 2) {
            return null;
        }
        if (view instanceof BannerView) {
            // A BannerView's first child is taken as its ViewPager. The first page child visible
            // over 1 pixel wide is the one shown, since a pager also keeps neighbouring pages as
            // children.
            ViewPager pager = (ViewPager) ((ViewGroup) view).getChildAt(0);
            for (int i = 0; i < pager.getChildCount(); i++) {
                if (pager.getChildAt(i).getGlobalVisibleRect(rect) && rect.width() > 1) {
                    return pager.getChildAt(i);
                }
            }
        }
        // Otherwise searches the children depth first in child order and returns the first hit.
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = bannerPicture(((ViewGroup) view).getChildAt(i));
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    @Test
    public void auditBannerOpensThePageOfItsJumpInfo() throws Exception {
        restart("audit", d -> { });
        Activity main = startApp();
        View root = main.getWindow().getDecorView();
        tapTab(root, "折扣");
        // The banner lays out only after the "折扣" tab's pager has scrolled, so the test waits for
        // a visible picture; this banner routes to gameid 1.
        await(() -> bannerPicture(root) != null);
        bannerPicture(root).performClick();
        Intent detail = shadowOf(main).getNextStartedActivity();
        assertEquals(AopGameDetailInfoFragment.class.getName(), detail.getStringExtra("fragment_class"));
        assertEquals(1, detail.getBundleExtra("fragment_args").getInt("gameid"));
    }
}
