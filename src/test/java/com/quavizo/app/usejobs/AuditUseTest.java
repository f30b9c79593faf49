package com.quavizo.app.usejobs;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.google.gson.JsonObject;

import android.content.Intent;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.branelix.games.R;
import com.quavizo.app.OnScreen;
import com.quavizo.app.audit.view.login.AuditLoginActivity;
import com.quavizo.app.core.view.browser.BrowserActivity;

import org.junit.Test;

import java.util.List;
import java.util.stream.Collectors;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Audit mode I: its tabs, the recommended page, the game circle, the game list, news and comments. */
public class AuditUseTest extends UseSteps {

    @Test
    public void eachTabCodeOpensItsPage() throws Exception {
        // These five codes yield the five tabs tapped below; a second start with four other codes
        // gives the rest, and code 3 alone shows 交易 and 活动.
        View root = start("audit", "4", "5", "7", "8", "9");
        go(root, "开服表");
        see(root, "今日-02:00 双线5服");
        go(root, "BT");
        see(root, "精品BT游戏 · 火爆");
        go(root, "H5");
        see(root, "精品H5游戏 · 火爆");
        go(root, "单机");
        see(root, "精品单机游戏 · 火爆");
        go(root, "交易中心");
        see(root, "最新推荐");

        root = start("audit", "1", "2", "6", "10");
        go(root, "首页");
        see(root, "资讯");
        go(root, "游戏圈");
        see(root, "超高返利");
        go(root, "折扣");
        see(root, "精品折扣游戏 · 火爆");
        go(root, "交易中心");
        see(root, "最新推荐");
        start("audit", "3");
        see(main.getWindow().getDecorView(), "交易", "活动");
    }

    @Test
    public void tabBarsUserIconIsSeenAndAsksTheLoggedOutUserToLogIn() throws Exception {
        start("audit", s -> { });
        ViewGroup bar = main.findViewById(R.id.fl_indicator_layout);
        View icon = bar.getChildAt(bar.getChildCount() - 2); // the picture MainTabFragment adds before the service button
        float density = main.getResources().getDisplayMetrics().density;
        // The icon must be an ImageView at least 24 dp each way, converted to pixels through the
        // display density: at density 2 that is 48 px.
        assertTrue(icon instanceof ImageView && icon.getWidth() >= 24 * density && icon.getHeight() >= 24 * density);
        // The icon has no text, so it is touched directly instead of found by label.
        OnScreen.touch(icon);
        assertTrue(follow(main, 500) instanceof AuditLoginActivity);
    }

    @Test
    public void recommendedRowsOpenTheirPages() throws Exception {
        View root = start("audit", s -> { });
        go(root, "资讯"); // the menu
        see(root, "星际远征资料片上线");
        main.onBackPressed();
        go(root, "BT游戏"); // the menu's game type
        see(root, "篮球少年");
        main.onBackPressed();
        go(root, "消除"); // the game circle
        see(root, "方块消消");
        main.onBackPressed();
        go(root, "查看更多"); // the game circle's more
        // 查看更多 must switch the pager to its third page, index 2, instead of opening a new screen.
        assertEquals(2, ((ViewPager) main.findViewById(R.id.base_view_pager)).getCurrentItem());
        go(root, "首页");
        go(root, "画面精美，剧情很棒"); // the amway wall
        await(() -> !server.calls("gameinfo").isEmpty());
        // The amway-wall entry opens game 1, seen from the gameinfo request it sends.
        assertEquals("1", server.calls("gameinfo").get(0).get("gameid"));
        main.onBackPressed();
        go(root, "星际远征资料片上线"); // the news
        // The news opens in BrowserActivity; the intent is read without running it.
        Intent page = shadowOf(main).getNextStartedActivity();
        assertEquals(BrowserActivity.class.getName(), page.getComponent().getClassName());
    }

    @Test
    public void gameCircleOpensATypesHomeAndAGenresGames() throws Exception {
        View root = start("audit", s -> { });
        go(root, "游戏圈");
        go(root, "H5游戏");
        see(root, "精品H5游戏 · 火爆");
        main.onBackPressed();
        settle(root);
        go(root, "武侠");
        see(root, "剑影江湖");
        // The genre tap must ask gamelist for genre_id 2.
        assertEquals("2", server.calls("gamelist").get(0).get("genre_id"));
    }

    @Test
    public void aGenresGameListPagesToItsEnd() throws Exception {
        // Every game is moved into genre 2 before launch, so the 武侠 list holds enough games to
        // need several pages.
        restart("audit", d -> d.getAsJsonArray("games").forEach(g -> g.getAsJsonObject().addProperty("genre_id", 2)));
        View root = launch();
        go(root, "游戏圈");
        go(root, "武侠");
        scrollToEnd(root);
        see(root, "跑酷先锋");
        await(() -> server.calls("gamelist").size() == 4);
        List<String> pages = server.calls("gamelist").stream().map(c -> c.get("page")).collect(Collectors.toList());
        assertEquals(List.of("1", "2", "3", "4"), pages); // the fourth, short, is the end
    }

