/*
 * Feeds DouyinEntryActivity result intents like the callbacks it receives, and checks the toast
 * each result gives. callback builds the intent and deliver runs it through a new activity. The
 * test also checks that no success toast shows while the package com.ss.android.ugc.aweme is
 * absent.
 */
package com.quavizo.app.joins;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Intent;
import android.content.pm.PackageInfo;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import app.douyin.DouyinEntryActivity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Douyin calls the app's entry back with the result of a share or a recording. */
public class DouyinEntryJoinTest extends JoinTestBase {

    /**
     * Resolves the declared component to its targetActivity, so the intent names the class the
     * entry is declared with. Every result carries "用户取消" as its error message, so only a failing
     * result should show that text.
     */
    private static Intent callback(int type, int errorCode) {
        Intent intent = new Intent().setComponent(new ComponentName(RuntimeEnvironment.getApplication(),
                "com.branelix.games.douyinapi.DouYinEntryActivity"));
        Intent resolved = new Intent(intent).setClassName(RuntimeEnvironment.getApplication(),
                RuntimeEnvironment.getApplication().getPackageManager().resolveActivity(intent, 0).activityInfo.targetActivity);
        return resolved.putExtra("_bytedance_params_type", type).putExtra("_bytedance_params_error_code", errorCode)
                .putExtra("_bytedance_params_error_msg", "用户取消");
    }

    private static Activity deliver(Intent intent) {
        return Robolectric.buildActivity(DouyinEntryActivity.class, intent).setup().get();
    }

    @Test
    public void douyinsShareAndRecordResultsArriveWhileDouyinIsInstalled() {
        // With the package not installed, the activity finishes at once and shows no "分享成功" toast.
        assertTrue(deliver(callback(6, 0)).isFinishing());
        assertFalse(ShadowToast.showedToast("分享成功"));

        PackageInfo douyin = new PackageInfo();
        douyin.packageName = "com.ss.android.ugc.aweme";
        // Installing a package under that name lets the later results reach a toast.
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).installPackage(douyin);
        deliver(callback(6, 0));
        assertEquals("分享成功", ShadowToast.getTextOfLatestToast());
        // Type 8 with error -2 shows the carried message; the same type with error 0 shows "拍摄完成".
        deliver(callback(8, -2));
        assertEquals("用户取消", ShadowToast.getTextOfLatestToast());
        deliver(callback(8, 0));
        assertEquals("拍摄完成", ShadowToast.getTextOfLatestToast());
    }
}
