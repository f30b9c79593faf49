/*
 * Starts MainActivity against the stub server that ServerTest provides and checks where the
 * launcher leads: the market, the audit screen, or an update offer. Confirming the offer downloads
 * a package, and cancelling it goes on to the market. restart replaces the running server with one
 * on a given data file and optional mode and points api.base.url at it, so it has to run before
 * the launcher is built. AopMainActivity is also built directly with chosen extras to check its
 * tab titles and its error state.
 */
package com.quavizo.app.core.view.main;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.view.KeyEvent;
import android.view.View;

import androidx.viewpager.widget.ViewPager;

import com.branelix.games.R;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.quavizo.app.AppConfig;
import com.quavizo.app.ServerTest;
import com.quavizo.app.aprajna.view.main.AopMainActivity;
import com.quavizo.app.audit.view.main.AuditMainActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;

import storage.StorageManager;
import stubserver.StubServer;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class LauncherTest extends ServerTest {

    private Activity start() {
        // Tests inspect the activity that follow returns from the launcher, not the launcher
        // itself.
        return follow(Robolectric.buildActivity(MainActivity.class).setup().get(), 3000);
    }

    private void restart(Path data, String mode) throws Exception {
        server.stop();
        // A null mode uses the two-argument start; otherwise the mode, such as audit, is passed
        // on.
        server = mode == null ? StubServer.start(0, data) : StubServer.start(0, data, mode);
        System.setProperty("api.base.url", server.baseUrl());
    }

    @Test
    public void startOpensTheMarketWithTheServersModulesAndTitles() {
        Activity main = start();
        assertTrue(main instanceof AopMainActivity);
        ViewPager pager = main.findViewById(R.id.mmm_viwpager);
        // The stub data's modules give five pages with 推荐 first; the same start sets transMode to
        // 1 and leaves audit mode off.
        assertEquals(5, pager.getAdapter().getCount());
        assertEquals("推荐", pager.getAdapter().getPageTitle(0));
        assertEquals(1, AppConfig.transMode);
        assertFalse(AppConfig.isAuditMode);

        // The first back press only shows a toast starting with 再按一次退出 and keeps the activity; the
        // second press in a row finishes it.
        main.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        assertFalse(main.isFinishing());
        assertTrue(ShadowToast.getTextOfLatestToast().startsWith("再按一次退出"));
        main.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        assertTrue(main.isFinishing());
    }

    @Test
    public void auditModeOpensTheAuditMainScreen() throws Exception {
        restart(Paths.get("stubs/server/data.json"), "audit");
        Activity main = start();
        assertTrue(main instanceof AuditMainActivity);
        // The audit data's module codes reach AuditMainActivity, in this order, as the
        // index_module extra.
        assertArrayEquals(new String[]{"1", "6", "2", "3"}, main.getIntent().getStringArrayExtra("index_module"));
        // One tab per code, titled by the audit tab host: none is left without a title.
        await(() -> texts(main.getWindow().getDecorView()).containsAll(java.util.List.of("首页", "折扣", "游戏圈", "交易中心")));
        assertFalse(texts(main.getWindow().getDecorView()).contains("null"));
        assertTrue(AppConfig.isAuditMode);
    }

    /**
     * Copies the stub data with version_code 2 and version_name 1.1.0, serves it from a temp file
     * and starts a new launcher, returning the first dialog that shows.
     */
    private Dialog offerOfNewerVersion() throws Exception {
        JsonObject data = JsonParser.parseString(Files.readString(Paths.get("stubs/server/data.json"))).getAsJsonObject();
        data.getAsJsonObject("version").addProperty("version_code", 2);
        data.getAsJsonObject("version").addProperty("version_name", "1.1.0");
        Path file = Files.createTempFile("data", ".json");
        Files.writeString(file, data.toString());
        restart(file, null);
        // Kept in a field so the update tests can read this launcher's started intents and follow
        // it once the offer closes.
        launcher = Robolectric.buildActivity(MainActivity.class).setup().get();
        await(() -> ShadowDialog.getLatestDialog() != null);
        return ShadowDialog.getLatestDialog();
    }

    private Activity launcher;

    @Test
    public void updateDownloadsThePackageAndHandsItToTheInstaller() throws Exception {
        Dialog offer = offerOfNewerVersion();
        offer.findViewById(R.id.tv_update_confirm).performClick();
        await(() -> !offer.isShowing());
        // Closing the offer also lets the launcher go on to the market, so look past that start.
        Intent install = shadowOf(launcher).getNextStartedActivity();
        // Intents without an action, such as the explicit start of the market, are skipped until
        // the first one that carries an action.
        while (install != null && install.getAction() == null) {
            install = shadowOf(launcher).getNextStartedActivity();
        }
        assertEquals(Intent.ACTION_VIEW, install.getAction());
        assertEquals("application/vnd.android.package-archive", install.getType());
        File apk = new File(StorageManager.getInstance().getDownloadDir(), "update.apk");
        // The package is saved as update.apk in the storage manager's download dir and must be
        // exactly 64 * 1024 = 65536 bytes.
        assertEquals(64 * 1024, apk.length());
    }

    @Test
    public void newerVersionIsOfferedAndClosingTheOfferGoesOnToTheMarket() throws Exception {
        Dialog offer = offerOfNewerVersion();
        assertTrue(texts(offer.getWindow().getDecorView()).contains("发现新版本 1.1.0"));
        offer.findViewById(R.id.tv_update_cancel).performClick();
        assertTrue(follow(launcher, 2000) instanceof AopMainActivity);
    }

    @Test
    public void tabTitlesComeFromTheCodesWhenTheServersTitlesDontMatch() {
        // One title for three codes does not match, so the titles come from the codes: 20, 26 and
        // 19 give the three names checked below.
        Intent intent = new Intent().putExtra("index_module", new String[]{"20", "26", "19"})
                .putExtra("index_module_title", new String[]{"x"});
        Activity main = Robolectric.buildActivity(AopMainActivity.class, intent).setup().get();
        ViewPager pager = main.findViewById(R.id.mmm_viwpager);
        assertEquals("游戏大厅", pager.getAdapter().getPageTitle(0));
        assertEquals("福利中心", pager.getAdapter().getPageTitle(1));
        assertEquals("我的", pager.getAdapter().getPageTitle(2));
    }

    @Test
    public void marketWithoutModulesShowsTheErrorState() {
        // With no extras there is no module list, so the base state view shows: the retry button's
        // parent is visible along with the base_state_error text.
        Activity main = Robolectric.buildActivity(AopMainActivity.class).setup().get();
        View retry = main.findViewById(R.id.base_state_retry);
        assertEquals(View.VISIBLE, ((View) retry.getParent()).getVisibility());
        assertTrue(texts(main.getWindow().getDecorView()).contains(main.getString(R.string.base_state_error)));
    }
}
