/*
 * Runs the task centre, module code "26" served as the only tab, against the server data: a daily
 * sign-in, one task's reward, and a sign-in tap while logged out.
 */
package com.quavizo.app.jobs;

import android.app.Activity;
import android.view.View;

import com.quavizo.app.audit.view.login.AuditLoginActivity;

import org.junit.Test;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** The task centre (module 26): daily sign-in, a task done and its reward taken. */
public class TaskCenterJobsTest extends JobSteps {

    /**
     * Logs the demo user in before the app starts, then returns the root once the balance reads
     * "积分余额：120", the base the tests count from.
     */
    private View taskCentre() throws Exception {
        serve(d -> { }, "26");
        login("demo", "demo123");
        View root = startApp().getWindow().getDecorView();
        await(() -> texts(root).contains("积分余额：120"));
        return root;
    }

    @Test
    public void signingInAddsTheDaysReward() throws Exception {
        View root = taskCentre();
        tap(root, "签到");
        // A balance going from 120 to 125 shows that the sign-in added 5.
        await(() -> texts(root).contains("积分余额：125"));
        toasted("签到成功");
        assertTrue(texts(root).contains("今日已签到"));
        assertTrue(texts(root).contains("已累计签到1天"));
    }

    @Test
    public void aTaskTappedIsDoneThenItsRewardIsTakenOnce() throws Exception {
        View root = taskCentre();
        tap(root, "完善个人资料");
        await(() -> texts(root).contains("+10积分  领取奖励"));
        // The second tap on the same row takes the reward shown as "+10积分": 120 + 10 = 130.
        tap(root, "完善个人资料");
        await(() -> texts(root).contains("积分余额：130") && texts(root).contains("已领取"));
        // A third tap must only toast, so exactly one community_task_reward call reaches the
        // server.
        tap(root, "完善个人资料");
        toasted("奖励已领取");
        assertEquals(1, server.calls("community_task_reward").size());
    }

    @Test
    public void signingInLoggedOutOpensTheLogin() throws Exception {
        serve(d -> { }, "26");
        Activity main = startApp();
        tap(main.getWindow().getDecorView(), "签到");
        // Without a login, the tap moves on to AuditLoginActivity, and no community_sign_v2 call
        // is made.
        assertTrue(follow(main, 500) instanceof AuditLoginActivity);
        assertTrue(server.calls("community_sign_v2").isEmpty());
    }
}
