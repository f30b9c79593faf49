package com.quavizo.app.joins;

import android.app.Activity;
import android.view.View;

import com.quavizo.app.audit.model.UserSession;
import com.quavizo.app.core.view.user.AccountCancelFragment;
import com.quavizo.app.core.view.user.AccountCancelFragment2;

import org.junit.Test;

import static com.quavizo.app.OnScreen.assertOnScreen;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** An application for cancellation that the server answers with a code is confirmed with that code on the next page; each dialog on the way says what was done. */
public class AccountCancelJoinTest extends JoinTestBase {

    @Test
    public void applicationAnsweredWithACodeIsConfirmedOnTheNextPage() throws Exception {
        restart(null, d -> d.getAsJsonArray("users").get(0).getAsJsonObject().addProperty("cancel_code", "975310"));
        login();
        Activity page = startApp();
        tapTab(page.getWindow().getDecorView(), "我的");
        tap(page.getWindow().getDecorView(), "注销账号");
        top(page, AccountCancelFragment.class);
        View root = page.getWindow().getDecorView();
        tap(root, "我已阅读并同意“注销协议”");
        tap(root, "提交申请");
        View sent = dialogWith("注销申请已提交"); // the dialog says what was done, not only its two buttons
        assertOnScreen(sent, "注销申请已提交");
        assertOnScreen(sent, "注销后账号将无法登录，点击确定继续。");
        tap(sent, "确定");
        top(page, AccountCancelFragment2.class);
        assertTrue(UserSession.getInstance().isLoggedIn());

        tap(root, "我已阅读并同意“注销协议”");
        tap(root, "确认注销");
        await(() -> server.calls("account_cancel").size() == 2);
        assertEquals("975310", server.calls("account_cancel").get(1).get("code"));
        tap(dialogWith("账号已注销"), "确定");
        await(() -> !UserSession.getInstance().isLoggedIn());
    }
}
