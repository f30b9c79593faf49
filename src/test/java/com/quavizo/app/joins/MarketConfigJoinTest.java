/*
 * Each test edits the normal market's settings in the server data before the app starts, then
 * checks how the app reacts. The cases are a retry when modules are missing, a download offer and
 * its close mark, the SDK detail page, and the user centre's entries. startWith applies the edit
 * to market_init.modes.normal and only then starts the app, so the first launch already reads the
 * edited config.
 */
package com.quavizo.app.joins;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;

import androidx.viewpager.widget.ViewPager;

import com.branelix.games.R;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.quavizo.app.AppConfig;
import com.quavizo.app.OnScreen;
import com.quavizo.app.aprajna.view.game.AopGameDetailInfoFragment1;
import com.quavizo.app.aprajna.view.main.AopMainActivity;
import com.quavizo.app.core.view.kefu.KefuFragment;

import org.junit.Test;

import message.MessageCenterFragment;
import org.robolectric.shadows.ShadowDialog;

import java.util.function.Consumer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The market config's settings, each chosen by the server, and the market's retry without modules. */
public class MarketConfigJoinTest extends JoinTestBase {

    /**
     * The consumer sees only the "normal" mode's object, so an edit cannot touch other modes.
     */
    private Activity startWith(Consumer<JsonObject> normal) throws Exception {
        restart("normal", d -> normal.accept(d.getAsJsonObject("market_init").getAsJsonObject("modes").getAsJsonObject("normal")));
        return startApp();
    }

    @Test
    public void marketWithoutModulesRetriesTheLaunchersConfig() throws Exception {
        // Without index_module, the market shows its load error instead of tabs.
        Activity main = startWith(n -> n.remove("index_module"));
        View root = main.getWindow().getDecorView();
        assertTrue(texts(root).contains("加载失败，请稍后重试"));

        // The data is restarted with no edit, so the retry gets a config with modules; the new
        // AopMainActivity's pager then holds 5 pages.
        restart(null, d -> { });
        tap(root, "重新加载");
        Activity again = follow(main, 3000);
        assertTrue(again instanceof AopMainActivity);
        assertEquals(5, ((ViewPager) again.findViewById(R.id.mmm_viwpager)).getAdapter().getCount());
    }

    @Test
    public void serversDownloadAddressOffersTheDownloadAndHandsItToTheInstaller() throws Exception {
        Activity main = startWith(n -> n.addProperty("download_url", "/files/market.apk"));
        // A download_url makes a dialog show at start. Its "下载" button leads to an ACTION_VIEW
        // start whose type is the APK MIME type.
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
        tap(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "下载");
        // The wait peeks without consuming the started intent, so getNextStartedActivity below
        // still returns that same intent.
        await(() -> {
            Intent next = shadowOf(main).peekNextStartedActivity();
            return next != null && Intent.ACTION_VIEW.equals(next.getAction());
        });
        assertEquals("application/vnd.android.package-archive", shadowOf(main).getNextStartedActivity().getType());
    }

    @Test
    public void offeredDownloadClosesByItsCloseMark() throws Exception {
        startWith(n -> n.addProperty("download_url", "/files/market.apk"));
        Dialog offer = ShadowDialog.getLatestDialog();
        // Waits until the close mark has been laid out with a height before touching it, since a
        // zero-sized view cannot be touched at a point.
        await(() -> offer.findViewById(R.id.iv_close).getHeight() > 0);
        OnScreen.touch(offer.findViewById(R.id.iv_close)); // a mark without text
        assertFalse(offer.isShowing());
    }

    @Test
    public void sdkModeOpensTheSdkDetailPage() throws Exception {
        // sdk_mode 1 with module "20" alone makes the game's row open AopGameDetailInfoFragment1,
        // and sets the launcher app info's package name.
        Activity main = startWith(n -> {
            n.addProperty("sdk_mode", 1);
            n.add("index_module", JsonParser.parseString("[\"20\"]"));
        });
        tap(main.getWindow().getDecorView(), "剑影江湖");
        top(main, AopGameDetailInfoFragment1.class);
        await(() -> texts(main.getWindow().getDecorView()).contains("剑影江湖"));
        assertEquals("com.tsyule.bipartition", AppConfig.launcherAppInfo.package_name);
    }

    @Test
    public void userCentreShowsTheRealNameRowAndTheMessagesAsTheConfigSays() throws Exception {
        // Logs in before the start, so the "我的" tab shows the name "demo" and its "实名认证" row.
        login();
        Activity main = startApp();
        View root = main.getWindow().getDecorView();
        tapTab(root, "我的");
        await(() -> texts(root).contains("demo"));
        assertTrue(texts(root).contains("实名认证"));
        tap(root, "我的消息");
        top(main, MessageCenterFragment.class);
        // The system messages open the pages they name.
        tap(root, "联系客服>>");
        assertEquals(KefuFragment.class.getName(), shadowOf(main).getNextStartedActivity().getStringExtra("fragment_class"));
    }
}
