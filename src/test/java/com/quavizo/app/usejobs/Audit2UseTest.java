/*
 * Drives audit mode II end to end through the UseSteps helpers: each test starts the app in the
 * "audit2" or "next" mode, acts on the screen by visible text or view id, and checks both what
 * appears and which requests reached the test server through server.calls and lastCall. The enter
 * helper types a code on Audit2ChooseActivity, confirms it and then points the shared main field
 * at the screen that code opened, so that later follow, shadowOf(main) and onBackPressed calls act
 * on that screen rather than on the choice screen. Setting the shared user field before starting
 * is how a test begins logged in as demo, as the user centre checks show.
 */
package com.quavizo.app.usejobs;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.branelix.games.R;
import com.quavizo.app.audit.view.login.AuditLoginActivity;
import com.quavizo.app.audit2.view.Audit2ChooseActivity;
import com.quavizo.app.audit2.view.Audit2MainActivity;
import com.quavizo.app.core.view.browser.BrowserActivity;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.shadows.ShadowToast.getTextOfLatestToast;
import static org.robolectric.Shadows.shadowOf;

/** Audit mode II: the code that opens the main screen, its home, community, trade and user pages, and publishing. */
public class Audit2UseTest extends UseSteps {

    /** Types the code on the choice screen and confirms it; returns the main screen's window. */
    private View enter(String code) throws Exception {
        // The choice screen is the first activity of the audit2 mode, as the first test checks
        // with its instanceof assertion.
        View choose = start("audit2", s -> { });
        type(choose, R.id.et_input_code, code);
        tap(choose, "确定");
        // Reassigning main matters: every later follow, shadowOf(main) and onBackPressed call in a
        // test is read against the activity the code opened, not the choice screen.
        main = follow(main, 1500);
        // The decor view is settled so the returned root covers the whole window, including the
        // tab bar the tests tap by label.
        return settle(main.getWindow().getDecorView());
    }

    @Test
    public void aCodeOfFourValuesOpensTheMainScreenAndAWrongCodeIsIgnored() throws Exception {
        View choose = start("audit2", s -> { });
        assertTrue(main instanceof Audit2ChooseActivity);
        // An empty code, a three-value code and a six-value code are confirmed in turn; none of
        // them may start an activity, so getNextStartedActivity is still null after all three.
        tap(choose, "确定");
        type(choose, R.id.et_input_code, "1,5,3");
        tap(choose, "确定");
        type(choose, R.id.et_input_code, "1,5,3,8,2,4");
        tap(choose, "确定");
        assertNull(shadowOf(main).getNextStartedActivity());

        // Four comma-separated values are accepted; a five-value code is accepted too, and the
        // tests that use one find a 发布 entry.
        type(choose, R.id.et_input_code, "1,5,3,8");
        tap(choose, "确定");
        Activity next = follow(main, 1500);
        assertTrue(next instanceof Audit2MainActivity);
        see(settle(next.getWindow().getDecorView()), "头条", "动态", "交易", "我的", "星海之间的冒险");
    }

    @Test
    public void subHomePostOpensItsPage() throws Exception {
        View root = enter("1,5,3,8");
        go(root, "刀光剑影的江湖");
        // getNextStartedActivity reads the intent the tap started without running it, so the
        // target class and its url extra can be checked.
        Intent opened = shadowOf(main).getNextStartedActivity();
        assertEquals(BrowserActivity.class.getName(), opened.getComponent().getClassName());
        // The url is passed as the failure message, so a mismatch prints the actual address; it
        // must name an .html file under a files directory.
        assertTrue(opened.getStringExtra("url"), opened.getStringExtra("url").matches(".*/files/.*\\.html"));
    }

    @Test
    public void friendsRecommendUsersWithoutALoginAndOnlyRecommendationsAreRanked() throws Exception {
        View root = enter("9,5,3,8");
        go(root, "好友");
        see(root, "推荐关注", "演示用户", "游戏大神");
        // The recommendations are checked while logged out; the login comes only afterwards,
        // because the ranking page lists the logged-in user's follows.
        main.onBackPressed();
        login("demo");
        go(root, "好友排行");
        see(root, "我的关注", "小A");
        // 游戏大神 was recommended above and must not be carried onto the ranking page.
        assertFalse(seen(root, "游戏大神"));
    }

