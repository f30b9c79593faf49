/*
 * Opens a game's detail page from the game hall through JobSteps and checks its actions: the
 * screenshot preview, the favourite toggle, the coupon and gift dialogs, the real name step before
 * a free account, a download from a local slow server, and the login prompts when logged out. hall
 * serves the data with an edit on code 20, optionally logs in and starts the app. open scrolls the
 * hall to a game and taps it. The started activity is kept in main so tests can read its intents
 * and press back on it. Download records are cleared after each test.
 */
package com.quavizo.app.jobs;

import android.app.Activity;
import android.app.Dialog;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.Rect;
import android.os.Looper;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.branelix.games.R;
import com.donkingliang.imageselector.PreviewActivity;
import com.quavizo.app.OnScreen;
import com.quavizo.app.audit.view.login.AuditLoginActivity;

import com.google.gson.JsonObject;
import com.sun.net.httpserver.HttpServer;

import com.lzy.okgo.db.DownloadManager;

import org.junit.After;
import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

import java.io.IOException;
import java.io.OutputStream;
import java.lang.reflect.Field;
import java.net.InetAddress;
import java.net.InetSocketAddress;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.function.Consumer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** A game's detail page, opened from the game hall: favourite, coupons, gifts, the free account, download. */
public class GameDetailJobsTest extends JobSteps {

    /**
     * Set by hall; tests read started intents from it and press back on it.
     */
    private Activity main;

    /** Downloads are kept by the app across starts: each test starts as a fresh install. */
    @After
    public void forgetDownloads() throws Exception {
        // The progresses map is private, so it is reached by reflection and cleared in place.
        Field saved = DownloadManager.class.getDeclaredField("progresses");
        saved.setAccessible(true);
        ((Map<?, ?>) saved.get(DownloadManager.getInstance())).clear();
    }

    /** The game hall, on the data as edited, logged in as demo or not. */
    private View hall(Consumer<JsonObject> edit, boolean loggedIn) throws Exception {
        serve(edit, "20");
        if (loggedIn) {
            login("demo", "demo123");
        }
        main = startApp();
        return main.getWindow().getDecorView();
    }

    /** Opens the detail of the game with this name from the game hall. */
    private static View open(View root, String game) {
        // scrollTo is given 星际远征 as its start text and the wanted game as its target.
        scrollTo(root, "星际远征", game);
        tap(root, game);
        // The page counts as open once both 详情 and the game's name are on screen.
        await(() -> texts(root).contains("详情") && texts(root).contains(game));
        return root;
    }

    private View detail(String game, boolean loggedIn) throws Exception {
        return open(hall(d -> { }, loggedIn), game);
    }

    /** The coupons and gifts come in their own replies after the details, so the user taps again until their dialog shows. */
    private static View dialogOf(View root, String entry) {
        await(() -> {
            // Tapping only while no dialog is showing keeps a late tap from opening a second
            // dialog on top of the first.
            if (ShadowDialog.getShownDialogs().stream().noneMatch(Dialog::isShowing)) {
                tap(root, entry);
            }
            return ShadowDialog.getShownDialogs().stream().anyMatch(Dialog::isShowing);
        });
        return dialog();
    }

    @Test
    public void favouriteIsTakenBackAndGivenAgainAndAScreenshotOpensItsPreview() throws Exception {
        View root = detail("星际远征", true);
        ViewGroup shots = root.findViewById(R.id.screen_container);
        // The second screenshot is scrolled into view and the looper is idled, so that it has its
        // laid-out height before the touch.
        await(() -> shots.getChildCount() == 2);
        View shot = shots.getChildAt(1);
        shot.requestRectangleOnScreen(new Rect(0, 0, shot.getWidth(), shot.getHeight()), true);
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue("screenshot " + shot.getHeight() + " px high", shot.getHeight() >= 100);
        OnScreen.touch(shot);
        Intent preview = shadowOf(main).getNextStartedActivity();
        assertEquals(PreviewActivity.class.getName(), preview.getComponent().getClassName());
        // Touching the second screenshot opens PreviewActivity at position 1, the index that was
        // touched.
        assertEquals(1, preview.getIntExtra("position", -1));

        press(root, R.id.iv_game_favorite);
        // The first press gives 已取消收藏, so the game starts as a favourite; the cancel and the add
        // each send gameid 1.
        toasted("已取消收藏");
        press(root, R.id.iv_game_favorite);
        toasted("收藏成功");
        assertEquals("1", server.calls("game_favorite_cancel").get(0).get("gameid"));
        assertEquals("1", server.calls("game_favorite").get(0).get("gameid"));
    }

    @Test
    public void couponButtonShowsTheGamesCoupons() throws Exception {
        View root = detail("星际远征", false);
        View coupons = dialogOf(root, "代金券");
        assertTrue(texts(coupons).containsAll(List.of("10", "满20可用", "50", "满100可用")));
        press(coupons, R.id.coupon_close_view);
        assertFalse(coupons.isShown());
    }

