/*
 * Tests the launch path from the splash screen, the first-run intro and password login, each
 * starting after AppDriver.fresh(). The "first_run" flag in the "user_info" preferences is what
 * sends the splash to the intro or to login. introSeen writes it false, and the intro's buttons
 * are expected to write it too. The server-down test stops the server and calls server() again in
 * finally for the tests that follow.
 */
package com.solrator.anan_carmate;

import android.content.Context;
import android.content.Intent;

import com.solrator.anan_carmate.net.NetUtil;
import com.solrator.anan_carmate.ui.activity.FlashActivity;
import com.solrator.anan_carmate.ui.activity.HomePageActivity;
import com.solrator.anan_carmate.ui.activity.IntroActivity;
import com.solrator.anan_carmate.ui.activity.LoginActivity;
import com.solrator.anan_carmate.ui.activity.RegisterActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import static com.solrator.anan_carmate.AppDriver.click;
import static com.solrator.anan_carmate.AppDriver.launch;
import static com.solrator.anan_carmate.AppDriver.next;
import static com.solrator.anan_carmate.AppDriver.type;
import static com.solrator.anan_carmate.AppDriver.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/** The start, the first-run intro and the password login. */
@RunWith(RobolectricTestRunner.class)
public class StartLoginTest {

    @Before
    public void setUp() {
        AppDriver.fresh();
    }

    private static void introSeen() {
        // commit writes synchronously, so the flag is stored before FlashActivity reads it.
        RuntimeEnvironment.getApplication().getSharedPreferences("user_info", Context.MODE_PRIVATE)
                .edit().putBoolean("first_run", false).commit();
    }

    @Test
    public void firstRunGoesFromSplashToIntro() {
        FlashActivity flash = launch(FlashActivity.class, null);
        // The splash gets up to 8000 ms to hand off to the intro.
        next(IntroActivity.class, 8000);
        assertTrue(flash.isFinishing());
    }

    @Test
    public void seenIntroWithoutTokenGoesToLogin() {
        introSeen();
        launch(FlashActivity.class, null);
        next(LoginActivity.class, 8000);
    }

    @Test
    public void splashWithServerDownShowsErrorDialog() {
        // With the server stopped, the splash's request fails and an error dialog is expected.
        AppDriver.stopServer();
        try {
            launch(FlashActivity.class, null);
            waitUntil("error dialog", 8000, () -> AppDriver.dialogText().contains("网络连接失败"));
        } finally {
            AppDriver.server();
        }
    }

    @Test
    public void introButtonsOpenLoginOrRegisterAndMarkIntroSeen() {
        IntroActivity intro = launch(IntroActivity.class, null);
        click(intro, R.id.intro_main);
        next(LoginActivity.class, 1000);
        // The default of true means only an explicit false write lets this pass.
        assertFalse(intro.getSharedPreferences("user_info", Context.MODE_PRIVATE).getBoolean("first_run", true));

        // A second intro instance is launched because the first one has already navigated to
        // login.
        IntroActivity again = launch(IntroActivity.class, null);
        click(again, R.id.navigate_register);
        next(RegisterActivity.class, 1000);
    }

    @Test
    public void passwordLoginOpensHomeWithTheRolesStatus() {
        LoginActivity login = launch(LoginActivity.class, null);
        type(login, R.id.et_login_phone_num, "13800000002");
        type(login, R.id.et_login_password, "abc12345");
        click(login, R.id.login_confirm);
        HomePageActivity home = next(HomePageActivity.class, 5000);
        // The -1 default tells a missing extra apart from this account's expected status of 1.
        assertEquals(1, home.getIntent().getIntExtra("user_status", -1));
        assertEquals("登录成功", AppDriver.toast());
    }

    @Test
    public void wrongPasswordOrEmptyFieldShowsToast() {
        LoginActivity login = launch(LoginActivity.class, null);
        type(login, R.id.et_login_phone_num, "13800000001");
        click(login, R.id.login_confirm);
        // The empty password is rejected before any request, so the toast is read without waiting.
        assertEquals("登录失败，您输入的密码为空", AppDriver.toast());

        type(login, R.id.et_login_password, "wrong0000");
        click(login, R.id.login_confirm);
        // The wrong password's message comes from the server, so this step polls instead of
        // asserting at once.
        waitUntil("server's message", 5000, () -> "密码错误".equals(AppDriver.toast()));
    }
}
