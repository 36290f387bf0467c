/*
 * Robolectric tests that drive the account screens through AppDriver and read the server's state
 * back: codes sent, users and tokens. Each test launches an activity, types into and clicks views
 * by id, then checks the next started activity, the latest toast or dialog, or the server data.
 * Toast texts are compared exactly. Phones 13800000001 to 08 with password abc12345 serve as
 * existing accounts. The tests that change a password each use their own user, so the other tests
 * can still log in.
 */
package com.solrator.anan_carmate;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.widget.Button;
import android.widget.EditText;

import com.solrator.anan_carmate.net.NetUtil;
import com.solrator.anan_carmate.ui.activity.ActivityPersonalInfo;
import com.solrator.anan_carmate.ui.activity.FlashActivity;
import com.solrator.anan_carmate.ui.activity.ForgetPasswordActivity;
import com.solrator.anan_carmate.ui.activity.HomePageActivity;
import com.solrator.anan_carmate.ui.activity.LoginActivity;
import com.solrator.anan_carmate.ui.activity.ModifyPasswordActivity;
import com.solrator.anan_carmate.ui.activity.NoticeSettings;
import com.solrator.anan_carmate.ui.activity.RegisterActivity;
import com.solrator.anan_carmate.ui.activity.RegisterNextActivity;
import com.solrator.anan_carmate.utils.FileUtils;
import com.solrator.anan_carmate.utils.UserSharePreference;
import com.yalantis.ucrop.UCrop;

import java.io.File;
import java.io.InputStream;
import java.net.URL;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowProcess;

import static com.solrator.anan_carmate.AppDriver.click;
import static com.solrator.anan_carmate.AppDriver.launch;
import static com.solrator.anan_carmate.AppDriver.next;
import static com.solrator.anan_carmate.AppDriver.server;
import static com.solrator.anan_carmate.AppDriver.toast;
import static com.solrator.anan_carmate.AppDriver.type;
import static com.solrator.anan_carmate.AppDriver.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

/** Account jobs: code login, auto-login, registration, passwords, logout, settings, leaving. */
@RunWith(RobolectricTestRunner.class)
public class AccountTest {

    /**
     * Runs AppDriver.fresh before each test.
     */
    @Before
    public void setUp() {
        AppDriver.fresh();
    }

    /** Presses the get-code button and returns the code the stand-in "sent" to the phone. */
    private static String requestCode(Activity activity, int button, String phone) {
        // The previous code is remembered so the wait ends only on a newly sent code, not on one
        // left from an earlier request for the same phone.
        String before = server().lastCode(phone);
        click(activity, button);
        waitUntil("code for " + phone, 5000, () -> server().lastCode(phone) != null && !server().lastCode(phone).equals(before));
        return server().lastCode(phone);
    }

    /**
     * commit rather than apply makes the write finish before the next launch reads "user_info".
     */
    private static void introSeen() {
        RuntimeEnvironment.getApplication().getSharedPreferences("user_info", Context.MODE_PRIVATE)
                .edit().putBoolean("first_run", false).commit();
    }

    @Test
    public void codeLoginOpensHomeForTheUsersRole() {
        LoginActivity login = launch(LoginActivity.class, null);
        click(login, R.id.ll_login_verifyCode);
        type(login, R.id.et_phone, "1380000000");
        // Ten digits leave the get-code button disabled; it is used once the number has eleven.
        assertFalse(login.findViewById(R.id.btn_get_verification_code).isEnabled());
        type(login, R.id.et_phone, "13800000003");
        String code = requestCode(login, R.id.btn_get_verification_code, "13800000003");
        // Once a code is sent, the button label turns into a countdown ending in the retry text.
        assertTrue(((Button) login.findViewById(R.id.btn_get_verification_code)).getText().toString().endsWith("秒后重试"));
        type(login, R.id.et_verification, code);
        click(login, R.id.login_confirm_vertify);
        // The home screen receives the user's status as the user_status extra; this user is
        // expected to give 2.
        assertEquals(2, next(HomePageActivity.class, 5000).getIntent().getIntExtra("user_status", -1));
    }