    @Test
    public void aUsersDiscoverTabCountsThePostsItLists() throws Exception {
        View root = enter("9,5,3,8");
        go(root, "好友");
        go(root, "小A");
        go(root, "发现");
        see(root, "大家好，新人报到");
        // The second tab's count must match the single post listed for 小A.
        assertEquals("1", ((TextView) root.findViewById(R.id.text_view_second_tab_count)).getText().toString());
        main.onBackPressed();
        // Back returns to the friends list, and settle waits for it before the second user is
        // opened.
        settle(root);
        go(root, "阿B");
        go(root, "发现");
        see(root, "暂无数据");
        // For a user with no posts the list shows the empty text and the count reads 0 rather than
        // staying blank.
        assertEquals("0", ((TextView) root.findViewById(R.id.text_view_second_tab_count)).getText().toString());
    }

    @Test
    public void communityFollowsAGameAndSortsNewestFirst() throws Exception {
        user = "demo";
        View root = enter("1,5,3,8");
        go(root, "动态");
        see(root, "#王城守卫", "已关注", "关注");
        go(root, "关注");
        await(() -> !server.calls("game_favorite").isEmpty());
        // The follow must reach the server with gameid 5 before the button state is checked.
        assertEquals("5", server.calls("game_favorite").get(0).get("gameid"));
        // The plain 关注 label must be gone once the follow has gone through.
        await(() -> !seen(root, "关注"));
        press(root, R.id.order_text);
        // The sort choices open in a popup window outside the activity's view tree, so the popup
        // is found through the application's latest popup window.
        View popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
        go(popup, "最新");
        // Only a list request carrying sort=newest counts; requests made in the default order are
        // passed over by anyMatch.
        await(() -> server.calls("sub_community_page_data").stream().anyMatch(c -> "newest".equals(c.get("sort"))));
        see(root, "大家好，新人报到");
        // With newest first, the older post must leave the visible rows.
        await(() -> !seen(root, "画面精美，剧情很棒"));
    }

    @Test
    public void followingAtTheCommunityListsEndShowsEachPostOnce() throws Exception {
        user = "demo";
        View root = enter("1,5,3,8");
        go(root, "动态");
        scrollToEnd(root);
        // The row count is taken after scrolling to the end, when the whole community list has
        // loaded.
        int rows = shownList(root).getAdapter().getItemCount();
        go(root, "关注");
        // The follow reloads the list; the test waits until three list requests in all have been
        // recorded before scrolling again.
        await(() -> server.calls("sub_community_page_data").size() == 3);
        scrollToEnd(root);
        // Equal counts show the reload replaced the rows instead of appending a second copy of
        // them.
        assertEquals(rows, shownList(root).getAdapter().getItemCount());
    }

    @Test
    public void loggingOutClearsTheUserCentresNameAndPhone() throws Exception {
        user = "demo";
        View root = enter("1,5,3,8");
        go(root, "我的");
        see(root, "用户名：demo", "绑定手机：13800000000");
        go(root, "退出登录");
        // The logout asks for confirmation in a dialog, and 是 confirms it.
        go(dialog(), "是");
        see(root, "未登录");
        assertFalse(seen(root, "用户名：demo"));
        assertFalse(seen(root, "绑定手机：13800000000"));
    }

    @Test
    public void userCentreShowsTheUserAndTradePageItsGoods() throws Exception {
        user = "demo";
        View root = enter("1,5,3,8");
        go(root, "我的");
        see(root, "演示用户", "绑定手机：13800000000");
        // Each community count stands above its word, as in the message centre.
        int[] counts = {R.id.commentVerifyText, R.id.answerVerifyText, R.id.praisedCountText};
        String[] words = {"点评", "问答", "被赞"};
        for (int i = 0; i < 3; i++) {
            TextView count = root.findViewById(counts[i]);
            // Each count's parent must hold exactly two texts in order, the count and then its
            // word, so a swapped order or an extra text fails.
            assertEquals(List.of(count.getText().toString(), words[i]), texts((View) count.getParent()));
        }
        go(root, "交易");
        see(root, "最新推荐", "满级法师号");
        go(root, "满级法师号");
        see(root, "【满级法师号】", "立即购买");
    }

