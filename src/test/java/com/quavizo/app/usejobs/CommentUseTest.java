/*
 * Drives a game's comments and questions in the normal mode: the comments helper opens a game from
 * the hall as demo and moves to its 点评 tab, and reply fills and submits the reply dialog. Tests
 * check the texts that appear, the toasts and the fields of the recorded comment_reply_add,
 * comment_like, comment_add and question requests. The paging tests rewrite the served data with
 * restart while a screen stays open, first to make a page request fail and then to let a later
 * scroll load it.
 */
package com.quavizo.app.usejobs;

import android.view.View;
import android.widget.EditText;

import androidx.recyclerview.widget.RecyclerView;

import com.branelix.games.R;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.quavizo.app.audit.view.login.AuditLoginActivity;

import org.junit.Test;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.shadows.ShadowToast.getTextOfLatestToast;

/** A game's comments and questions, from its detail page in the game hall, and the user's own in the user centre. */
public class CommentUseTest extends UseSteps {

    /** The comment tab of the game's detail page, opened from the game hall (logged in as demo). */
    private View comments(String game) throws Exception {
        user = "demo";
        View root = start("normal", "20", "19");
        go(root, game);
        go(root, "点评");
        return root;
    }

    /** Writes in the reply dialog and taps its button (its title reads the same word). */
    private static void reply(String text) {
        View dialog = dialog();
        ((EditText) dialog.findViewById(R.id.content)).setText(text);
        press(dialog, R.id.save_tv);
    }

    @Test
    public void aCommentsDetailTakesAReplyAndAReplyToAReply() throws Exception {
        View root = comments("剑影江湖");
        go(root, "打击感不错");
        see(root, "确实");
        touch(findText(root, "确实")); // a reply's text answers its writer
        reply("我也是");
        await(() -> !server.calls("comment_reply_add").isEmpty());
        // Replying to a reply sends that reply's id as to_rid, 3 here, and the new reply is shown
        // addressed to its writer.
        assertEquals("3", server.calls("comment_reply_add").get(0).get("to_rid"));
        see(root, "回复@小A:我也是");

        go(root, "回复评论");
        reply("说得对");
        await(() -> server.calls("comment_reply_add").size() == 2);
        assertEquals("3", server.calls("comment_reply_add").get(1).get("cid"));
        // A reply to the comment itself carries cid 3 and no to_rid; a to_rid left over from the
        // first reply would fail here.
        assertNull(server.calls("comment_reply_add").get(1).get("to_rid"));
        see(root, "说得对");
    }

    @Test
    public void aLikeCountsOnce() throws Exception {
        View root = comments("星际远征");
        go(root, "5+");
        // One like raises the count from 5+ to 6+; a second tap only toasts 已点赞 and sends no
        // second comment_like.
        see(root, "6+");
        go(root, "6+");
        assertEquals("已点赞", getTextOfLatestToast());
        await(() -> !server.calls("comment_like").isEmpty());
        assertEquals(1, server.calls("comment_like").size());
        assertEquals("1", server.calls("comment_like").get(0).get("cid"));
    }

    @Test
    public void aCommentOfFifteenCharactersIsPostedAShorterOneIsNot() throws Exception {
        View root = comments("剑影江湖");
        go(root, "写点评");
        type(root, R.id.et_comment, "太短了太短了太短了太短了太短");
        go(root, "发布");
        // This text has fourteen characters, so only the toast appears and nothing is posted; the
        // next has exactly fifteen and is sent for gameid 2.
        assertEquals("亲，点评内容不要少于15字哦~", getTextOfLatestToast());
        assertTrue(server.calls("comment_add").isEmpty());

        type(root, R.id.et_comment, "门派多样，打击感很好，值得一玩");
        go(root, "发布");
        await(() -> !server.calls("comment_add").isEmpty());
        assertEquals("2", server.calls("comment_add").get(0).get("gameid"));
        await(() -> "提交成功！".equals(getTextOfLatestToast()));
        await(() -> !seen(root, "发布")); // back on the game's page
    }

    @Test
    public void aQuestionsDetailShowsItsAnswers() throws Exception {
        View root = comments("星际远征");
        go(root, "游戏问答");
        go(root, "新手选什么职业？");
        see(root, "推荐法师", "战士也不错");
    }