    @Test
    public void codeLoginRefusesEmptyOrWrongCode() {
        LoginActivity login = launch(LoginActivity.class, null);
        click(login, R.id.ll_login_verifyCode);
        type(login, R.id.et_phone, "13800000006");
        click(login, R.id.login_confirm_vertify);
        // Checked without waiting, because the empty-code toast appears before any request is
        // made.
        assertEquals("登录失败，您输入的验证码为空", toast());
        String code = requestCode(login, R.id.btn_get_verification_code, "13800000006");
        // Types whichever of 000000 and 111111 differs from the sent code.
        type(login, R.id.et_verification, code.equals("000000") ? "111111" : "000000");
        click(login, R.id.login_confirm_vertify);
        waitUntil("server's message", 5000, () -> "验证码错误".equals(toast()));
    }

    @Test
    public void restartWithSavedTokenSkipsLoginAndStaleTokenLeadsToLogin() {
        introSeen();
        AppDriver.login("13800000007", "abc12345");
        launch(FlashActivity.class, null);
        assertEquals(5, next(HomePageActivity.class, 8000).getIntent().getIntExtra("user_status", -1));

        // Replaces the saved token with one the server does not know, so the next start ends in
        // the error dialog and, after confirm, in LoginActivity.
        new UserSharePreference(RuntimeEnvironment.getApplication()).setToken("no-such-token");
        launch(FlashActivity.class, null);
        waitUntil("error dialog", 8000, () -> AppDriver.dialogText().contains("确定"));
        ShadowDialog.getLatestDialog().findViewById(R.id.confirm_button).performClick();
        next(LoginActivity.class, 1000);
    }

    @Test
    public void registeringASupplierCreatesTheUserAndOpensHome() {
        RegisterActivity register = launch(RegisterActivity.class, null);
        click(register, R.id.layout_register_supplier);
        type(register, R.id.register_et_phone_num, "13900000101");
        String code = requestCode(register, R.id.btn_register_get_verification_code, "13900000101");
        type(register, R.id.register_et_verification, code);
        click(register, R.id.register_next_btn);
        RegisterNextActivity next = next(RegisterNextActivity.class, 1000);
        // A supplier's second page hides the staff-id row.
        assertEquals(android.view.View.GONE, next.findViewById(R.id.ll_register_next_staffId).getVisibility());
        type(next, R.id.register_next_et_user_name, "新供应商");
        type(next, R.id.register_next_et_password, "pass1234");
        click(next, R.id.register_next_confirm);
        assertEquals(4, next(HomePageActivity.class, 5000).getIntent().getIntExtra("user_status", -1));
        // The server stores role 9 first for the new supplier, while the home screen gets
        // user_status 4.
        assertEquals(9, server().user("13900000101").getAsJsonArray("roleList").get(0).getAsInt());
        assertNotNull("the session is kept for the next start", new UserSharePreference(next).getToken());
    }

    @Test
    public void registrationChecksAndTakenPhone() {
        RegisterActivity register = launch(RegisterActivity.class, null);
        click(register, R.id.btn_register_get_verification_code);
        // With an empty phone the request is refused at once by a toast.
        assertEquals("获取失败，您输入的手机号为空", toast());
        type(register, R.id.register_et_phone_num, "13800000001");
        Button getCode = (Button) register.findViewById(R.id.btn_register_get_verification_code);
        getCode.performClick();
        waitUntil("code refused", 5000, () -> AppDriver.dialogText().contains("该手机号已注册"));
        // After the server refuses a taken phone, the button is enabled again with its original
        // label rather than counting down.
        assertTrue(getCode.isEnabled());
        assertEquals("获取验证码", getCode.getText().toString());
        ShadowDialog.getLatestDialog().dismiss();
        // Five digits are refused with a toast, while six reach the next page.
        type(register, R.id.register_et_verification, "12345");
        click(register, R.id.register_next_btn);
        assertEquals("您的验证码错误，请重新输入", toast());
        type(register, R.id.register_et_verification, "123456");
        click(register, R.id.register_next_btn);
        RegisterNextActivity next = next(RegisterNextActivity.class, 1000);
        type(next, R.id.register_next_et_user_name, "重复");
        // Password rules come one at a time: first a length of at least 8, then both digits and
        // letters. Only then does the server answer that the phone is taken.
        type(next, R.id.register_next_et_password, "short1");
        click(next, R.id.register_next_confirm);
        assertEquals("为了安全起见,密码长度最小为8", toast());
        type(next, R.id.register_next_et_password, "longenough");
        click(next, R.id.register_next_confirm);
        assertEquals("为了安全起见,密码必须同时包含数字和字母", toast());
        type(next, R.id.register_next_et_password, "longenough1");
        click(next, R.id.register_next_confirm);
        waitUntil("server's message", 5000, () -> "该手机号已注册".equals(toast()));
    }

