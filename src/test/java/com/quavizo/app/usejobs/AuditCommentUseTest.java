/*
 * Drives the audit comment list of module 16 as the demo user: the first test opens a post,
 * praises it and replies through the dialog, checking the cid sent with each request, and the
 * second checks the length rule on a new post before it is published to the circle.
 */
package com.quavizo.app.usejobs;

import android.view.View;

import com.branelix.games.R;

import org.junit.Test;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.shadows.ShadowToast.getTextOfLatestToast;

/** The audit comment list (module 16): a post's detail and a reply to it, and a new post. */
public class AuditCommentUseTest extends UseSteps {

    @Test
    public void aPostsDetailShowsAndTakesAReply() throws Exception {
        user = "demo";
        View root = start("normal", "16");
        go(root, "大家好，新人报到");
        see(root, "动态详情", "大家好，新人报到", "写回复");
        // The progress view must be hidden, so the texts above belong to the loaded detail.
        assertFalse("still loading", root.findViewById(R.id.base_state_progress).isShown());
        press(root, R.id.iv_praise); // the praise icon has no text
        await(() -> !server.calls("comment_like").isEmpty());
        assertEquals("6", server.calls("comment_like").get(0).get("cid"));
        // A praised post's icon turns disabled, which blocks a second praise.
        await(() -> !root.findViewById(R.id.iv_praise).isEnabled());
        go(root, "写回复");
        View input = dialog();
        type(input, R.id.edit, "欢迎欢迎");
        go(input, "发送");
        await(() -> !server.calls("comment_reply_add").isEmpty());
        assertEquals("6", server.calls("comment_reply_add").get(0).get("cid"));
        see(root, "欢迎欢迎");
    }

    @Test
    public void aNewPostOfFifteenCharactersIsPublishedAndListedAShorterOneIsNot() throws Exception {
        user = "demo";
        View root = start("normal", "16");
        see(root, "大家好，新人报到");
        press(root, R.id.add);
        type(root, R.id.edit, "今天第一次来圈子，请多多关照");
        go(root, "发布");
        // This text is fourteen characters with its comma, so only the toast appears; the next one
        // has sixteen and is sent.
        assertEquals("亲，点评内容不要少于15字哦~", getTextOfLatestToast());
        type(root, R.id.edit, "今天第一次来圈子，请大家多多关照");
        go(root, "发布");
        await(() -> !server.calls("comment_add").isEmpty());
        // Exactly one comment_add request shows the short text never reached the server.
        assertEquals(1, server.calls("comment_add").size());
        assertEquals("100000", server.calls("comment_add").get(0).get("gameid")); // the circle
        see(root, "今天第一次来圈子，请大家多多关照");
    }
}
