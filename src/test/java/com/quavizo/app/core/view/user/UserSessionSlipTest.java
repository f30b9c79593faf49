/*
 * Logs in through SlipTestBase, opens single user pages in the fragment holder and checks what
 * they read from the session or send to the server. The pages are the VIP centre, member and money
 * card purchases, real name entry, account cancel and the phone rebind. Each step waits on a
 * recorded server call, a toast or a screen text before it checks.
 */
package com.quavizo.app.core.view.user;

import android.app.Activity;
import android.widget.EditText;

import com.branelix.games.R;
import com.quavizo.app.SlipTestBase;
import com.quavizo.app.audit.model.UserSession;
import com.quavizo.app.core.view.user.newvip.MemberCardFragment;
import com.quavizo.app.core.view.user.newvip.VipCenterFragment;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import account.UserManager;
import app.account.AccountCenterFragment;
import app.account.RealNameAuthFragment;
import app.moneycard.MoneyCardBuyFragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/** The pages read the logged-in user's fields from the session; they open in the holder (the joins tests reach them from the start). */
public class UserSessionSlipTest extends SlipTestBase {

    @Test
    public void vipCentreShowsTheUsersNicknameIntegralAndExpiry() throws Exception {
        // The second entry in the data's users gets a vip_expiry before the login that follows, so
        // the VIP centre has an expiry to show; the check matches only a prefix of it.
        restart(null, d -> d.getAsJsonArray("users").get(1).getAsJsonObject().addProperty("vip_expiry", "2030-06-15"));
        login("alice", "alice123");
        Activity vip = open(new VipCenterFragment());
        await(() -> texts(root(vip)).stream().anyMatch(t -> t.startsWith("会员有效至：2030-06-1")));
        assertTrue(texts(root(vip)).contains("小A"));
        assertTrue(texts(root(vip)).contains("积分余额：50"));
    }

    @Test
    public void anAdultWithRealNameBuysTheMemberAndMoneyCardsUnpaid() {
        login("alice", "alice123");
        tap(root(open(new MemberCardFragment())), "开通会员");
        // The purchase counts as sent once exactly one member_card_buy call is recorded; the toast
        // then carries the unpaid answer.
        await(() -> server.calls("member_card_buy").size() == 1);
        await(() -> "支付暂不可用，订单未支付".equals(ShadowToast.getTextOfLatestToast())); // the pay stand-in's unpaid answer

        tap(root(open(MoneyCardBuyFragment.newInstance(1, "月卡", 30, 0))), "立即购买");
        await(() -> server.calls("money_card_buy").size() == 1);
    }

    @Test
    public void aUserWhoGivesHisRealNameThenBuysTheMoneyCard() {
        login("demo", "demo123");
        // The form opens with two empty strings, and its fields are then filled in directly.
        Activity form = open(RealNameAuthFragment.newInstance("", ""));
        ((EditText) form.findViewById(R.id.et_real_name)).setText("李四");
        ((EditText) form.findViewById(R.id.et_id_card)).setText("110101199001011234");
        tap(root(form), "提交认证");
        // Success is read from UserManager: the adult flag must turn to yes before the money card
        // purchase is tried.
        await(() -> "yes".equals(UserManager.getInstance().getUserInfo().getAdult()));

        tap(root(open(MoneyCardBuyFragment.newInstance(1, "月卡", 30, 0))), "立即购买");
        await(() -> server.calls("money_card_buy").size() == 1);
    }

    @Test
    public void cancellingTheAccountLogsOutAndOpensTheLogin() {
        login("demo", "demo123");
        Activity page = open(AccountCancelFragment.newAopInstance());
        tap(root(page), "我已阅读并同意“注销协议”");
        tap(root(page), "提交申请");
        // Submitting asks for confirmation in a dialog. Only after its 确定 does the session log out
        // and a single account_cancel call reach the server.
        tap(dialogWith("确定"), "确定");
        await(() -> !UserSession.getInstance().isLoggedIn());
        assertEquals(1, server.calls("account_cancel").size());
    }

    @Test
    public void accountCentreHandsOnTheNumberAndShowsTheNewOneAfterARebind() {
        login("demo", "demo123");
        Activity page = open(new AccountCenterFragment());
        tap(root(page), "绑定手机");
        await(() -> page.findViewById(R.id.et_bind_mobile) != null);
        // The bind page opens prefilled with the number now bound; going back returns to the
        // account centre before the change.
        assertEquals("13800000000", ((EditText) page.findViewById(R.id.et_bind_mobile)).getText().toString());
        page.onBackPressed();

        tap(root(page), "更换手机");
        await(() -> page.findViewById(R.id.et_bind_mobile) != null);
        ((EditText) page.findViewById(R.id.et_bind_mobile)).setText("13911112222");
        ((EditText) page.findViewById(R.id.et_bind_code)).setText("123456");
        tap(root(page), "确定");
        await(() -> texts(root(page)).contains("绑定手机：13911112222"));
        // After the rebind, the old number must not appear anywhere on the page.
        assertFalse(texts(root(page)).contains("13800000000"));
    }
}