    /** User 4 is this test's own: its password changes. */
    @Test
    public void forgottenPasswordIsResetByCode() {
        ForgetPasswordActivity forget = launch(ForgetPasswordActivity.class, null);
        type(forget, R.id.retrieve_password_et_phone_num, "13800000004");
        String code = requestCode(forget, R.id.retrieve_password_btn_get_verification_code, "13800000004");
        type(forget, R.id.retrieve_password_et_verification, code);
        type(forget, R.id.retrieve_password_et_new_password, "newpass99");
        click(forget, R.id.retrieve_password_confirm);
        waitUntil("reset", 5000, forget::isFinishing);
        assertEquals("修改密码成功", toast());

        LoginActivity login = launch(LoginActivity.class, null);
        type(login, R.id.et_login_phone_num, "13800000004");
        type(login, R.id.et_login_password, "abc12345");
        click(login, R.id.login_confirm);
        // The old password must now fail, and AppDriver.login must succeed with the new one.
        waitUntil("old password refused", 5000, () -> "密码错误".equals(toast()));
        AppDriver.login("13800000004", "newpass99");
    }

    /** User 8 is this test's own: its password changes. */
    @Test
    public void passwordChangeChecksOldPasswordAndRules() {
        AppDriver.login("13800000008", "abc12345");
        ModifyPasswordActivity modify = launch(ModifyPasswordActivity.class, null);
        type(modify, R.id.modify_password, "abc12345");
        type(modify, R.id.modify_password_new, "abcdefgh");
        click(modify, R.id.modify_password_confirm);
        // A letters-only new password is refused before the old password reaches the server.
        assertEquals("为了安全起见,新密码必须同时包含数字和字母", toast());
        type(modify, R.id.modify_password, "wrong999");
        type(modify, R.id.modify_password_new, "changed77");
        click(modify, R.id.modify_password_confirm);
        waitUntil("server's message", 5000, () -> "原密码错误".equals(toast()));
        // Only the old-password field changes; the new field still holds changed77 from the step
        // before.
        type(modify, R.id.modify_password, "abc12345");
        click(modify, R.id.modify_password_confirm);
        waitUntil("changed", 5000, modify::isFinishing);
        AppDriver.login("13800000008", "changed77");
    }

