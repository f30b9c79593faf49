package com.quavizo.app.joins;

import android.app.Activity;
import android.view.View;

import com.quavizo.app.audit.model.UserSession;
import com.quavizo.app.core.view.user.AccountCancelFragment;
import com.quavizo.app.core.view.user.AccountCancelFragment2;

import org.junit.Test;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** An application for cancellation that the server answers with a code is confirmed with that code on the next page. */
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
        tap(root, "Go submit");
        tap(dialogWith("Dialog confirm"), "Dialog confirm");
        top(page, AccountCancelFragment2.class);
        assertTrue(UserSession.getInstance().isLoggedIn());

        tap(root, "我已阅读并同意“注销协议”");
        tap(root, "Confirm");
        await(() -> server.calls("account_cancel").size() == 2);
        assertEquals("975310", server.calls("account_cancel").get(1).get("code"));
        tap(dialogWith("Confirm"), "Confirm");
        await(() -> !UserSession.getInstance().isLoggedIn());
    }
}
