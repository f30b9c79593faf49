package com.quavizo.app.layout;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.quavizo.app.ServerTest;
import com.quavizo.app.core.view.FragmentHolderActivity;
import com.quavizo.app.core.view.browser.BrowserActivity;
import com.quavizo.app.core.view.user.newvip.VipCenterFragment;
import com.quavizo.app.core.view.video.VideoPlayActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;
import java.util.function.Consumer;


import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Screens whose layouts now hold the views their code binds: they open, show their rows and a tap on a row works. */
public class BoundViewsLayoutTest extends ServerTest {

    /** The normal market with these tabs, on data that edit changed, started from the launcher. */
    private Activity market(Consumer<JsonObject> edit, String... modules) throws Exception {
        restart("normal", d -> {
            JsonObject normal = d.getAsJsonObject("market_init").getAsJsonObject("modes").getAsJsonObject("normal");
            normal.add("index_module", new Gson().toJsonTree(modules));
            normal.add("index_module_title", new JsonArray());
            edit.accept(d);
        });
        return startApp();
    }

    @Test
    public void myCommentsShowTheUsersCommentAndItsButtonOpensIt() throws Exception {
        login("demo", "demo123");
        View root = startMarket("19").getWindow().getDecorView();
        tap(root, "我的点评");
        await(() -> findText(root, "打击感不错") != null);
        tap(root, "查看");
        await(() -> server.calls("comment_info").stream().anyMatch(c -> "3".equals(c.get("cid"))));
    }

    @Test
    public void gameDetailsWriteCommentEntryOpensTheCommentForm() throws Exception {
        login("demo", "demo123");
        View root = startMarket("20", "19").getWindow().getDecorView();
        tap(root, "星际远征");
        // The entry works once the game's details have come, so the user taps again until then.
        await(() -> {
            if (findText(root, "发布") == null) {
                tap(root, "写点评");
            }
            return findText(root, "发布") != null;
        });
    }

    /** The VIP centre in its holder activity (VipCentreJoinTest opens it from the home). */
    @Test
    public void vipCentresBirthdayDialogShowsTheRewardAndItsButton() throws Exception {
        login("demo", "demo123");
        Activity from = Robolectric.buildActivity(Activity.class).setup().get();
        FragmentHolderActivity.start(from, new VipCenterFragment());
        Activity holder = follow(from, 1000);
        tap(holder.getWindow().getDecorView(), "生日福利");
        // The reward rows are laid out on the dialog's next frames; a loading dialog may show after it.
        View[] dialog = new View[1];
        await(() -> {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
            ShadowDialog.getShownDialogs().stream().filter(d -> d.isShowing()
                    && findText(d.getWindow().getDecorView(), "生日礼包：50积分") != null).findFirst().ifPresent(d -> dialog[0] = d.getWindow().getDecorView());
            return dialog[0] != null;
        });
        tap(dialog[0], "领取生日福利");
    }

    @Test
    public void newsModule15ShowsItsNewsAndATapOpensOne() throws Exception {
        Activity main = market(d -> d.getAsJsonArray("news").get(0).getAsJsonObject().addProperty("typeid", 4), "15", "19");
        tap(main.getWindow().getDecorView(), "星际远征资料片上线");
        Intent opened = shadowOf(main).getNextStartedActivity();
        assertEquals(BrowserActivity.class.getName(), opened.getComponent().getClassName());
        assertTrue(opened.getStringExtra("url").endsWith("/files/news1.html"));
    }

    @Test
    public void videoModuleSectionsShowTheirVideosAndATapPlaysOne() throws Exception {
        Activity main = market(d -> d.getAsJsonObject("pages").getAsJsonObject("marketv2_shiping_page").add("module",
                JsonParser.parseString("[{id:2,name:'a'},{id:2,name:'b'},{id:3,name:'a'},{id:4,name:'a'},{id:4,name:'b'}]")), "2", "19");
        View root = main.getWindow().getDecorView();
        tap(root, "剑影江湖");
        Intent opened = shadowOf(main).getNextStartedActivity();
        assertEquals(VideoPlayActivity.class.getName(), opened.getComponent().getClassName());
    }
}