    @Test
    public void giftCodeIsClaimedShownAndCopied() throws Exception {
        View root = detail("星际远征", true);
        View gifts = dialogOf(root, "礼包");
        tap(gifts, "领取");
        // Claiming writes the code into the dialog; copying puts only the bare code, without its
        // label, on the clipboard.
        await(() -> texts(gifts).contains("礼包码: GIFT1-001"));
        toasted("领取成功");
        tap(gifts, "复制");
        toasted("已复制");
        ClipboardManager clipboard = (ClipboardManager) main.getSystemService(Context.CLIPBOARD_SERVICE);
        assertEquals("GIFT1-001", clipboard.getPrimaryClip().getItemAt(0).getText().toString());
    }

    @Test
    public void freeAccountAsksForTheRealNameFirst() throws Exception {
        View root = detail("星际远征", true);
        tap(root, "免费领号");
        // Without a real name, the free account is refused with a toast and the real name form
        // opens on the same page.
        toasted("实名后才能领号!");
        await(() -> texts(root).contains("提交认证"));
        tap(root, "提交认证");
        toasted("请填写姓名和身份证号");
        type(main, R.id.et_real_name, "李四");
        type(main, R.id.et_id_card, "1101011990");
        tap(root, "提交认证");
        // A ten-digit id number fails the format check; the 18-digit one is accepted and the form
        // closes.
        toasted("身份证号格式不正确");
        type(main, R.id.et_id_card, "110101199001011234");
        tap(root, "提交认证");
        await(() -> !texts(root).contains("提交认证"));
        // No market_get_account call is made while the real name step is pending.
        assertTrue(server.calls("market_get_account").isEmpty());

        tap(root, "免费领号");
        await(() -> texts(dialog()).contains("账号领取成功"));
        assertTrue(texts(dialog()).containsAll(List.of("游戏:星际远征", "账号:rent_acc1", "密码:pw1")));
    }

    /** A loopback server whose file arrives in four parts over a second, so that the progress shows. */
    private static HttpServer slowFile() throws IOException {
        // Port 0 asks the system for a free port on the loopback address.
        HttpServer http = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        http.createContext("/", exchange -> {
            // The full length, 4 × 16384 = 65536 bytes, is declared up front, so the client can
            // show a percentage while the chunks arrive 250 ms apart.
            exchange.sendResponseHeaders(200, 4 * 16384);
            try (OutputStream out = exchange.getResponseBody()) {
                for (int i = 0; i < 4; i++) {
                    out.write(new byte[16384]);
                    out.flush();
                    Thread.sleep(250);
                }
            } catch (InterruptedException e) {
                // Interruption is rethrown as IOException, the only checked exception a handler
                // may throw.
                throw new IOException(e);
            }
        });
        http.start();
        return http;
    }

    @Test
    public void downloadShowsItsProgressThenOpensTheInstaller() throws Exception {
        HttpServer file = slowFile();
        String url = "http://127.0.0.1:" + file.getAddress().getPort() + "/game1.apk";
        // The first game's download URL is pointed at the slow server before the hall starts.
        View root = open(hall(d -> d.getAsJsonArray("games").get(0).getAsJsonObject().addProperty("game_download_url", url), true), "星际远征");
        List<String> labels = new ArrayList<>();
        ((TextView) root.findViewById(R.id.tv_download)).addTextChangedListener(new TextWatcher() {
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            public void afterTextChanged(Editable s) {
                labels.add(s.toString());
            }
        });
        tap(root, "立即下载");
        tap(dialog(), "继续");
        await(() -> texts(root).contains("安装"));
        // For example, after the first chunk 16384 / 65536 is 25%, which shows as 已下载25.00%:
        // digits, a point, two decimals and a percent sign.
        assertTrue(labels.toString(), labels.stream().anyMatch(l -> l.matches("已下载\\d+\\.\\d\\d%")));
        Intent install = shadowOf(main).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, install.getAction());
        assertEquals("application/vnd.android.package-archive", install.getType());
        // Zero means the server stops without waiting for exchanges still running.
        file.stop(0);
    }

    /** Takes the coupons and gifts of the game with this id out of the data. */
    private static void noCouponsOrGifts(JsonObject data, int gameid) {
        for (String list : List.of("coupons", "cards")) {
            // asList is a live view of the array, so removeIf drops the game's entries from the
            // data itself.
            data.getAsJsonArray(list).asList().removeIf(e -> e.getAsJsonObject().get("gameid").getAsInt() == gameid);
        }
    }

    @Test
    public void loggedOutActionsAskForLoginAndAGameWithoutCouponsOrGiftsSaysSo() throws Exception {
        // Game 2 loses its coupons and gifts, and the hall starts logged out.
        View root = open(hall(d -> noCouponsOrGifts(d, 2), false), "星际远征");
        press(root, R.id.iv_game_favorite);
        assertTrue(follow(main, 500) instanceof AuditLoginActivity);
        tap(root, "免费领号");
        assertTrue(follow(main, 500) instanceof AuditLoginActivity);
        assertTrue(server.calls("game_favorite").isEmpty());
        // Favourite and free account each led to AuditLoginActivity, and neither reached the
        // server.
        assertTrue(server.calls("market_get_account").isEmpty());

        main.onBackPressed();
        // Back returns to the hall. 剑影江湖 has no coupons or gifts now, so both entries answer with
        // a toast instead of a dialog.
        open(root, "剑影江湖");
        tap(root, "代金券");
        toasted("抱歉,这个游戏没有代金券");
        tap(root, "礼包");
        toasted("抱歉,这个游戏没有礼包");
    }
}