    @Test
    public void aDiscountHomePageThatFailedComesWhenTheUserScrollsAgain() throws Exception {
        View root = start("audit", "1", "2", "6", "10");
        go(root, "折扣");
        see(root, "精品折扣游戏 · 火爆");
        // Stopping the server makes the page request made at the end fail; restart with no changes
        // brings it back on the same data.
        server.stop(); // the connection drops while the user scrolls to the end
        scrollToEnd(root);
        restart("audit", d -> { });
        // Going back to the top and down to the end again is the user's second scroll, which must
        // request the failed page again.
        shownList(root).scrollToPosition(0);
        scrollToEnd(root);
        see(root, "龙域传说"); // the last game, on page 2
        // The first request the restarted server records asks for page 2, so the retry resumes at
        // the failed page rather than starting over.
        assertEquals("2", server.calls("cg_game_index").get(0).get("page"));
    }

    @Test
    public void newsModulesPageThroughTheirNews() throws Exception {
        for (String module : new String[]{"11", "12", "13", "14"}) {
            // Each module runs on its own data: the normal mode's home is cut to that one module
            // with no titles, and 24 news are added.
            restart("normal", d -> {
                JsonObject normal = d.getAsJsonObject("market_init").getAsJsonObject("modes").getAsJsonObject("normal");
                normal.add("index_module", new com.google.gson.Gson().toJsonTree(new String[]{module}));
                normal.add("index_module_title", new com.google.gson.JsonArray());
                for (int i = 10; i < 34; i++) { // twelve older news of each type
                    // Even i copies news element 0 and odd i copies element 2, so i from 10 to 33
                    // gives one copy per id.
                    JsonObject n = d.getAsJsonArray("news").get(i % 2 == 0 ? 0 : 2).deepCopy().getAsJsonObject();
                    n.addProperty("id", i);
                    n.addProperty("title", "新闻" + i);
                    // Each added news is one day, 86400 s, older than the one before: 新闻10 lies
                    // 864000 s before 1714000000 and 新闻33, the oldest, 2851200 s before it.
                    n.addProperty("add_time", 1714000000 - i * 86400);
                    d.getAsJsonArray("news").add(n);
                }
            });
            View root = launch();
            if ("11".equals(module)) { // each picture stands above its title
                see(root, "五月开服表");
            }
            scrollToEnd(root);
            // The oldest of the type, on page 2.
            RecyclerView list = shownList(root);
            list.scrollToPosition(list.getAdapter().getItemCount() - 2); // the last news, before the load footer
            // Module 14 must end on 新闻32, the oldest copy of element 0, and the other modules on
            // 新闻33, the oldest copy of element 2.
            await(() -> texts(list).contains("14".equals(module) ? "新闻32" : "新闻33"));
            // Page 2 must have been requested for the oldest news to be reachable.
            assertTrue(server.calls("market_game_news_qq").stream().anyMatch(c -> "2".equals(c.get("page"))));
        }
    }

    @Test
    public void aNewsPageThatFailedToLoadComesWithTheRetry() throws Exception {
        restart("normal", d -> {
            JsonObject normal = d.getAsJsonObject("market_init").getAsJsonObject("modes").getAsJsonObject("normal");
            normal.add("index_module", new com.google.gson.Gson().toJsonTree(new String[]{"13"}));
            normal.add("index_module_title", new com.google.gson.JsonArray());
            for (int i = 10; i < 20; i++) { // ten older news of type 2
                JsonObject n = d.getAsJsonArray("news").get(2).deepCopy().getAsJsonObject();
                n.addProperty("id", i);
                n.addProperty("title", "新闻" + i);
                n.addProperty("add_time", 1714000000 - i * 86400);
                d.getAsJsonArray("news").add(n);
            }
        });
        View root = launch();
        // The base url is kept so the network can be restored before the retry.
        String online = System.getProperty("api.base.url");
        System.setProperty("api.base.url", "http://127.0.0.1:1/"); // the network drops
        scrollToEnd(root);
        see(root, "加载失败，请稍后重试");
        // It is restored before the retry text is tapped, so the retry reaches the server.
        System.setProperty("api.base.url", online);
        go(root, "加载失败，请稍后重试");
        RecyclerView list = shownList(root);
        list.scrollToPosition(list.getAdapter().getItemCount() - 2);
        await(() -> texts(list).contains("新闻19")); // the oldest, on page 2
    }
}
