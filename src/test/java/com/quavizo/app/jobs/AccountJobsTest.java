/*
 * Runs account flows end to end through JobSteps. serve takes a data edit and a module code,
 * startApp launches the app, and the helpers tap texts, type into fields, press views and wait for
 * toasts or server calls. The flows are login, register by phone or by name, password reset,
 * logout, auto login after a simulated restart, and the header's user and service buttons. Each
 * flow is checked against what the screen shows and what the stub server recorded. newProcess has
 * to run between the login and startApp, so that the new start finds no session in memory.
 */
package com.quavizo.app.jobs;

import android.app.Activity;
import android.view.View;

import com.branelix.games.R;
import com.quavizo.app.audit.model.UserSession;
import com.quavizo.app.audit.view.login.AuditLoginActivity;

import org.junit.Test;

import java.lang.reflect.Field;
import java.util.Map;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/** Login, register, auto login, password reset, logout, the user centre and the header's buttons. */
public class AccountJobsTest extends JobSteps {

    /**
     * Serves the unchanged data on code 20 and presses the header's user button; the activity that
     * press returns is the login page.
     */
    private Activity loginPage() throws Exception {
        serve(d -> { }, "20");
        return press(startApp(), R.id.user);
    }

    @Test
    public void loginFromTheHeadersUserButtonThenItOpensTheUserCentre() throws Exception {
        serve(d -> { }, "20");
        Activity main = startApp();
        Activity login = press(main, R.id.user);
        View page = login.getWindow().getDecorView();
        type(login, R.id.input_account, "demo");
        type(login, R.id.input_password, "demo123");
        tap(page, "登录即同意");
        tap(page, "登录");
        await(login::isFinishing);
        toasted("登录成功");
        // The recorded login call carries the username that was typed.
        assertEquals("demo", server.calls("login").get(0).get("username"));

        await(() -> UserSession.getInstance().isLoggedIn());
        // Once logged in, the same header button opens the user centre instead of the login page.
        press(main, R.id.user);
        View root = main.getWindow().getDecorView();
        await(() -> texts(root).contains("演示用户"));
        assertTrue(texts(root).contains("绑定手机：13800000000"));
    }

    @Test
    public void userCentreTabInTheOtherStyleShowsTheUserAndLogsOut() throws Exception {
        // user_page_style 1 is set on the object that normal returns, and code 19 starts on the
        // user centre tab; login runs before startApp.
        serve(d -> normal(d).addProperty("user_page_style", 1), "19");
        login("demo", "demo123");
        View root = startApp().getWindow().getDecorView();
        await(() -> texts(root).contains("演示用户"));
        assertFalse(texts(root).contains("用户名：demo")); // the other style's line
        tap(root, "退出登录");
        tap(dialog(), "是");
        // Logout needs 是 in the confirm dialog; afterwards the centre shows 未登录 and the session is
        // cleared.
        assertTrue(texts(root).contains("未登录"));
        assertFalse(texts(root).contains("演示用户"));
        assertFalse(UserSession.getInstance().isLoggedIn());
    }

    @Test
    public void registerWithAMobileNumberAndTheCodeTheServerSent() throws Exception {
        Activity login = loginPage();
        View page = login.getWindow().getDecorView();
        tap(page, "注册");
        type(login, R.id.edt_phone, "13812345678");
        tap(page, "获取验证码");
        // The 59s countdown shows that the code request was accepted.
        await(() -> texts(page).contains("59s"));
        type(login, R.id.edt_verification_code, "123456");
        type(login, R.id.edt_pwd, "pass1234");
        press(login, R.id.cb_read_and_agree);
        tap(page, "注册");
        await(login::isFinishing);
        toasted("注册成功");
        // A phone registration makes the number itself the username.
        assertEquals("13812345678", UserSession.getInstance().getUserInfo().getUsername());
    }

    @Test
    public void registerWithAUserName() throws Exception {
        Activity login = loginPage();
        View page = login.getWindow().getDecorView();
        tap(page, "注册");
        tap(page, "用户名注册");
        type(login, R.id.edtPhone, "13812345678");
        type(login, R.id.edtPassword, "pass1234");
        type(login, R.id.edtPasswordTwo, "pass1234");
        press(login, R.id.cb_read_and_agree);
        tap(page, "注册");
        await(login::isFinishing);
        // Under 用户名注册 the fields have other ids; the password reaches the register call as typed,
        // and the number becomes the username.
        assertEquals("pass1234", server.calls("account_register").get(0).get("password"));
        assertEquals("13812345678", UserSession.getInstance().getUserInfo().getUsername());
    }

    /** A new process: the session in memory is gone, what the last login stored is kept. */
    private static void newProcess() throws Exception {
        // The field is private, so it must be made accessible before the static set, which takes a
        // null target.
        Field instance = UserSession.class.getDeclaredField("instance");
        instance.setAccessible(true);
        instance.set(null, null);
    }

