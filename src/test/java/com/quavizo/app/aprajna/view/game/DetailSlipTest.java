/*
 * Drives game-detail flows against the stub server. Most checks go through the server's recorded
 * calls, the shown dialogs, the list adapters and started intents rather than through screen
 * layout. Some tests start the market with one chosen module via startMarket. Others open a detail
 * fragment through SlipTestBase.open.
 */
package com.quavizo.app.aprajna.view.game;

import android.app.Activity;
import android.content.Intent;

import androidx.recyclerview.widget.RecyclerView;

import com.branelix.games.R;
import com.quavizo.app.SlipTestBase;
import com.quavizo.app.base.MultiTypeAdapter;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;

import storage.StorageManager;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Game details and the lists that open them. The two detail variants open in the holder (their entries' rows lie below the screen in the current layouts). */
public class DetailSlipTest extends SlipTestBase {

    @Test
    public void couponModuleRowOpensItsOwnGame() throws Exception {
        Activity main = startMarket("36");
        RecyclerView list = main.findViewById(R.id.recycler_648);
        await(() -> list.getAdapter().getItemCount() > 3);
        // Counts calls to both detail endpoints before the tap, since either may serve it. The
        // last await passes once the sum has grown by at least one.
        int calls = server.calls("gameinfo").size() + server.calls("market2024_gameinfo").size();
        // row scrolls the list first, so that the last position has a view holder to click.
        row(list, list.getAdapter().getItemCount() - 1).performClick(); // the last row
        follow(main, 1000);
        await(() -> server.calls("gameinfo").size() + server.calls("market2024_gameinfo").size() > calls);
    }

    @Test
    public void ljqDetailsGiftButtonOpensTheGifts() {
        Activity page = open(AopGameDetailInfoFragment_ljq.newInstance(1, 1));
        // Waits for both the gift entry view and a detail call, so that the tap below comes after
        // the detail data was asked for.
        await(() -> page.findViewById(R.id.cl_get_libao) != null && server.calls("gameinfo").size() + server.calls("market2024_gameinfo").size() > 0);
        follow(page, 500);
        tap(root(page), "礼包");
        // The gift dialog lists the game's two cards.
        RecyclerView gifts = ShadowDialog.getLatestDialog().findViewById(R.id.rv_custom_game);
        // The count of 2 comes from the gift cards the stub data holds for game 1.
        assertEquals(2, gifts.getAdapter().getItemCount());
        tap(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "VIP礼包");
    }

    @Test
    public void tradeDetailLoadsTheGameForFavouriteAndDownload() {
        login("alice", "alice123");
        Activity page = open(AopGameDetailInfoFragment_ljq_trade.newInstance(1, "星际远征", 1));
        await(() -> texts(root(page)).contains("立即下载"));
        page.findViewById(R.id.iv_game_favorite).performClick(); // an icon without text
        await(() -> server.calls("game_favorite").size() == 1);
    }

    @Test
    public void marketDownloadDialogWritesTheFileIntoTheDownloadFolder() throws Exception {
        // Setting download_url in the normal mode's market_init makes the app offer a download
        // dialog when it starts.
        restart("normal", d -> d.getAsJsonObject("market_init").getAsJsonObject("modes").getAsJsonObject("normal")
                .addProperty("download_url", "/files/app-update.apk"));
        Activity main = startApp();
        tap(dialogWith("下载"), "下载");
        File apk = new File(StorageManager.getInstance().getDownloadDir(), "temp.apk");
        await(() -> {
            // peekNextStartedActivity leaves the intent queued. The wait ends once an ACTION_VIEW
            // intent has been started, and only then is the file's size checked.
            Intent started = shadowOf(main).peekNextStartedActivity();
            return started != null && Intent.ACTION_VIEW.equals(started.getAction());
        });
        assertTrue(apk.length() > 0);
    }

    @Test
    public void accountModuleGenreStripHoldsTheServersWordsAndGenres() throws Exception {
        Activity main = startMarket("40");
        RecyclerView strip = main.findViewById(R.id.recycler_view2);
        await(() -> strip.getAdapter().getItemCount() == 9); // 精品游戏, 2 search words, 6 genres
        // With 精品游戏 at index 0 and the two search words at 1 and 2, index 3 is the first genre.
        assertEquals("角色扮演", ((com.quavizo.app.aprajna.data.AopSelectVo) ((MultiTypeAdapter) strip.getAdapter()).getData().get(3)).getGenre_name());
    }
}
