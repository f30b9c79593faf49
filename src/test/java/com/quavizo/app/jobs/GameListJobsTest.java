/*
 * Checks the game lists the market builds from stub data: the server schedule tabs, the game hall
 * with its genre chips and paging, the home's sections in two styles, and the game group's genre
 * pages. Each test serves the data, with an edit, on a module code. It then scrolls, taps and
 * waits for texts or recorded server calls. assertInOrder checks that the given texts appear in
 * this order in the screen's text list, though not necessarily next to each other.
 */
package com.quavizo.app.jobs;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;

import com.branelix.games.R;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.quavizo.app.OnScreen;

import org.junit.Test;

import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The game lists: game hall, more games, game group and a genre's games, server schedules. */
public class GameListJobsTest extends JobSteps {

    /** The texts appear on the screen in this order. */
    private static void assertInOrder(View root, String... order) {
        List<String> texts = texts(root);
        int at = -1;
        for (String text : order) {
            // Each search starts just past the previous match. For texts [a, b, c, b] and order b,
            // b: b is found at 1, so at becomes 1; searching from index 2 finds b at offset 1, so
            // at becomes 3.
            int next = texts.subList(at + 1, texts.size()).indexOf(text);
            // The message names the missing text, the index of the last match and the full list.
            assertTrue(text + " after " + at + " in " + texts, next >= 0);
            at += next + 1;
        }
    }

    @Test
    public void serverScheduleListsTodayThenTomorrow() throws Exception {
        View root = startMarket("5").getWindow().getDecorView();
        await(() -> texts(root).contains("今日开服"));
        // Code 5 opens the schedule; today's servers come before the 明日开服 heading, and tomorrow's
        // entries carry their time.
        assertInOrder(root, "今日开服", "双线5服", "江湖3服", "赛道2服", "明日开服", "明日-02:00 萌宠8服", "明日-10:00 王城2服");
    }

    @Test
    public void newestServersComeBeforeTodays() throws Exception {
        View root = startMarket("17").getWindow().getDecorView();
        await(() -> texts(root).contains("最新开服"));
        assertInOrder(root, "最新开服", "双线5服", "王城2服", "今日开服", "今日-02:00 双线5服", "今日-12:00 赛道2服");
        // Code 17 lists the newest servers, then today's, and leaves tomorrow's entry out.
        assertFalse(texts(root).contains("明日-02:00 萌宠8服"));
    }

    @Test
    public void gameHallPagesOnAndShowsTheGenreChosen() throws Exception {
        View root = startMarket("20").getWindow().getDecorView();
        scrollTo(root, "星际远征", "武林至尊");
        // Scrolling down to 武林至尊 must have requested page 2.
        assertTrue(server.calls("gamelist_page").stream().anyMatch(c -> "2".equals(c.get("page"))));
        View genres = listOf(root, "全部");
        OnScreen.assertOnScreen(genres, "武侠"); // the chips stand side by side: no swipe needed
        tap(genres, "武侠");
        await(() -> texts(root).contains("剑影江湖") && !texts(root).contains("星际远征"));
        // Choosing 武侠 reloads the list from page 1 with genre_id 2, leaving only that genre's
        // games.
        assertTrue(server.calls("gamelist_page").stream().anyMatch(c -> "2".equals(c.get("genre_id")) && "1".equals(c.get("page"))));
    }

    /** The last news of the home's 资讯 section shows, over most of the screen's width, and opens its page. */
    private static void lastNewsOpens(Activity main) {
        View root = main.getWindow().getDecorView();
        tap(root, "传奇人物：江湖剑圣");
        // The news title must be wider than half the screen, and its tap starts an activity whose
        // url extra ends with the news page path.
        assertTrue(findText(root, "传奇人物：江湖剑圣").getWidth() > root.getWidth() / 2);
        assertTrue(shadowOf(main).getNextStartedActivity().getStringExtra("url").endsWith("/files/news7.html"));
    }

    @Test
    public void homesSectionsShowUnderTheirHeadingsToTheirLastItemsAndMoreGamesListsTheGamesAndOpensOne() throws Exception {
        // A seventh genre is added to the recommend page, with its id under the key ganere_id.
        serve(d -> d.getAsJsonObject("pages").getAsJsonObject("marketv2_recommend_page").getAsJsonArray("genre_data")
                .add(JsonParser.parseString("{\"ganere_id\": \"7\", \"genre_name\": \"射击\", \"icon\": \"/img/genre7.png\"}")), "1");
        Activity main = startApp();
        View root = main.getWindow().getDecorView();
        await(() -> texts(root).contains("热门账号"));
        assertInOrder(root, "玩家点评", "画面精美，剧情很棒", "福利很多，推荐", "资讯", "星际远征资料片上线", "传奇人物：江湖剑圣", "热门账号");
        lastNewsOpens(main);
        tap(root, "射击"); // past the screen's edge: the strip is swiped along to it
        ViewGroup strip = (ViewGroup) findText(root, "射击").getParent().getParent();
        for (int i = 0; i < strip.getChildCount(); i++) { // 4 types and 7 genres, each a picture and name of one size
            assertEquals(strip.getChildAt(0).getWidth() + "x" + strip.getChildAt(0).getHeight(),
                    strip.getChildAt(i).getWidth() + "x" + strip.getChildAt(i).getHeight());
        }
        // Tapping the genre started its page; its list request must carry genre_id 7.
        View genre = follow(main, 1000).getWindow().getDecorView();
        await(() -> texts(genre).contains("射击") && server.calls("gamelist").stream().anyMatch(c -> "7".equals(c.get("genre_id"))));
        tap(root, "更多");
        await(() -> texts(root).contains("游戏大厅") && texts(root).contains("剑影江湖"));
        tap(root, "剑影江湖");
        await(() -> !server.calls("gameinfo").isEmpty());
        // 更多 opens the game hall, and tapping 剑影江湖 requests its info with gameid 2.
        assertEquals("2", server.calls("gameinfo").get(0).get("gameid"));
    }

