/*
 * Drives friend, message and try-play flows against the stub server as a logged-in user. Results
 * are checked through the texts on screen and the request parameters the server recorded. login
 * waits on the process-wide session, so a second login in a test switches accounts while the page
 * stays open.
 */
package com.quavizo.app.community;

import android.app.Activity;

import com.branelix.games.R;
import com.quavizo.app.SlipTestBase;
import com.quavizo.app.core.data.model.BaseResponseVo;

import org.junit.Test;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import app.tryplay.TryPlayViewModel;
import community.FriendListFragment;
import message.MessageCenterFragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/** Friends and messages open in the holder (their entries' layouts are in progress); try-play has no page yet. */
public class MessageFriendSlipTest extends SlipTestBase {

    @Test
    public void unfollowingAFriendChangesTheRow() {
        login("demo", "demo123");
        Activity page = open(FriendListFragment.newInstance(1));
        // The tap goes to the clickable view around the 已关注 text. The row then shows 关注.
        tap(root(page), "已关注");
        await(() -> texts(root(page)).contains("关注"));
        // The first recorded follow call must carry type "2".
        assertEquals("2", server.calls("market_friend_add").get(0).get("type"));
    }

    @Test
    public void myFriendsOfAnAccountThatFollowsNoOneShowOnlyTheEmptyPage() {
        login("demo", "demo123");
        Activity page = open(FriendListFragment.newInstance(1));
        // Waiting for 小A first makes sure the later empty page comes from the reload and not from
        // an unfinished first load.
        await(() -> texts(root(page)).contains("小A"));
        login("bob", "bob12345"); // the user switches to an account that follows no one: the list reloads
        await(() -> texts(root(page)).contains("暂时没有内容"));
        assertFalse(texts(root(page)).contains("小A"));
    }

    @Test
    public void messageCentreShowsTheSystemMessagesOfEveryTypeOnce() {
        login("demo", "demo123");
        Activity page = open(new MessageCenterFragment());
        await(() -> texts(root(page)).contains("系统通知"));
        // The text must appear exactly once.
        assertEquals(1, texts(root(page)).stream().filter("系统通知"::equals).count());
        // row scrolls the list so that position 1 has a view before its texts are read.
        assertTrue(texts(row(page.findViewById(R.id.base_list_view), 1)).contains("充值返利"));
        // The first message request must ask for page "1".
        assertEquals("1", server.calls("msg_kefumsg").get(0).get("page"));
    }

    @Test
    public void tryPlayRepliesKeepTheirData() {
        List<BaseResponseVo> got = new ArrayList<>();
        // The view model is called directly with the application context and no page. Its callback
        // collects each reply as a BaseResponseVo.
        new TryPlayViewModel(org.robolectric.RuntimeEnvironment.getApplication()).loadTryGameDetail(1, data -> got.add((BaseResponseVo) data));
        await(() -> !got.isEmpty());
        // The reply's data is a Map, and it must keep its tasks key.
        assertTrue(((Map<?, ?>) got.get(0).getData()).containsKey("tasks"));
    }
}
