/*
 * Checks customer service and the audit message centre through the app's screens. Each copy button
 * is tapped in turn, and the test reads back the clipboard text and the latest toast. The audit2
 * test enters a code on its entry page and then follows each activity that opens.
 */
package com.quavizo.app.usejobs;

import android.app.Activity;
import android.content.ClipboardManager;
import android.content.Context;
import android.view.View;

import com.branelix.games.R;

import org.junit.Test;

import static org.junit.Assert.assertEquals;
import static org.robolectric.shadows.ShadowToast.getTextOfLatestToast;

/** Customer service in audit mode I and from the market's header, and the audit message centre. */
public class ServiceUseTest extends UseSteps {

    /**
     * Reads the text of the first item in the clipboard's primary clip, which holds whatever the
     * last copy wrote.
     */
    private String copied() {
        ClipboardManager clipboard = (ClipboardManager) main.getSystemService(Context.CLIPBOARD_SERVICE);
        return clipboard.getPrimaryClip().getItemAt(0).getText().toString();
    }

    @Test
    public void auditServiceCentreCopiesTheQqNumberAndGroup() throws Exception {
        // An empty edit serves the mode's settings as they stand.
        View root = start("audit", s -> { });
        go(root, "客服中心");
        see(root, "10000", "20000", "support@example.invalid");
        go(root, "复制");
        assertEquals("10000", copied());
        assertEquals("已复制", getTextOfLatestToast());
        // Both copy buttons read 复制, so the second is pressed by its id.
        press(root, R.id.btn_copy_qq_group); // the second 复制
        assertEquals("20000", copied());
    }

    @Test
    public void marketServiceCentreCopiesTheGroupEmailAndServiceQq() throws Exception {
        user = "demo";
        View root = start("normal", s -> { });
        press(root, R.id.iv_kefu);
        see(root, "support@example.invalid");
        press(root, R.id.btn_game_qq_group); // the 复制 under the group
        assertEquals("20000", copied());
        press(root, R.id.btn_copy_email); // the 复制 under the email
        assertEquals("support@example.invalid", copied());
        press(root, R.id.btn_kefu_qq); // the 复制 under the service QQ
        assertEquals("1000000001", copied());
        assertEquals("复制成功", getTextOfLatestToast());
    }

    @Test
    public void auditMessageCentreCountsOpenTheUsersCommentsAndPraise() throws Exception {
        user = "demo";
        View choose = start("audit2", s -> { });
        // audit2 first shows a page asking for a code; confirming it opens the next activity, and
        // main is replaced so later steps work on it.
        type(choose, R.id.et_input_code, "7,1,3,8");
        tap(choose, "确定");
        main = follow(main, 1500);
        View root = settle(main.getWindow().getDecorView());
        see(root, "我的消息");
        // Waits for a count of 1 to appear once the user's messages have loaded.
        await(() -> seen(root, "1"));
        go(root, "被赞");
        assertEquals("被赞1次，真棒！", getTextOfLatestToast());
        see(root, "问答");
        go(root, "点评");
        // The comments list opens as its own activity, so its window is settled and searched
        // rather than main's.
        Activity comments = follow(main, 1500);
        see(settle(comments.getWindow().getDecorView()), "打击感不错");
    }
}
