package com.quavizo.app.usejobs;

import android.content.DialogInterface;
import android.view.View;

import androidx.appcompat.app.AlertDialog;

import com.branelix.games.R;
import com.quavizo.app.audit.view.login.AuditLoginActivity;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.shadows.ShadowToast.getTextOfLatestToast;

/** The trade tab in trade modes 1 and 2: its lists, the game filter, the rules, the real name before publishing, a good and 下架. */
public class TradeUseTest extends UseSteps {

    /** The trade tab of the default market in the trade mode. */
    private View trade(int mode) throws Exception {
        View root = start("normal", s -> s.addProperty("trade_mode", mode));
        go(root, "交易");
        return root;
    }

    /**
     * Trade mode 1's list, seen to its end. A list is seen to its end before the next tab or
     * filter: its next page, asked for whenever the list comes to rest at its end (also after the
     * app scrolls a first page to the top), would take the new list's place if it came after.
     */
    private View tradeList() throws Exception {
        View root = trade(1);
        see(root, "没有更多了");
        return root;
    }

    @Test
    public void newAndDealListsShowTheirGoods() throws Exception {
        View root = tradeList();
        see(root, "新区小号");
        assertFalse(seen(root, "满级法师号"));
        go(root, "在售");
        see(root, "满级法师号", "没有更多了");
        await(() -> !seen(root, "新区小号"));
        go(root, "已成交");
        see(root, "新区小号");
        assertEquals("trends", lastCall("trade_goods_list").get("scene"));
    }

    @Test
    public void gameFilterListsTheChosenGamesGoods() throws Exception {
        View root = tradeList();
        go(root, "在售");
        see(root, "满级法师号", "没有更多了");
        go(root, "游戏筛选");
        go(root, "剑影江湖");
        see(root, "高战剑客");
        await(() -> !seen(root, "满级法师号"));
        assertEquals("2", lastCall("trade_goods_list").get("gameid"));
    }

    @Test
    public void rulesPageTellsTheRules() throws Exception {
        View root = tradeList();
        press(root, R.id.img_right_rules);
        see(root, main.getString(R.string.trade_rules_text));
        main.onBackPressed();
        root = trade(2);
        go(root, "交易规则");
        see(root, main.getString(R.string.trade_rules_text));
    }

    @Test
    public void publishingAsksForTheRealNameWhichTheUserGives() throws Exception {
        user = "demo";
        View root = trade(2);
        go(root, "卖号");
        await(() -> "请先完成实名认证".equals(getTextOfLatestToast()));
        assertFalse(seen(root, "我要卖号"));
        go(root, "实名认证");
        type(root, R.id.et_real_name, "李四");
        type(root, R.id.et_id_card, "110101199001011234");
        go(root, "提交认证");
        await(() -> !server.calls("cert_add").isEmpty());
        await(() -> !seen(root, "提交认证"));
        go(root, "卖号");
        see(root, "我要卖号");
    }

    @Test
    public void aGoodsDetailShowsItToTheBuyer() throws Exception {
        View root = tradeList();
        go(root, "新区小号");
        see(root, "【新区小号】", "立即购买");
        assertEquals("3", server.calls("trade_goods_info").get(0).get("gid"));
    }

    @Test
    public void theSellerTakesHerGoodOff() throws Exception {
        user = "alice";
        View root = tradeList();
        go(root, "在售");
        go(root, "满级法师号");
        go(root, "下架");
        AlertDialog confirm = (AlertDialog) ShadowDialog.getLatestDialog();
        confirm.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        await(() -> !server.calls("trade_goods_off").isEmpty());
        assertEquals("1", server.calls("trade_goods_off").get(0).get("gid"));
        await(() -> "下架成功".equals(getTextOfLatestToast()));
        await(() -> server.calls("trade_goods_info").size() == 2); // the detail reloads
        await(() -> !seen(root, "下架"));
    }

    @Test
    public void sellingAsksForTheLoginDelistingCanBeCancelledAndAGoneGoodShowsTheServersMessage() throws Exception {
        View root = tradeList();
        go(root, "实名认证");
        assertTrue(follow(main, 500) instanceof AuditLoginActivity);
        go(root, "卖号");
        assertTrue(follow(main, 500) instanceof AuditLoginActivity);

        login("alice");
        go(root, "在售");
        go(root, "满级法师号");
        go(root, "下架");
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick(); // 暂不下架
        assertTrue(server.calls("trade_goods_off").isEmpty());
        see(root, "下架");
        main.onBackPressed();

        restart("normal", d -> d.getAsJsonArray("goods").remove(1)); // 高战剑客, sold meanwhile
        go(settle(root), "高战剑客");
        await(() -> "不存在的gid: 2".equals(getTextOfLatestToast()));
    }
}