    @Test
    public void nextStartLogsInAgainWithTheLastLogin() throws Exception {
        login("demo", "demo123");
        // The auth from this login is kept to compare with what the next start sends.
        String auth = UserSession.getInstance().getUserInfo().getAuth();
        newProcess();
        View root = startApp().getWindow().getDecorView();
        tap(root, "我的");
        await(() -> texts(root).contains("演示用户"));
        // The first auto_login call carries uid 1 and the same auth, so the stored login was
        // reused rather than typed again.
        Map<String, String> call = server.calls("auto_login").get(0);
        assertEquals("1", call.get("uid"));
        assertEquals(auth, call.get("auth"));
    }

    @Test
    public void forgottenPasswordIsResetWithTheCodeSentToTheBoundMobile() throws Exception {
        Activity login = loginPage();
        View page = login.getWindow().getDecorView();
        tap(page, "找回密码");
        type(login, R.id.et_forgot_mobile, "13800000000");
        tap(page, "获取验证码");
        toasted("验证码已发送");
        type(login, R.id.et_forgot_code, "246810");
        type(login, R.id.et_forgot_password, "newpass1");
        tap(page, "重置密码");
        toasted("密码已重置，请登录");
        // After the reset the page returns to the login form, and the new password then works in a
        // fresh login.
        await(() -> findText(page, "登录") != null);
        login("demo", "newpass1");
    }

    @Test
    public void headerServiceButtonOpensTheServiceCentre() throws Exception {
        serve(d -> { }, "20");
        login("demo", "demo123");
        Activity main = startApp();
        press(main, R.id.iv_kefu);
        View root = main.getWindow().getDecorView();
        // Logged in, the header's service button opens the service centre in the main window, with
        // its title and contact line.
        await(() -> texts(root).contains("客服中心") && texts(root).contains("support@example.invalid"));
    }

    @Test
    public void loginAsksForEachFieldRefusesAWrongPasswordAndGuardsTheHeadersButtons() throws Exception {
        Activity login = loginPage();
        View page = login.getWindow().getDecorView();
        tap(page, "登录即同意");
        // Empty fields are refused one at a time, and no login call is made until both are filled.
        tap(page, "登录");
        toasted("请输入账号");
        type(login, R.id.input_account, "demo");
        tap(page, "登录");
        toasted("请输入密码");
        assertTrue(server.calls("login").isEmpty());
        type(login, R.id.input_password, "wrong1");
        tap(page, "登录");
        // A wrong password gets 密码错误 and leaves the page open and the session logged out.
        toasted("密码错误");
        assertFalse(login.isFinishing());
        assertFalse(UserSession.getInstance().isLoggedIn());

        Activity main = startApp();
        // Logged out, the service button leads to AuditLoginActivity instead of the service
        // centre.
        assertTrue(press(main, R.id.iv_kefu) instanceof AuditLoginActivity);
        assertFalse(texts(main.getWindow().getDecorView()).contains("客服中心"));
    }

    @Test
    public void aLoginTheServerNoLongerKnowsIsNotRestoredOnTheNextStart() throws Exception {
        login("demo", "demo123");
        newProcess();
        // After the login the server is restarted on unchanged data, so the next start's
        // auto_login is refused and the page shows 未登录.
        restart(null, d -> { });
        View root = startApp().getWindow().getDecorView();
        tap(root, "我的");
        await(() -> !server.calls("auto_login").isEmpty());
        assertFalse(UserSession.getInstance().isLoggedIn());
        assertTrue(texts(root).contains("未登录"));
    }

    @Test
    public void registerAndResetRefuseUnequalPasswordsAWrongCodeAndAnUnboundNumber() throws Exception {
        Activity login = loginPage();
        View page = login.getWindow().getDecorView();
        tap(page, "注册");
        press(login, R.id.cb_read_and_agree);
        type(login, R.id.edt_phone, "13812345678");
        type(login, R.id.edt_verification_code, "000000");
        type(login, R.id.edt_pwd, "pass1234");
        tap(page, "注册");
        // The code 000000 is refused with 验证码错误.
        toasted("验证码错误");
        tap(page, "用户名注册");
        type(login, R.id.edtPhone, "13812345678");
        type(login, R.id.edtPassword, "pass1234");
        type(login, R.id.edtPasswordTwo, "pass4321");
        tap(page, "注册");
        toasted("两次密码不一致");
        // Unequal passwords are refused before any register call is recorded.
        assertTrue(server.calls("account_register").isEmpty());
        assertFalse(login.isFinishing());

        login.onBackPressed();
        tap(page, "找回密码");
        type(login, R.id.et_forgot_mobile, "13811112222");
        tap(page, "获取验证码");
        // A number that is bound to no account is refused at the code request.
        toasted("该手机号未绑定账号");
        assertFalse(UserSession.getInstance().isLoggedIn());
    }
}