    /** 28 more answers to 新手选什么职业？ after its two: 第3个回答 to 第30个回答. */
    private static void manyAnswers(JsonObject data) {
        JsonArray answers = data.getAsJsonArray("answers");
        for (int i = 3; i <= 30; i++) {
            JsonObject a = answers.get(0).getAsJsonObject().deepCopy();
            // Each copy of the first answer gets aid 100+i, so the added answers run from 103 to
            // 130 with distinct ids.
            a.addProperty("aid", 100 + i);
            a.addProperty("content", "第" + i + "个回答");
            answers.add(a);
        }
    }

    @Test
    public void aPageOfAnswersThatFailedComesOnTheNextScroll() throws Exception {
        View root = comments("星际远征");
        go(root, "游戏问答");
        // The answers are multiplied while the question list is open, before the question is
        // tapped.
        restart("normal", CommentUseTest::manyAnswers);
        go(root, "新手选什么职业？");
        // At least 13 rows means the first page of answers has loaded.
        await(() -> shownList(root) != null && shownList(root).getAdapter().getItemCount() >= 13);
        restart("normal", d -> d.getAsJsonArray("questions").remove(0)); // gone meanwhile: the next page fails
        scrollToEnd(root);
        restart("normal", CommentUseTest::manyAnswers); // back again
        RecyclerView list = shownList(root);
        // Scrolling up half a screen and back to the last row is a new scroll, which must load the
        // page that failed.
        list.scrollBy(0, -list.getHeight() / 2); // the user scrolls up and down to the end again
        list.smoothScrollToPosition(list.getAdapter().getItemCount() - 1);
        settle(root);
        see(root, "第13个回答");
    }

    @Test
    public void aSortChosenAfterTheLastPageOfCommentsStillPagesOn() throws Exception {
        View root = start("normal", "20", "19");
        restart("normal", d -> { // 13 more comments on 剑影江湖: two pages of 12
            JsonArray comments = d.getAsJsonArray("comments");
            // Each copy of this comment gets cid 100+i, from 101 to 113.
            JsonObject own = comments.get(2).getAsJsonObject();
            for (int i = 1; i <= 13; i++) {
                JsonObject c = own.deepCopy();
                c.addProperty("cid", 100 + i);
                c.addProperty("content", "第" + i + "条补充点评");
                comments.add(c);
            }
        });
        go(root, "剑影江湖");
        go(root, "点评");
        scrollToEnd(root);
        see(root, "第13条补充点评");
        // Choosing 最新 after the last page has loaded must start paging again, so the added comment
        // is reached once more by scrolling.
        go(root, "最新");
        scrollToEnd(root);
        see(root, "第13条补充点评");
    }

    @Test
    public void myQuestionsListTheUsersQuestionsAndOpenOne() throws Exception {
        user = "demo";
        View root = start("normal", "19");
        go(root, "我的问答");
        see(root, "怎么领首充？");
        go(root, "查看");
        await(() -> !server.calls("comment_question_info").isEmpty());
        // Opening the user's question sends its qid, 2.
        assertEquals("2", server.calls("comment_question_info").get(0).get("qid"));
    }

    @Test
    public void loggedOutActionsAskForTheLoginAnEmptyReplyAndAGoneCommentAreRefused() throws Exception {
        View root = start("normal", "20", "19");
        go(root, "星际远征");
        go(root, "点评");
        go(root, "5+");
        assertTrue(follow(main, 500) instanceof AuditLoginActivity);
        go(root, "写点评");
        assertTrue(follow(main, 500) instanceof AuditLoginActivity);
        assertTrue(server.calls("comment_like").isEmpty());

        login("demo");
        go(root, "画面精美，剧情很棒");
        go(root, "回复评论");
        // A reply of spaces only is refused with a toast before any request is made.
        reply("  ");
        assertEquals("提交的内容不能为空", getTextOfLatestToast());
        assertTrue(server.calls("comment_reply_add").isEmpty());
        go(dialog(), "取消");
        main.onBackPressed(); // back to the game's comments

        restart("normal", d -> d.getAsJsonArray("comments").remove(0)); // deleted meanwhile
        go(settle(root), "画面精美，剧情很棒");
        // Opening the removed comment returns a server error, shown as a toast naming cid 1.
        await(() -> "不存在的cid: 1".equals(getTextOfLatestToast()));
    }
}
