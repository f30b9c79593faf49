/*
 * Drives the trade screens end to end, in the running app against the test server: buying a good,
 * selling an account with pictures, editing a good under review, a refused sale and a rent order.
 * Each test starts from startApp and moves only by taps on shown text or icons, so the helpers
 * wait until a view is on the current page before touching it. An action that needs a login first
 * opens the login screen. So a test taps once, logs in through logIn, then taps the same text
 * again.
 */
package com.quavizo.app.trade;

import android.Manifest;
import android.app.Activity;
import android.content.ClipData;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.net.Uri;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import androidx.recyclerview.widget.RecyclerView;

import com.branelix.games.R;
import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.quavizo.app.ServerTest;
import com.quavizo.app.audit.model.UserSession;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.nio.file.Files;
import java.time.Duration;
import java.util.Map;
import java.util.function.BooleanSupplier;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Buying a good, selling an account with pictures and editing a good, from the launcher's 交易 tab. */
public class TradeBuySellTest extends ServerTest {

    /**
     * The decor view is the root that the text searches and taps look under.
     */
    private static View screen(Activity activity) {
        return activity.getWindow().getDecorView();
    }

    private static boolean onScreen(View view) {
        Rect rect = new Rect();
        // isShown alone is not enough: a view clipped to nothing or scrolled out of its parent has
        // an empty visible rectangle and counts as off screen.
        return view != null && view.isShown() && view.getGlobalVisibleRect(rect) && !rect.isEmpty();
    }

