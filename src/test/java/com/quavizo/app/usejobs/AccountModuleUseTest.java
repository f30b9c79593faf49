package com.quavizo.app.usejobs;

import android.app.Activity;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.branelix.games.R;
import com.quavizo.app.audit.view.login.AuditLoginActivity;

import org.junit.Test;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** The get-account modules 33, 34, 40 and 43: their lists open their games, 40's discount strip, 43's genre strip filters its hot list, my accounts. */
public class AccountModuleUseTest extends UseSteps {

    @Test
    public void module33DiscountRowOpensItsGameAndMoreOpensTheHall() throws Exception {
        View root = start("normal", "33");
        go(root, "极速飞车");
        assertEquals("6", lastGame());
        main.onBackPressed();
        press(settle(root), R.id.im_morediscount);
        see(root, "游戏大厅");
    }

    @Test
    public void module34HotRowOpensItsGame() throws Exception {
        View root = start("normal", "34");
        see(root, "刀光剑影的江湖");
        // The 热游领号 strip's three rows fit on one screen, each an icon beside the game's texts.
        RecyclerView strip = root.findViewById(R.id.recycler_getacc);
        assertTrue(strip.getChildAt(0).getHeight() * 3 <= root.getHeight());
        go(root, "刀光剑影的江湖"); // a featured game among the hot accounts
        assertEquals("2", lastGame());
    }

    @Test
    public void module40DiscountStripShowsTheDiscountGames() throws Exception {
        View root = start("normal", "40");
        await(() -> seen(root.findViewById(R.id.recycler_discount), "星际远征")); // the first 0.1折 game
    }

    @Test
    public void module43GenreStripFiltersTheHotList() throws Exception {
        View root = start("normal", "43");
        see(root, "精品游戏");
        RecyclerView strip = (RecyclerView) findText(root, "精品游戏").getParent().getParent();
        for (int i = 0; i < 10 && findText(root, "竞速") == null; i++) { // the user swipes the strip
            strip.smoothScrollBy(strip.getWidth(), 0);
            settle(root);
        }
        go(root, "竞速");
        await(() -> !server.calls("market2024_gamelist_page").isEmpty());
        assertEquals("6", server.calls("market2024_gamelist_page").get(0).get("genre_id"));
        View hot = root.findViewById(R.id.recycler_hot);
        await(() -> texts(hot).contains("一路狂奔") && !texts(hot).contains("星海之间的冒险")); // racing games only
        go(root, "一路狂奔");
        assertEquals("36", lastGame());
        see(root, "免费领号");
    }

    @Test
    public void myAccountsAskForTheLoginThenShowTheUsersAccounts() throws Exception {
        View root = start("normal", "33");
        go(root, "查看");
        Activity login = follow(main, 500);
        assertTrue(login instanceof AuditLoginActivity);
        login.finish();
        login("demo");
        go(root, "查看");
        see(root, "账号:rent_acc1");
    }
}
