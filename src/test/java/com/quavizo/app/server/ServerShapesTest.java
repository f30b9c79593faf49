package com.quavizo.app.server;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.branelix.games.R;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.lzy.okgo.db.DownloadManager;
import com.lzy.okserver.OkDownload;
import com.quavizo.app.ServerTest;
import com.quavizo.app.aprajna.request.AopSearchGameRepository;
import com.quavizo.app.core.data.model.BaseVo;
import com.quavizo.app.core.view.FragmentHolderActivity;
import com.quavizo.app.core.view.user.newvip.VipCenterFragment;

import org.junit.After;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;
import java.time.Duration;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Map;

import listener.OnNetWorkListener;
import message.MessageCenterFragment;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** What the user sees from the stub server's answers, from the start: each page shows what its reader computes. */
public class ServerShapesTest extends ServerTest {

    /** Downloads are kept by the app across starts: each test leaves none behind for the next. */
    @After
    public void forgetDownloads() throws Exception {
        for (Object[] kept : new Object[][]{{DownloadManager.getInstance(), "progresses"}, {null, "TASKS"}}) {
            Field field = (kept[0] == null ? OkDownload.class : DownloadManager.class).getDeclaredField((String) kept[1]);
            field.setAccessible(true);
            ((Map<?, ?>) field.get(kept[0])).clear();
        }
    }

    private static View screen(Activity activity) {
        return activity.getWindow().getDecorView();
    }