    /**
     * Waits as the user does: replies come in real time, the app's waits run on the looper's clock
     * and the pager scrolls on drawn frames.
     */
    private static void waitFor(View root, BooleanSupplier condition) {
        // The canvas is made once from the root's size at call time and reused each round; a root
        // with zero width or height would make createBitmap throw.
        Canvas frame = new Canvas(Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888));
        await(() -> {
            // Each round advances looper time by 100 ms, then draws, then checks, so posted work
            // and pager frames have run before the condition is read.
            shadowOf(getMainLooper()).idleFor(Duration.ofMillis(100));
            root.draw(frame);
            return condition.getAsBoolean();
        });
    }

    /** Shown on the current page: not on a pager's page beside it (tap scrolls a page down to it). */
    private static boolean onPage(View view) {
        // A pager lays its neighbouring pages beside the current one, so a shown view can sit left
        // of the screen or at or past its width.
        int[] at = new int[2];
        if (view == null || !view.isShown()) {
            return false;
        }
        view.getLocationOnScreen(at);
        // Only the left edge is tested: with a root 1080 wide, a view on the next page starts at x
        // 1080 or more and is rejected.
        return at[0] >= 0 && at[0] < view.getRootView().getWidth();
    }

    /** Taps the text once its page shows it. */
    private static void tapShown(View root, String text) {
        // Waiting first keeps the tap from landing while the text is still loading or sits only on
        // a neighbouring page.
        waitFor(root, () -> onPage(findText(root, text)));
        tap(root, text);
    }

    /** Scrolls the lists shown to their ends, as the user does to see a list's last rows. */
    private static void scrollDown(View view) {
        // A RecyclerView that is shown and has an adapter jumps to its last item; any other group,
        // including a hidden RecyclerView or one without an adapter, is searched child by child.
        if (view instanceof RecyclerView && view.isShown() && ((RecyclerView) view).getAdapter() != null) {
            ((RecyclerView) view).scrollToPosition(((RecyclerView) view).getAdapter().getItemCount() - 1);
        } else if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                scrollDown(((ViewGroup) view).getChildAt(i));
            }
        }
    }

    /** Taps a view that shows no text (an icon), as the user does: it must be on screen with a size. */
    private static void tapIcon(View view) {
        // The icon must be visible with a size before performClick runs its listener; the looper
        // is then idled so the work that the click posts runs before the next step.
        assertTrue("icon not on screen", onScreen(view));
        view.performClick();
        shadowOf(getMainLooper()).idle();
    }

    /** Logs in on the login screen that a login-only tap opened over main. */
    private static void logIn(Activity main, String user, String password) {
        // The login activity is the one that follow finds started from main, given 300 here.
        Activity login = follow(main, 300);
        ((EditText) login.findViewById(R.id.input_account)).setText(user);
        ((EditText) login.findViewById(R.id.input_password)).setText(password);
        tap(screen(login), "登录即同意");
        tap(screen(login), "登录");
        // Waits for both the login screen finishing and the session being set, so the next tap on
        // main finds a logged-in user.
        await(() -> login.isFinishing() && UserSession.getInstance().isLoggedIn());
    }

    /** Fills the sell form's fields. */
    private static void fillSellForm(Activity main, String price) {
        // inputs and values are parallel arrays of six: the field at each index gets the value at
        // the same index, and the price comes last from the argument.
        int[] inputs = {R.id.et_game_account_input, R.id.et_game_password_input, R.id.et_game_name_input,
                R.id.et_game_server_input, R.id.et_pay_amount_input, R.id.et_price_input};
        String[] values = {"acc9", "pw9", "星际远征", "双线2服", "500", price};
        // The price field is the one awaited; once it is on the page, all six fields are filled in
        // place.
        waitFor(screen(main), () -> onPage(main.findViewById(R.id.et_price_input)));
        for (int i = 0; i < inputs.length; i++) {
            ((EditText) main.findViewById(inputs[i])).setText(values[i]);
        }
    }

    /** Picks pictures with the add cell: the system picker answers the page's request as the system does. */
    private static void pickPictures(Activity main, int count) throws Exception {
        // Both storage permissions are granted before the add cell is tapped, so the page's
        // permission check passes and it starts the picker.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE);
        RecyclerView grid = main.findViewById(R.id.rv_pic_rv);
        waitFor(screen(main), () -> grid.getChildCount() > 0);
        int before = grid.getAdapter().getItemCount();
        // The grid's last child is taken as the add cell, and its thumbnail is the icon that opens
        // the picker.
        tapIcon(grid.getChildAt(grid.getChildCount() - 1).findViewById(R.id.iv_thumbnail));
        ShadowActivity.IntentForResult picker = shadowOf(main).getNextStartedActivityForResult();
        // The picker must have been started for a result with request code 17; the answer below is
        // delivered for that request's intent.
        assertEquals(17, picker.requestCode);
        ClipData picked = null;
        // Writes count 40×40 PNG files: the first item creates the ClipData and each later item is
        // added to it, so every picture goes back in one result.
        for (int i = 0; i < count; i++) {
            File file = Files.createTempFile("shot", ".png").toFile();
            try (FileOutputStream out = new FileOutputStream(file)) {
                Bitmap.createBitmap(40, 40, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
            }
            ClipData.Item item = new ClipData.Item(Uri.fromFile(file));
            if (picked == null) {
                picked = new ClipData("pictures", new String[]{"image/png"}, item);
            } else {
                picked.addItem(item);
            }
        }
        Intent result = new Intent();
        result.setClipData(picked);
        shadowOf(main).receiveResult(picker.intent, Activity.RESULT_OK, result);
        shadowOf(getMainLooper()).idle();
        // The grid must grow by exactly count. In the refused test, two pictures and then one more
        // bring the grid from its starting size up by three.
        assertEquals(before + count, grid.getAdapter().getItemCount());
    }

    @Test
    public void aLoggedInUserBuysAGoodAndSeesItUnpaid() {
        Activity main = startApp();
        tapShown(screen(main), "交易");
        // 新区小号 is a row in the trade list, and 立即购买 is on its detail page.
        tapShown(screen(main), "新区小号");
        tapShown(screen(main), "立即购买");
        logIn(main, "demo", "demo123");
        tapShown(screen(main), "立即购买");
        tapShown(screen(main), "立即支付");

        await(() -> "支付暂不可用，订单未支付".equals(ShadowToast.getTextOfLatestToast()));
        // The order request must carry gid 3, the good that was tapped; payment is refused by the
        // toast, so the order stays unpaid.
        assertEquals("3", server.calls("trade_goods_order").get(0).get("gid"));

        tapShown(screen(main), "取消订单"); // the unpaid order
        await(() -> !server.calls("trade_pay_cancel").isEmpty());
        // Cancelling posts the unpaid order's id, T1001, to trade_pay_cancel.
        assertEquals("T1001", server.calls("trade_pay_cancel").get(0).get("orderid"));
    }

    @Test
    public void aSellerSellsAnAccountWithThreePictures() throws Exception {
        Activity main = startApp();
        tapShown(screen(main), "交易");
        tapShown(screen(main), "卖号");
        logIn(main, "alice", "alice123");
        tapShown(screen(main), "卖号");
        fillSellForm(main, "66");
        pickPictures(main, 3);
        tapShown(screen(main), "提交");

        await(() -> !server.calls("trade_goods_add").isEmpty());
        Map<String, String> added = server.calls("trade_goods_add").get(0);
        assertEquals("星际远征", added.get("game_name"));
        assertEquals("66", added.get("price"));
        // upload_pic3 is present only if the third picture went up with the form.
        assertTrue(added.containsKey("upload_pic3"));
        await(() -> "提交成功,请等待审核".equals(ShadowToast.getTextOfLatestToast()));
        // After the submit succeeds the sell form has closed, so its title text is no longer
        // found.
        assertNull(findText(screen(main), "我要卖号"));
        tapIcon(main.findViewById(R.id.img_left_back)); // the seller's records
        waitFor(screen(main), () -> {
            scrollDown(screen(main));
            return findText(screen(main), "星际远征 双线2服") != null;
        });
        // The record shows in the seller's records and, going back to the list, under the 在售 tab;
        // both are searched after scrolling each list to its end.
        main.onBackPressed(); // on sale at once by the data: in the list
        tapShown(screen(main), "在售");
        waitFor(screen(main), () -> {
            scrollDown(screen(main));
            return findText(screen(main), "星际远征 双线2服") != null;
        });
    }

    @Test
    public void aSellerEditsHerGoodWaitingForReview() throws Exception {
        // Marks the first good as under review before the app starts, so the seller's records
        // offer 修改 on 满级法师号.
        restart(null, d -> d.getAsJsonArray("goods").get(0).getAsJsonObject().addProperty("status", "review"));
        Activity main = startApp();
        tapShown(screen(main), "交易");
        tapShown(screen(main), "卖号");
        logIn(main, "alice", "alice123");
        tapIcon(main.findViewById(R.id.img_left_back)); // the seller's records
        tapShown(screen(main), "满级法师号");
        tapShown(screen(main), "修改");
        fillSellForm(main, "99");
        pickPictures(main, 3);
        tapShown(screen(main), "提交");

        await(() -> !server.calls("trade_goods_edit").isEmpty());
        Map<String, String> edit = server.calls("trade_goods_edit").get(0);
        // The edit must name gid 1 and the new price 99 from the form.
        assertEquals("1", edit.get("gid"));
        assertEquals("99", edit.get("price"));
        // The detail page is reloaded after the edit and shows the new price.
        await(() -> findText(screen(main), "99") != null); // the detail, reloaded
    }

    @Test
    public void sellingIsRefusedWithoutThreePicturesOrARealName() throws Exception {
        Activity main = startApp();
        tapShown(screen(main), "交易");
        tapShown(screen(main), "卖号");
        logIn(main, "demo", "demo123");
        tapShown(screen(main), "卖号");
        fillSellForm(main, "66");
        // Two pictures are below the minimum of three: the toast is read at once, with no wait,
        // because the refusal comes before any request is sent.
        pickPictures(main, 2);
        tapShown(screen(main), "提交");
        assertEquals("请设置3-9张游戏内截图", ShadowToast.getTextOfLatestToast());

        // One more picture makes three, so the form is sent; the server then refuses demo for
        // lacking a real name, and the form stays on screen.
        pickPictures(main, 1);
        tapShown(screen(main), "提交");
        await(() -> !server.calls("trade_goods_add").isEmpty());
        waitFor(screen(main), () -> "请先完成实名认证".equals(ShadowToast.getTextOfLatestToast()));
        assertTrue(onScreen(findText(screen(main), "我要卖号")));
    }

    /** The rent order keeps its own job, from the SDK mode's game detail that opens it: prices of a fractional hourly rate. */
    @Test
    public void theRentOrderOfAGameShowsItsPricesAndPostsTheRent() throws Exception {
        restart("normal", d -> {
            JsonObject normal = d.getAsJsonObject("market_init").getAsJsonObject("modes").getAsJsonObject("normal");
            normal.addProperty("sdk_mode", 1);
            normal.addProperty("rent_mode", 1);
            normal.add("index_module", new Gson().toJsonTree(new String[]{"20"})); // the game hall
            // An hourly rate of 1.5 for the first game: five hours cost 1.5 × 5 = 7.50, which is
            // the option tapped below.
            d.getAsJsonArray("games").get(0).getAsJsonObject().addProperty("need_rmb", 1.5);
        });
        Activity main = startApp();
        tapShown(screen(main), "星际远征");
        tapShown(screen(main), "立即租号");
        logIn(main, "alice", "alice123");
        tapShown(screen(main), "立即租号");
        tapShown(screen(main), "7.50元"); // 5 hours
        tapShown(screen(main), "我已阅读并同意《平台服务协议》");
        tapShown(screen(main), "立即支付");

        await(() -> !server.calls("market_get_account").isEmpty());
        // The rent request must carry the five hours chosen as hire_hour.
        assertEquals("5", server.calls("market_get_account").get(0).get("hire_hour"));
    }
}