    @Test
    public void homesBStylesBuildEverySectionAndTheGroupPagesTypeRowsOpenTheirHomes() throws Exception {
        serve(d -> d.getAsJsonObject("pages").getAsJsonObject("marketv2_recommend_page").getAsJsonArray("module").forEach(m -> {
            // Modules 1, 3, 4 and 5 of the recommend page are switched to the b style by name.
            if (List.of(1, 3, 4, 5).contains(m.getAsJsonObject().get("id").getAsInt())) {
                m.getAsJsonObject().addProperty("name", "b");
            }
        }), "1");
        Activity main = startApp();
        View root = main.getWindow().getDecorView();
        await(() -> texts(root).contains("热门账号"));
        // Every game review (style "b"), each with its game; the circle's posts are no game's reviews.
        assertInOrder(root, "玩家点评", "画面精美，剧情很棒", "星际远征", "策略性强", "资讯", "传奇人物：江湖剑圣", "热门账号");
        assertFalse(texts(root).contains("大家好，新人报到"));
        lastNewsOpens(main);

        // The game group's first module also takes style b, and its 折扣游戏 row must open a page that
        // requests dj_game_index.
        serve(d -> d.getAsJsonObject("pages").getAsJsonObject("marketv2_game_group").getAsJsonArray("module").get(0)
                .getAsJsonObject().addProperty("name", "b"), "3");
        Activity group = startApp();
        tap(group.getWindow().getDecorView(), "折扣游戏");
        follow(group, 1000);
        await(() -> !server.calls("dj_game_index").isEmpty());
    }

    /** Seven more games of the genre 武侠 (id 2), 新武侠1 to 新武侠7, after the data's six. */
    private static void moreWuxia(JsonObject data) {
        JsonArray games = data.getAsJsonArray("games");
        for (int i = 1; i <= 7; i++) {
            // Each copy is taken from the second game, of genre 2, and given ids 901 to 907;
            // deepCopy leaves the original game unchanged.
            JsonObject game = games.get(1).getAsJsonObject().deepCopy();
            game.addProperty("gameid", 900 + i);
            game.addProperty("gamename", "新武侠" + i);
            games.add(game);
        }
    }

    @Test
    public void gameGroupsGenreOpensItsGamesPageByPage() throws Exception {
        // The seven extra games make the list long enough that reaching 新武侠7 needs page 2, and
        // every gamelist call must keep genre_id 2.
        serve(GameListJobsTest::moreWuxia, "3");
        Activity main = startApp();
        tap(main.getWindow().getDecorView(), "武侠");
        View list = follow(main, 1000).getWindow().getDecorView();
        await(() -> texts(list).contains("剑影江湖"));
        assertFalse(texts(list).contains("星际远征"));
        scrollTo(list, "剑影江湖", "新武侠7");
        assertTrue(server.calls("gamelist").stream().allMatch(c -> "2".equals(c.get("genre_id"))));
        assertTrue(server.calls("gamelist").stream().anyMatch(c -> "2".equals(c.get("page"))));
    }

    @Test
    public void aGenreWithoutGamesShowsTheEmptyStateAndADayWithoutServersNoSection() throws Exception {
        // Genre 99 has no games in the data, so choosing it shows the empty state text.
        serve(d -> d.getAsJsonObject("pages").getAsJsonObject("game_hall_config").getAsJsonArray("genre_list")
                .add(JsonParser.parseString("{\"genre_id\": 99, \"genre_name\": \"新分类\"}")), "20");
        View hall = startApp().getWindow().getDecorView();
        View genres = listOf(hall, "全部");
        scrollTo(genres, "全部", "新分类");
        tap(genres, "新分类");
        await(() -> texts(hall).contains(hall.getContext().getString(R.string.base_state_empty)));
        assertFalse(texts(hall).contains("星际远征"));

        // An empty tomorrow array leaves out the 明日开服 section entirely.
        serve(d -> d.getAsJsonObject("pages").getAsJsonObject("marketv2_kaifu").add("tomorrow", new JsonArray()), "5");
        View schedule = startApp().getWindow().getDecorView();
        await(() -> texts(schedule).contains("今日开服"));
        assertFalse(texts(schedule).contains("明日开服"));
    }
}