    @Test
    public void avatarFromTheGalleryIsCroppedUploadedAndShown() throws Exception {
        AppDriver.login("13800000003", "abc12345");
        ActivityPersonalInfo info = launch(ActivityPersonalInfo.class, null);
        click(info, R.id.ll_person_icon_layout);
        // Opens the gallery choice of the photo popup. The gallery and the cropper never run;
        // their answers are fed back through receiveResult.
        Shadows.shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView().findViewById(R.id.tv_me_pick_photo).performClick();
        ShadowActivity.IntentForResult pick = Shadows.shadowOf(info).getNextStartedActivityForResult();
        assertEquals(Intent.ACTION_PICK, pick.intent.getAction());
        // the gallery answers with a picture, then the cropper with its square
        File picture = new File(info.getCacheDir(), "gallery.png");
        // A 40×30 picture stands as the gallery pick, and the crop result is a 30×30 square
        // written to the output path the app asked for.
        FileUtils.saveBitmap(Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888), picture.getPath(), 100);
        Shadows.shadowOf(info).receiveResult(pick.intent, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(picture)));
        ShadowActivity.IntentForResult crop = Shadows.shadowOf(info).getNextStartedActivityForResult();
        assertEquals(UCrop.REQUEST_CROP, crop.requestCode);
        Uri cropped = crop.intent.getParcelableExtra(UCrop.EXTRA_OUTPUT_URI);
        FileUtils.saveBitmap(Bitmap.createBitmap(30, 30, Bitmap.Config.ARGB_8888), cropped.getPath(), 100);
        Shadows.shadowOf(info).receiveResult(crop.intent, Activity.RESULT_OK, new Intent().putExtra(UCrop.EXTRA_OUTPUT_URI, cropped));
        waitUntil("upload", 5000, () -> "更新成功".equals(toast()));

        String url = server().user("13800000003").get("avator").getAsString();
        // Fetches the uploaded avatar from the URL the server stored; bytes 1 to 3 of a PNG file
        // are the ASCII letters PNG.
        try (InputStream in = new URL(url).openStream()) {
            byte[] head = new byte[4];
            assertEquals(4, in.read(head));
            assertEquals("PNG", new String(head, 1, 3, "US-ASCII"));
        }
    }

    @Test
    public void logoutEndsTheSessionAndReturnsToLoginWithThePhone() {
        HomePageActivity home = AppDriver.login("13800000001", "abc12345");
        // The token is kept before logout so that the test can check the server no longer holds
        // it.
        String token = NetUtil.token;
        ActivityPersonalInfo info = launch(ActivityPersonalInfo.class, null);
        click(info, R.id.rl_personal_exit);
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_logout_confirm).performClick();
        LoginActivity login = next(LoginActivity.class, 5000);
        // Logout also finishes the home screen and fills the login phone field with the user's
        // number.
        assertTrue(home.isFinishing());
        assertEquals("13800000001", ((EditText) login.findViewById(R.id.et_login_phone_num)).getText().toString());
        assertFalse(server().read(s -> s.tokens.containsKey(token)));
    }

    @Test
    public void noticeSettingsAreStoredUnderTheirOwnKeys() {
        NoticeSettings settings = launch(NoticeSettings.class, null);
        // Vibration starts selected. One click turns it off and writes NOTICE_MESSAGE_VIBRATE,
        // leaving the sound key unwritten.
        assertTrue(settings.findViewById(R.id.ivVibrateRemind).isSelected());
        click(settings, R.id.ivVibrateRemind);
        assertFalse(MyApplication.preferences.getBoolean("NOTICE_MESSAGE_VIBRATE", true));
        assertFalse("the sound setting is left alone", MyApplication.preferences.contains("NOTICE_MESSAGE_NOISE"));

        RuntimeEnvironment.getApplication().onCreate(); // the flags are read again, as at a restart
        // The reopened screen shows the saved false for vibration and on for the sound flag that
        // was never written.
        NoticeSettings reopened = launch(NoticeSettings.class, null);
        assertFalse(reopened.findViewById(R.id.ivVibrateRemind).isSelected());
        assertTrue(reopened.findViewById(R.id.ivNoiseRemind).isSelected());
    }

    @Test
    public void backOnLoginClosesTheScreensAndEndsTheApp() {
        RegisterActivity register = launch(RegisterActivity.class, null);
        LoginActivity login = launch(LoginActivity.class, null);
        // The back key goes straight to onKeyDown. RegisterActivity, opened earlier, must be
        // finished too, and ShadowProcess records the kill of the own pid.
        login.onKeyDown(android.view.KeyEvent.KEYCODE_BACK, new android.view.KeyEvent(0, android.view.KeyEvent.KEYCODE_BACK));
        assertTrue(register.isFinishing());
        assertTrue(ShadowProcess.wasKilled(android.os.Process.myPid()));
    }
}
