/*
 * Opens the VIP centre from the home's "会员中心" card, then follows its entries and ads to the pages
 * they open. Each test checks the fragment on top and text from the served data. vipCentre and
 * open both wait for served text, so a test goes on only once a page has loaded. open returns a
 * new activity, while entries inside the centre replace its top fragment. Tests that log in do so
 * before vipCentre, so the centre opens for that user.
 */
package com.quavizo.app.joins;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.ImageView;

import com.branelix.games.R;
import com.quavizo.app.OnScreen;
import com.quavizo.app.aprajna.view.comment.AopCommentDetailFragment;
import com.quavizo.app.aprajna.view.game.AopGameCollectionListFragment;
import com.quavizo.app.audit.view.game.AuditGameHomeFragment;
import com.quavizo.app.core.view.game.GameSelectionFragment;
import com.quavizo.app.core.view.kefu.KefuChatFragment;
import com.quavizo.app.core.view.kefu.KefuFragment;
import com.quavizo.app.core.view.kefu.KefuTypeDetailFragment;
import com.quavizo.app.core.view.user.newvip.BirthdayRewardFragment;
import com.quavizo.app.core.view.user.newvip.MemberCardFragment;
import com.quavizo.app.core.view.user.newvip.VipCenterFragment;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import app.moneycard.MoneyCardBuyFragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The VIP centre opens from the home's 会员中心 card; its entries and ads open the pages below it. */
public class VipCentreJoinTest extends JoinTestBase {

    /**
     * Starts the app and taps the card, then follows to the new activity. It waits until
     * VipCenterFragment is on top and its ads, marked by "严选新游", have loaded.
     */
    private static Activity vipCentre() {
        Activity main = startApp();
        tap(main.getWindow().getDecorView(), "会员中心");
        Activity vip = follow(main, 1500);
        top(vip, VipCenterFragment.class);
        await(() -> texts(vip.getWindow().getDecorView()).contains("严选新游"));
        return vip;
    }

    /** Taps the text, and returns the page opened in its own activity once it shows the expected text. */
    private static Activity open(Activity from, String text, String shows) {
        tap(from.getWindow().getDecorView(), text);
        // An ad's page runs in a separate activity, so its texts are read from that activity's
        // decor view, not from the caller's.
        Activity page = follow(from, 1500);
        await(() -> texts(page.getWindow().getDecorView()).contains(shows));
        return page;
    }

    @Test
    public void vipCentreOpensTheMemberCardAndTheBirthdayReward() {
        login();
        Activity vip = vipCentre();
        View root = vip.getWindow().getDecorView();
        tap(root, "开通会员 >");
        top(vip, MemberCardFragment.class);
        await(() -> texts(root).contains("月卡"));
        // Back pops the member card, so the centre's own "游戏福利" entry can be tapped on the same
        // root.
        vip.onBackPressed();
        tap(root, "游戏福利");
        top(vip, BirthdayRewardFragment.class);
        await(() -> texts(root).contains("游戏专属福利"));
    }

    @Test
    public void aMemberReadsTheExpiryDateTheServerKeeps() throws Exception {
        // The first user in the data gets a vip_expiry, which the centre then shows after
        // "会员有效至：".
        restart(null, d -> d.getAsJsonArray("users").get(0).getAsJsonObject().addProperty("vip_expiry", "2027-06-30"));
        login();
        View root = vipCentre().getWindow().getDecorView();
        await(() -> texts(root).contains("会员有效至：2027-06-30"));
    }

    @Test
    public void selectionAdOpensTheNewGamesWhoseCoverOpensTheGameList() {
        Activity selection = open(vipCentre(), "严选新游", "星际远征");
        top(selection, GameSelectionFragment.class);
        // The cover is a picture without text.
        selection.findViewById(R.id.layout_hide_game_header_cover_iv).performClick();
        Activity list = follow(selection, 1500);
        top(list, AopGameCollectionListFragment.class);
        await(() -> "1".equals(server.calls("game_container").get(0).get("id")));
    }

    @Test
    public void moneyCardAdOpensItsPurchaseWhichAnswersUnpaid() {
        // An adult with a real name may buy.
        login("alice", "alice123");
        Activity buy = open(vipCentre(), "省钱卡", "订单：省钱月卡");
        top(buy, MoneyCardBuyFragment.class);
        tap(buy.getWindow().getDecorView(), "立即购买");
        // The purchase makes one money_card_buy call with card_type "1". The app then toasts the
        // server's unpaid answer.
        await(() -> server.calls("money_card_buy").size() == 1);
        assertEquals("1", server.calls("money_card_buy").get(0).get("card_type"));
        await(() -> ShadowToast.showedToast("支付暂不可用，订单未支付"));
    }

    @Test
    public void serviceAdOpensCustomerServiceWithItsTypesAndChat() {
        login();
        Activity kefu = open(vipCentre(), "联系客服", "充值问题");
        View root = kefu.getWindow().getDecorView();
        // Tapping "充值问题" pushes the type detail inside the same activity. Back returns to the type
        // list before the title menu opens the chat.
        top(kefu, KefuFragment.class);
        tap(root, "充值问题");
        top(kefu, KefuTypeDetailFragment.class);
        await(() -> texts(root).contains("充值未到账怎么办？"));
        kefu.onBackPressed();
        // The title bar's chat entry is an icon without text.
        kefu.findViewById(R.id.layout_fragment_title_menu).performClick();
        top(kefu, KefuChatFragment.class);
        ((android.widget.EditText) kefu.findViewById(R.id.et_kefu_chat_input)).setText("你好");
        // The typed "你好" is sent and must then show in the chat.
        tap(root, "发送");
        await(() -> texts(root).contains("你好"));
    }

    @Test
    public void servicesVipPictureDialogKeepsItsButtonsBelowThePicture() throws Exception {
        Activity kefu = open(vipCentre(), "联系客服", "充值问题");
        // The dialog's picture loads later, so the test waits for a drawable before checking
        // "打开微信". After "关闭", no dialog may still be showing.
        kefu.findViewById(R.id.inc_vip_img).performClick(); // a picture row without text
        View dialog = dialog();
        ImageView picture = dialog.findViewById(R.id.iv_dialog_vip_img);
        await(() -> picture.getDrawable() != null);
        OnScreen.assertOnScreen(dialog, "打开微信");
        tap(dialog, "关闭");
        assertTrue(ShadowDialog.getShownDialogs().stream().noneMatch(Dialog::isShowing));
    }

    @Test
    public void vipAdsOpenAGameListATypeHomeANewsPageAndAComment() {
        Activity vip = vipCentre();
        // "本周精选" opens a game list, "BT游戏" a type home, and "玩家点评" a comment detail, each in its
        // own activity. The news item starts a browser intent whose url ends in the served news
        // file.
        top(open(vip, "本周精选", "星际远征"), AopGameCollectionListFragment.class);
        top(open(vip, "BT游戏", "星际远征"), AuditGameHomeFragment.class);
        tap(vip.getWindow().getDecorView(), "星际远征资料片上线");
        Intent news = shadowOf(vip).getNextStartedActivity();
        assertTrue(news.getStringExtra("url").endsWith("/files/news1.html"));
        top(open(vip, "玩家点评", "画面精美，剧情很棒"), AopCommentDetailFragment.class);
    }
}
