/*
 * Checks that pages whose request the server refuses show its message "请先登录", and that asking for
 * a login starts AuditLoginActivity. After login(), the same page loads without being reopened.
 */
package com.quavizo.app.joins;

import android.app.Activity;
import android.view.View;

import com.quavizo.app.audit.view.login.AuditLoginActivity;

import org.junit.Test;

import app.audit.detail.AuditRecordFragment;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/** Pages whose request fails with the server's message show that message; a login-only page asks for login. */
public class ServerMessageJoinTest extends JoinTestBase {

    /**
     * Consumes the next started intent, so each call checks a fresh start.
     */
    private static void assertLoginAsked(Activity activity) {
        assertEquals(AuditLoginActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void welfareTabShowsTheServersMessageAndItsRetryAsksForTheLogin() {
        Activity main = startApp();
        View root = main.getWindow().getDecorView();
        tapTab(root, "福利");
        await(() -> texts(root).contains("请先登录"));
        // Tapping "重新加载" while logged out starts the login activity.
        tap(root, "重新加载");
        assertLoginAsked(main);
        login();
        await(() -> texts(root).contains("签到") || texts(root).contains("今日已签到"));
    }

    @Test
    public void tradeRecordsAskForTheLoginAndLoadAfterIt() throws Exception {
        // Sets trade_mode 2 before the start, the mode under which the "交易" tab leads to "交易记录"
        // and AuditRecordFragment.
        restart("normal", d -> d.getAsJsonObject("market_init").getAsJsonObject("modes").getAsJsonObject("normal").addProperty("trade_mode", 2));
        Activity main = startApp();
        View root = main.getWindow().getDecorView();
        tapTab(root, "交易");
        tap(root, "交易记录");
        top(main, AuditRecordFragment.class);
        await(() -> texts(root).contains("请先登录"));
        assertLoginAsked(main);
        login();
        // After the login, the record list loads empty and shows "暂无数据".
        await(() -> texts(root).contains("暂无数据"));
    }
}
