package com.quavizo.app.jobs;

import android.app.Activity;
import android.view.View;

import org.junit.Test;

import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/** The game lists: game group, server schedules, a genre's games. */
public class GameListJobsTest extends JobSteps {

    /** The texts appear on the screen in this order. */
    private static void assertInOrder(View root, String... order) {
        List<String> texts = texts(root);
        int at = -1;
        for (String text : order) {
            int next = texts.subList(at + 1, texts.size()).indexOf(text);
            assertTrue(text + " after " + at + " in " + texts, next >= 0);
            at += next + 1;
        }
    }

    @Test
    public void serverScheduleListsTodayThenTomorrow() throws Exception {
        View root = startMarket("5").getWindow().getDecorView();
        await(() -> texts(root).contains("今日开服"));
        assertInOrder(root, "今日开服", "双线5服", "江湖3服", "赛道2服", "明日开服", "明日-02:00 萌宠8服", "明日-10:00 王城2服");
    }

    @Test
    public void newestServersComeBeforeTodays() throws Exception {
        View root = startMarket("17").getWindow().getDecorView();
        await(() -> texts(root).contains("最新开服"));
        assertInOrder(root, "最新开服", "双线5服", "王城2服", "今日开服", "今日-02:00 双线5服", "今日-12:00 赛道2服");
        assertFalse(texts(root).contains("明日-02:00 萌宠8服"));
    }

    @Test
    public void gameGroupsGenreOpensThatGenresGames() throws Exception {
        Activity main = startMarket("3");
        View root = main.getWindow().getDecorView();
        tap(root, "武侠");
        View list = follow(main, 1000).getWindow().getDecorView();
        await(() -> texts(list).contains("剑影江湖"));
        assertFalse(texts(list).contains("星际远征"));
        assertEquals("2", server.calls("gamelist").get(0).get("genre_id"));
    }
}
