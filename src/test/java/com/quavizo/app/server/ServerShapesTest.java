package com.quavizo.app.server;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.branelix.games.R;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.quavizo.app.ServerTest;
import com.quavizo.app.audit.data.repository.login.LoginRepository;
import com.quavizo.app.audit.model.UserSession;
import com.quavizo.app.core.data.model.BaseVo;
import com.quavizo.app.core.view.FragmentHolderActivity;
import com.quavizo.app.core.view.user.newvip.VipCenterFragment;

import org.junit.Test;
import org.robolectric.Robolectric;

import java.time.Duration;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;

import listener.OnNetWorkListener;
import message.MessageCenterFragment;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** What the user sees from the stub server's answers, from the start: each page shows what its reader computes. */
public class ServerShapesTest extends ServerTest {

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

    /** The outermost list on screen. */
    private static RecyclerView shownList(View v) {
        if (v instanceof RecyclerView && v.isShown() && v.getGlobalVisibleRect(new Rect())) {
            return (RecyclerView) v;
        }
        for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) {
            RecyclerView found = shownList(((ViewGroup) v).getChildAt(i));
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    /** Scrolls the list on screen to its end until no more rows come, then the texts of each row, top to bottom. */
    private static List<List<String>> allRows(View root) {
        settle(root);
        RecyclerView list = shownList(root);
        for (int before = -1; before != list.getAdapter().getItemCount(); ) {
            before = list.getAdapter().getItemCount();
            list.smoothScrollToPosition(before - 1);
            run(30);
        }
        List<List<String>> rows = new ArrayList<>();
        for (int i = 0; i < list.getAdapter().getItemCount(); i++) {
            list.scrollToPosition(i);
            shadowOf(getMainLooper()).idle();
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
        // The menu, everyone-watching and amway wall sections of the recommended page.
        await(() -> texts(root).containsAll(List.of("资讯", "剑影江湖", "画面精美，剧情很棒")));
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
        tap(root, label(main, R.id.tab_transaction_deal));
        String price = label(main, R.id.tab_transaction_screening_price);
        tap(root, price);
        assertEquals(List.of("¥66", "¥88", "¥120"), prices(allRows(root)));
        tap(root, price);
        assertEquals(List.of("¥120", "¥88", "¥66"), prices(allRows(root)));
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
        tap(messages, "Interact tab");
        await(() -> texts(messages).contains("小A 回复了我"));
    }

    /** Signs the demo user in through the app's login call (the sign-in page is another job's). */
    private static void login() {
        new LoginRepository().login("demo", "demo123", new OnNetWorkListener<BaseVo>() {
            @Override
            public void onSuccess(BaseVo vo) {
            }
        });
        await(() -> UserSession.getInstance().isLoggedIn());
    }
}
