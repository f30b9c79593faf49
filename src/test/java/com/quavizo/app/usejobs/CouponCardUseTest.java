/*
 * Drives the market's coupon and card modules as a user does: each test serves the normal mode
 * with one module as its only tab, then checks both the screen and the calls the test server
 * recorded. Module 36 sets this up through its own edit of the served data. A genre filter is
 * checked by the genre_id of market_coupon_list calls, and an opened game by lastGame's gameid. A
 * claimed gift is checked by the code shown in its dialog, the toast and getcard's cardid. Tests
 * that claim set user before starting, so launch logs in first; logged out, a claim leads to the
 * login activity instead.
 */
package com.quavizo.app.usejobs;

import android.graphics.Rect;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.branelix.games.R;
import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.quavizo.app.audit.view.login.AuditLoginActivity;

import org.junit.Test;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.shadows.ShadowToast.getTextOfLatestToast;

/** Coupon modules 35, 41, 36, 44 and card modules 37, 38, 42: their games' coupons and gifts, and a gift claimed. */
public class CouponCardUseTest extends UseSteps {

    /** Swipes the genre strip that shows the first text sideways (back at its end) until the second shows, and taps it. */
    private static void pickGenre(View root, String first, String genre) {
        see(root, first);
        // The strip is the nearest RecyclerView above the first genre's text, found by walking up
        // its parents.
        View strip = findText(root, first);
        while (!(strip instanceof RecyclerView)) {
            strip = (View) strip.getParent();
        }
        // At most ten swipes of a whole strip width; they go forward while the strip can still
        // scroll right and backward once it is at its end, so a genre left of the start is still
        // reached.
        for (int i = 0; i < 10 && findText(root, genre) == null; i++) {
            ((RecyclerView) strip).smoothScrollBy(strip.canScrollHorizontally(1) ? strip.getWidth() : -strip.getWidth(), 0);
            settle(root);
        }
        // go reveals and taps the genre, then lets the screen settle.
        go(root, genre);
    }

    @Test
    public void module35GenreFiltersTheCouponsAndACouponOpensItsGamesCoupons() throws Exception {
        View root = start("normal", "35");
        pickGenre(root, "新游", "休闲");
        // Waits for a list call carrying genre 3, so the coupon checked next comes from the
        // filtered list rather than the first one.
        await(() -> server.calls("market_coupon_list").stream().anyMatch(c -> "3".equals(c.get("genre_id"))));
        see(root, "萌宠物语");
        go(root, "萌宠物语");
        // lastGame waits for the gameinfo call, so this holds only once the tap has asked for game
        // 3.
        assertEquals("3", lastGame());
        see(dialog(), "满10可用", "满40可用"); // the game's coupons
    }

    @Test
    public void module41GenreFiltersTheCouponsAndACouponOpensItsGame() throws Exception {
        View root = start("normal", "41");
        pickGenre(root, "武侠", "策略");
        await(() -> server.calls("market_coupon_list").stream().anyMatch(c -> "5".equals(c.get("genre_id"))));
        see(root, "王城守卫");
        go(root, "王城守卫");
        assertEquals("5", lastGame());
        // Module 41 opens the game's own page in the window, not a dialog of coupons as module 35
        // does.
        see(root, "免费领号");
        main.onBackPressed();
        // Back leaves the game page, and settling lets the genre strip be drawn again before it is
        // searched.
        pickGenre(settle(root), "策略", "武侠"); // the first genre again
        await(() -> "2".equals(lastCall("market_coupon_list").get("genre_id")));
    }

    @Test
    public void module36ShowsTheCouponsOfAMarketWithFortyOfThem() throws Exception {
        // Edits the served data directly: module 36 becomes the only tab, it gets no titles, and
        // the coupons are cut down to forty.
        restart("normal", d -> {
            JsonObject normal = d.getAsJsonObject("market_init").getAsJsonObject("modes").getAsJsonObject("normal");
            normal.add("index_module", new Gson().toJsonTree(new String[]{"36"}));
            normal.add("index_module_title", new JsonArray());
            JsonArray coupons = d.getAsJsonArray("coupons");
            // Removing index 40 until the size is 40 keeps the first forty; a list of 45 loses 5
            // coupons.
            while (coupons.size() > 40) {
                coupons.remove(40);
            }
        });
        View root = launch();
        see(root, "麻将来了"); // a coupon's game beyond the 15 games above the coupons
    }

    @Test
    public void module44CouponRowOpensItsGame() throws Exception {
        View root = start("normal", "44");
        go(root, "花园物语");
        assertEquals("14", lastGame());
    }

    @Test
    public void module37GameOpensItsGiftsAndAGiftIsClaimed() throws Exception {
        // Setting user before start makes launch log in first, so the claim goes to the server and
        // does not ask for a login.
        user = "demo";
        View root = start("normal", "37");
        go(root, "星际远征");
        go(root, "领取礼包");
        View gifts = dialog();
        go(gifts, "领取");
        await(() -> texts(gifts).contains("礼包码: GIFT1-001"));
        assertEquals("领取成功", getTextOfLatestToast());
    }

    @Test
    public void module38GiftRowOpensTheGiftsWhereOneIsClaimed() throws Exception {
        // Modules 38 and 42 share one flow and differ only in the id of their hot-games strip.
        giftRowOpensTheGiftsWhereOneIsClaimed("38", R.id.recycler_dis);
    }

    /** The module's strip of hot games shows its first row, then a gift row opens the gifts. */
    private void giftRowOpensTheGiftsWhereOneIsClaimed(String module, int strip) throws Exception {
        user = "demo";
        View root = start("normal", module);
        RecyclerView hot = root.findViewById(strip);
        await(() -> hot.getChildCount() > 0);
        // The first row must be laid out and fully visible before any gift row is tapped.
        View row = hot.getChildAt(0);
        see(row, ((TextView) row.findViewById(R.id.first_game_name)).getText().toString());
        Rect shown = new Rect();
        assertTrue(row.getGlobalVisibleRect(shown) && shown.height() == row.getHeight()); // the whole row, never 0 px high
        go(root, "VIP礼包");
        View gifts = dialog();
        see(gifts, "新手礼包", "VIP礼包");
        go(gifts, "领取");
        await(() -> texts(gifts).contains("礼包码: GIFT1-001"));
        // The first getcard call carries card 1, the gift whose code GIFT1-001 the dialog shows.
        assertEquals("1", server.calls("getcard").get(0).get("cardid"));
    }

    @Test
    public void module42GiftRowOpensTheGiftsWhereOneIsClaimed() throws Exception {
        giftRowOpensTheGiftsWhereOneIsClaimed("42", R.id.gl_recycler_rm);
    }

    @Test
    public void aGiftClaimedLoggedOutAsksForTheLoginFirst() throws Exception {
        View root = start("normal", "37");
        go(root, "星际远征");
        go(root, "领取礼包");
        go(dialog(), "领取");
        // With no user set, the claim opens the login activity within 500 ms and the server gets
        // no getcard call.
        assertTrue(follow(main, 500) instanceof AuditLoginActivity);
        assertTrue(server.calls("getcard").isEmpty());
    }
}
