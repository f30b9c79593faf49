/*
 * Goes from the market's game row to the question list on the detail page's "点评" tab. It posts a
 * question through the ask dialog, then checks that the server got it for game id "2" and that the
 * list shows it.
 */
package com.quavizo.app.joins;

import android.app.Activity;
import android.view.View;
import android.widget.EditText;

import com.branelix.games.R;
import com.quavizo.app.aprajna.view.comment.AopGameQAListFragment;

import org.junit.Test;

import static org.junit.Assert.assertEquals;

/** A game's questions and answers open from the comment tab of its detail page; the user asks there. */
public class GameQaJoinTest extends JoinTestBase {

    @Test
    public void gameDetailsCommentTabOpensTheGamesQuestionsWhereTheUserAsks() throws Exception {
        Activity main = startMarket("20", "19");
        login();
        tap(main.getWindow().getDecorView(), "剑影江湖");
        Activity detail = follow(main, 1500);
        View root = detail.getWindow().getDecorView();
        tapTab(root, "点评");
        tap(root, "游戏问答");
        top(detail, AopGameQAListFragment.class);
        await(() -> texts(root).contains("门派推荐？"));

        tap(root, "我要问");
        // The dialog is found by its title "提问"; the same text names its send button, so the tap
        // is made inside the dialog's view only.
        View ask = dialogWith("提问");
        ((EditText) ask.findViewById(R.id.content)).setText("新区什么时候开？");
        tap(ask, "提问");
        await(() -> !server.calls("comment_question_add").isEmpty());
        // The question is sent with gameid "2", the id the served data gives "剑影江湖".
        assertEquals("2", server.calls("comment_question_add").get(0).get("gameid"));
        await(() -> texts(root).contains("新区什么时候开？"));
    }
}