    @Test
    public void publishTabOfAFiveValueCodePostsToTheCircle() throws Exception {
        user = "demo";
        enter("1,5,3,8,0");
        // The 发布 entry exists only with the five-value code, and the publish page opens as a
        // separate activity.
        go(main.getWindow().getDecorView(), "发布");
        Activity publish = follow(main, 1500);
        View page = settle(publish.getWindow().getDecorView());
        type(page, R.id.et_reply_edit, "今天第一次来圈子，请大家多多关照");
        press(page, R.id.tv_reply_submit);
        await(() -> !server.calls("comment_add").isEmpty());
        // The post is sent for gameid 100000, the same target the audit comment list posts to for
        // the circle.
        assertEquals("100000", server.calls("comment_add").get(0).get("gameid"));
        await(() -> "提交成功！".equals(getTextOfLatestToast()));
    }

    @Test
    public void nextModesTabsOpenTheHomeTheTradeListAndTheUsersPages() throws Exception {
        user = "demo";
        View root = start("next", s -> { });
        // start opens the next mode's home, recognised by its 全部商品 heading.
        see(root, "全部商品");
        go(root, "买号");
        see(root, "满级法师号", "游戏筛选");
        go(root, "我的");
        // In this mode 我的 opens a separate activity, which is finished again so the 卖号 tab can be
        // tapped.
        Activity mine = follow(main, 1500);
        see(settle(mine.getWindow().getDecorView()), "个人中心", "昵称：演示用户");
        mine.finish();
        go(root, "卖号");
        // Selling first asks the server through trade_add_check; for demo the answer ends in a
        // toast asking for real-name verification.
        await(() -> !server.calls("trade_add_check").isEmpty());
        await(() -> "请先完成实名认证".equals(getTextOfLatestToast()));
    }

    @Test
    public void nextModesTradeListFiltersByGameAndBySceneAndOpensAGood() throws Exception {
        View root = start("next", s -> { });
        go(root, "买号");
        see(root, "满级法师号", "没有更多了"); // each list to its end before the next filter (TradeUseTest)
        go(root, "游戏筛选");
        go(root, "剑影江湖");
        see(root, "高战剑客");
        // Filtering by game replaces the list: a 剑影江湖 good appears and the earlier 满级法师号 must
        // leave.
        await(() -> !seen(root, "满级法师号"));
        go(root, "在售");
        View popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
        go(popup, "已成交");
        see(root, "新区小号");
        // Choosing 已成交 in the scene popup must send scene=trends on the latest goods list request.
        assertEquals("trends", lastCall("trade_goods_list").get("scene"));
        go(root, "新区小号");
        see(root, "【新区小号】");
    }

    @Test
    public void nextModesPriceOrderStartsCheapestFirstAgainAfterASortEntry() throws Exception {
        View root = start("next", s -> { });
        go(root, "买号");
        see(root, "满级法师号", "没有更多了");
        go(root, "价格");
        // texts gives the visible strings in screen order, so comparing indexes checks the row
        // order; the >= 0 check keeps a missing row, whose index is -1, from passing as first.
        await(() -> texts(root).indexOf("王城满城墙") >= 0 && texts(root).indexOf("王城满城墙") < texts(root).indexOf("满级法师号")); // cheapest first
        go(root, "在售");
        View popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
        // Picking the scene entry again puts the list back in its default order.
        go(popup, "在售");
        await(() -> texts(root).indexOf("满级法师号") >= 0 && texts(root).indexOf("满级法师号") < texts(root).indexOf("王城满城墙")); // no price order
        go(root, "价格");
        // A new tap on 价格 must again put the cheapest first.
        await(() -> texts(root).indexOf("王城满城墙") >= 0 && texts(root).indexOf("王城满城墙") < texts(root).indexOf("满级法师号")); // cheapest first again
    }

    @Test
    public void loggedOutMessagesFollowingAndPublishingAskForTheLogin() throws Exception {
        // No user is set, so each guarded action must open AuditLoginActivity.
        View root = enter("1,5,3,7,0");
        go(root, "消息");
        assertTrue(follow(main, 500) instanceof AuditLoginActivity);
        go(root, "动态");
        go(root, "关注");
        assertTrue(follow(main, 500) instanceof AuditLoginActivity);
        go(root, "发布");
        assertTrue(follow(main, 500) instanceof AuditLoginActivity);
        // The follow tapped while logged out must never reach the server.
        assertTrue(server.calls("game_favorite").isEmpty());
    }
}