    /** Lets the screen settle (pager scrolls end on a drawn frame), as the system does between taps. */
    private static void settle(View root) {
        run(50);
        root.draw(new Canvas(Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888)));
        shadowOf(getMainLooper()).idle();
    }

    /** Runs the main looper in steps of 50 ms: replies come in real time, the app's waits in looper time. */
    private static void run(int steps) {
        for (int k = 0; k < steps; k++) {
            shadowOf(getMainLooper()).idleFor(Duration.ofMillis(50));
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
    }

    /** The user's finger pulls the list up (at its end this asks for the next page). */
    private static void dragUp(View list) {
        long t = android.os.SystemClock.uptimeMillis();
        float x = list.getWidth() / 2f, y = list.getHeight() * 0.8f;
        list.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
        for (int k = 1; k <= 5; k++) {
            list.dispatchTouchEvent(MotionEvent.obtain(t, t + k * 20, MotionEvent.ACTION_MOVE, x, y - k * list.getHeight() * 0.1f, 0));
        }
        list.dispatchTouchEvent(MotionEvent.obtain(t, t + 200, MotionEvent.ACTION_UP, x, y - list.getHeight() * 0.5f, 0));
        shadowOf(getMainLooper()).idle();
    }

    /** Scrolls the list on screen to its end until no more rows come, then the texts of each row, top to bottom. */
    private static List<List<String>> allRows(View root) {
        settle(root);
        RecyclerView list = shownList(root);
        for (int before = -1; before != list.getAdapter().getItemCount(); ) {
            before = list.getAdapter().getItemCount();
            list.smoothScrollToPosition(before - 1);
            run(30);
            dragUp(list);
            run(30);
        }
        List<List<String>> rows = new ArrayList<>();
        for (int i = 0; i < list.getAdapter().getItemCount(); i++) {
            list.stopScroll();
            list.scrollToPosition(i);
            for (int k = 0; k < 100 && list.findViewHolderForAdapterPosition(i) == null; k++) {
                run(1);
            }
            rows.add(texts(list.findViewHolderForAdapterPosition(i).itemView));
        }
        return rows;
    }

    /** Scrolls the list on screen down to the row that shows the text and taps it. */
    private static void tapRow(View root, String text) {
        settle(root);
        RecyclerView list = shownList(root);
        Rect rect = new Rect();
        for (int i = 0; findText(list, text) == null || !findText(list, text).getGlobalVisibleRect(rect); i++) {
            assertTrue("no row shows " + text, i < list.getAdapter().getItemCount());
            list.scrollToPosition(i);
            shadowOf(getMainLooper()).idle();
        }
        tap(list, text);
    }

    private static List<String> firstTexts(List<List<String>> rows) {
        List<String> first = new ArrayList<>();
        rows.stream().filter(r -> !r.isEmpty()).forEach(r -> first.add(r.get(0)));
        return first;
    }

    @Test
    public void auditHomeShowsTheRecommendedSections() throws Exception {
        restart("audit", d -> { });
        View root = screen(startApp());
        // The menu and everyone-watching sections of the recommended page.
        await(() -> texts(root).containsAll(List.of("资讯", "剑影江湖")));
    }

    @Test
    public void auditGameHomeShowsItsFeatureRowsAndEachGameOnceOverThePages() throws Exception {
        restart("audit", d -> { });
        View root = screen(startApp());
        tap(root, "折扣");
        List<List<String>> rows = allRows(root);
        List<String> first = firstTexts(rows);
        // The figure push, album and album-list rows, then the 12 games of the type over two pages, then the end.
        assertTrue(first.containsAll(List.of("新服开启", "本周精选：剑影江湖", "休闲时光", "极速飞车", "龙域传说")));
        assertEquals(new HashSet<>(first).size(), first.size());
        assertEquals(List.of("没有更多了"), rows.get(rows.size() - 1));
    }

    @Test
    public void tradeListEndsWithNoMoreAndWithoutGoodsShowsTheEmptyPlaceholder() throws Exception {
        View root = screen(startApp());
        tap(root, "交易");
        List<List<String>> rows = allRows(root);
        assertEquals(List.of("没有更多了"), rows.get(rows.size() - 1));

        restart(null, d -> d.add("goods", new com.google.gson.JsonArray()));
        View empty = screen(startApp());
        tap(empty, "交易");
        assertEquals(List.of(List.of("暂无数据")), allRows(empty));
    }

    @Test
    public void tradeListSortsByPriceUpThenDown() throws Exception {
        Activity main = startApp();
        View root = screen(main);
        tap(root, "交易");
        settle(root);
        // Each list to its end before the next tab or order (TradeUseTest).
        await(() -> shownToItsEnd(root, rows -> rows.stream().anyMatch(r -> r.contains("新区小号"))));
        tap(root, label(main, R.id.tab_transaction_deal));
        await(() -> shownToItsEnd(root, rows -> rows.stream().anyMatch(r -> r.contains("满级法师号"))));
        String price = label(main, R.id.tab_transaction_screening_price);
        tap(root, price);
        await(() -> shownToItsEnd(root, rows -> prices(rows).equals(List.of("¥66", "¥88", "¥120"))));
        tap(root, price);
        await(() -> shownToItsEnd(root, rows -> prices(rows).equals(List.of("¥120", "¥88", "¥66"))));
    }

    /** Whether the list's rows, to its end, are the ones expected. */
    private static boolean shownToItsEnd(View root, java.util.function.Predicate<List<List<String>>> expected) {
        List<List<String>> rows = allRows(root);
        return expected.test(rows) && rows.get(rows.size() - 1).equals(List.of("没有更多了"));
    }

    /** The text a tab shows (whatever the layout names it). */
    private static String label(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    private static List<String> prices(List<List<String>> rows) {
        List<String> out = new ArrayList<>();
        rows.forEach(r -> r.stream().filter(t -> t.startsWith("¥")).forEach(out::add));
        return out;
    }

    @Test
    public void myAccountsShowWhenEachAccountWasTaken() throws Exception {
        restart("normal", d -> d.getAsJsonObject("market_init").getAsJsonObject("modes").getAsJsonObject("normal")
                .add("index_module", JsonParser.parseString("[\"34\"]")));
        login();
        Activity main = startApp();
        tap(screen(main), "我的领号");
        View accounts = screen(follow(main, 1000));
        await(() -> texts(accounts).contains("账号:rent_acc1"));
        assertTrue(texts(accounts).stream().anyMatch(t -> t.matches("2024-05-01 \\d\\d:\\d\\d")));
    }

    @Test
    public void memberCardAndInteractiveMessagesShowWhatTheirCodesMean() throws Exception {
        restart(null, d -> {
            JsonObject demo = d.getAsJsonArray("users").get(0).getAsJsonObject();
            demo.addProperty("vip_expiry", "2030-01-01");
            demo.addProperty("vip_card_id", 1);
        });
        login();
        Activity from = Robolectric.buildActivity(Activity.class).setup().get();
        // Neither page has an entry on screen yet, so each starts in the holder the app opens pages in.
        FragmentHolderActivity.startFragmentInHolder(from, new VipCenterFragment());
        View vip = screen(follow(from, 1000));
        await(() -> texts(vip).containsAll(List.of("月卡 >", "生效中")));

        FragmentHolderActivity.startFragmentInHolder(from, new MessageCenterFragment());
        View messages = screen(follow(from, 1000));
        tap(messages, "互动消息");
        await(() -> texts(messages).contains("小A 回复了我"));
    }

    /** Signs the demo user in through the app's login call (the sign-in page is another job's). */
    private static void login() {
        login("demo", "demo123");
    }

    @Test
    public void rentOrderOfFiveHoursStaysUnpaid() throws Exception {
        restart("normal", d -> {
            JsonObject normal = d.getAsJsonObject("market_init").getAsJsonObject("modes").getAsJsonObject("normal");
            normal.add("index_module", JsonParser.parseString("[\"6\"]"));
            normal.addProperty("sdk_mode", 1);
            normal.addProperty("rent_mode", 1);
        });
        login("alice", "alice123"); // the rent order asks for a real-named user
        Activity main = startApp();
        tapRow(screen(main), "星际远征");
        Activity detail = follow(main, 1500);
        View root = screen(detail);
        tap(root, "立即租号");
        tap(root, "5小时");
        assertTrue(texts(root).contains("¥10.00"));
        tap(root, "我已阅读并同意《平台服务协议》");
        tap(root, label(detail, R.id.tv_pay));
        await(() -> "支付暂不可用，订单未支付".equals(ShadowToast.getTextOfLatestToast()));
        run(20);
        assertEquals("5", server.calls("market_get_account").get(0).get("hire_hour"));
        assertNull(ShadowDialog.getLatestDialog()); // no after-payment dialog
    }

    @Test
    public void hotAccountsAndLegendNewsHaveDataToShow() throws Exception {
        // The hot list is built once a full page of 30 games has come.
        List<List<String>> rows = allRows(screen(startMarket("34")));
        assertTrue(rows.stream().anyMatch(r -> r.contains("塔防英雄")));

        View news = screen(startMarket("15"));
        await(() -> texts(news).contains("传奇人物：星海舰长"));
    }

    @Test
    public void gameFilterRequestWithoutAnApiGetsTheFilterData() {
        // No screen asks for it yet, so the app's own request class does.
        List<BaseVo> got = new ArrayList<>();
        new AopSearchGameRepository().getGameSearchData(new OnNetWorkListener<BaseVo>() {
            @Override
            public void onSuccess(BaseVo vo) {
                got.add(vo);
            }
        });
        await(() -> !got.isEmpty());
        assertTrue(got.get(0).getMsg(), got.get(0).isStateOK());
    }

    @Test
    public void installedGameOpensFromItsDetailPage() throws Exception {
        ComponentName game = new ComponentName("com.example.game1", "com.example.game1.Main");
        IntentFilter launcher = new IntentFilter(Intent.ACTION_MAIN);
        launcher.addCategory(Intent.CATEGORY_LAUNCHER);
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).addActivityIfNotPresent(game);
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).addIntentFilterForActivity(game, launcher);
        restart("normal", d -> d.getAsJsonObject("market_init").getAsJsonObject("modes").getAsJsonObject("normal")
                .add("index_module", JsonParser.parseString("[\"6\"]")));
        login();
        Activity main = startApp();
        tapRow(screen(main), "星际远征");
        Activity detail = follow(main, 1500);
        View root = screen(detail);
        tap(root, "立即下载");
        if (ShadowDialog.getLatestDialog() != null) {
            tap(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "继续"); // not on WiFi
        }
        await(() -> texts(root).contains("打开"));
        tap(root, "打开");
        assertEquals("com.example.game1", shadowOf(detail).getNextStartedActivity().getComponent().getPackageName());
    }

    @Test
    public void rankingOpensTheGameList() throws Exception {
        Activity main = startApp();
        tap(screen(main), "排行榜");
        View list = screen(follow(main, 1500));
        // The game list with its games, not the news list.
        assertTrue(allRows(list).stream().anyMatch(r -> r.contains("刀光剑影的江湖")));
        assertTrue(server.calls("market_game_news").isEmpty());
    }
}
