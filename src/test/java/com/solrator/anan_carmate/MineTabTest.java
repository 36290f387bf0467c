/*
 * Drives the home screen's Mine tab in Robolectric through the AppDriver helpers. Each test logs
 * in as a seeded phone number and then checks views against records read from server(). The tests
 * cover the header and personal-info screen, the version dialog and the update download service,
 * cache clearing, and the about screens. The update test edits the server's seeded version and
 * puts it back in a finally block, so later tests see the original value.
 */
package com.solrator.anan_carmate;

import android.Manifest;
import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.solrator.anan_carmate.net.UpdateService;
import com.solrator.anan_carmate.ui.activity.AboutPermitProtocolActivity;
import com.solrator.anan_carmate.ui.activity.AboutRegulationsActivity;
import com.solrator.anan_carmate.ui.activity.ActivityPersonalInfo;
import com.solrator.anan_carmate.ui.activity.HomePageActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;

import static com.solrator.anan_carmate.AppDriver.click;
import static com.solrator.anan_carmate.AppDriver.next;
import static com.solrator.anan_carmate.AppDriver.server;
import static com.solrator.anan_carmate.AppDriver.toast;
import static com.solrator.anan_carmate.AppDriver.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/** The "Mine" tab of the home screen: header, personal info, update, cache, about. */
@RunWith(RobolectricTestRunner.class)
public class MineTabTest {

    @Before
    public void setUp() {
        AppDriver.fresh();
    }

    /**
     * Casts the found view to TextView. A missing id gives a NullPointerException at getText, and
     * a view of another type gives a ClassCastException.
     */
    private static String text(android.app.Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    @Test
    public void headerAndPersonalInfoShowTheUser() {
        HomePageActivity home = AppDriver.login("13800000003", "abc12345");
        // The header fills in after login, so the test polls for up to 5000 ms until the name is
        // non-empty; comparing at once would race the load.
        waitUntil("header", 5000, () -> text(home, R.id.fragment_mine_tv_name).length() > 0);
        // The expected values come from the server's record for the same phone number, so the
        // assertions follow the seed data and not literals.
        JsonObject user = server().user("13800000003");
        assertEquals(user.get("alias").getAsString(), text(home, R.id.fragment_mine_tv_name));
        assertEquals("部门审批人", text(home, R.id.fragment_mine_tv_status));

        // next waits up to 1000 ms for the personal-info activity to be started.
        click(home, R.id.upLayout);
        ActivityPersonalInfo info = next(ActivityPersonalInfo.class, 1000);
        // The phone field matching the login number marks the end of the detail load, and only
        // then are the name and staff number compared.
        waitUntil("personal info", 5000, () -> text(info, R.id.tv_qr_employee_phone).equals("13800000003"));
        assertEquals(user.get("userName").getAsString(), text(info, R.id.tv_qr_employee_name));
        assertEquals(user.get("hrId").getAsString(), text(info, R.id.tv_qr_employee_num));
    }

    @Test
    public void updateDownloadsTheServedPackageOrSaysThereIsNone() {
        Application app = RuntimeEnvironment.getApplication();
        // The write-storage permission is granted before the click, so the download path runs
        // without stopping at a permission check.
        Shadows.shadowOf(app).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        HomePageActivity home = AppDriver.login("13800000001", "abc12345");
        click(home, R.id.rl_version_update);
        waitUntil("version dialog", 5000, () -> AppDriver.dialogText().contains("立即更新"));
        ShadowDialog.getLatestDialog().findViewById(R.id.check).performClick();
        assertEquals("下载已开始，请在通知栏查看下载进度", toast());
        // Robolectric records the service start without running it, so the test takes the queued
        // intent and builds UpdateService itself with flags 0 and startId 1.
        Intent start = Shadows.shadowOf(app).getNextStartedService();
        assertEquals(UpdateService.class.getName(), start.getComponent().getClassName());
        Robolectric.buildService(UpdateService.class, start).create().startCommand(0, 1);
        NotificationManager manager = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
        waitUntil("download", 5000, () -> {
            // The download is finished once notification id 2 carries the completion text; until
            // then the lambda returns false and waitUntil keeps polling.
            Notification n = Shadows.shadowOf(manager).getNotification(2);
            return n != null && "下载完成，点击安装".equals(Shadows.shadowOf(n).getContentText().toString());
        });
        // The file name is the intent's "Key_App_Name" extra plus ".apk" in external files; a
        // length above 0 shows that bytes were written.
        File apk = new File(app.getExternalFilesDir(null), start.getStringExtra("Key_App_Name") + ".apk");
        assertTrue(apk.length() > 0);

        // Setting the served version to V1.1.2, the same version the about test reads from the
        // app, leaves nothing newer, so the next check expects the no-update toast.
        server().read(s -> { s.seed.getAsJsonObject("version").addProperty("version", "V1.1.2"); return null; });
        try {
            click(home, R.id.rl_version_update);
            waitUntil("no update", 5000, () -> "暂无更新".equals(toast()));
        } finally {
            // Restores V1.1.3 even if the wait fails, so the seed stays as the first half of this
            // test needs it.
            server().read(s -> { s.seed.getAsJsonObject("version").addProperty("version", "V1.1.3"); return null; });
        }
    }

    @Test
    public void clearingTheCacheAsksThenEmptiesIt() throws Exception {
        HomePageActivity home = AppDriver.login("13800000001", "abc12345");
        File cached = new File(home.getCacheDir(), "old.tmp");
        // createNewFile returns false if the file already exists, so this also proves the file is
        // new.
        assertTrue(cached.createNewFile());
        click(home, R.id.rl_clear_cookies);
        // The confirm dialog is checked at once, without a wait, unlike the server-driven steps.
        assertTrue(AppDriver.dialogText().contains("是否清理缓存?"));
        ShadowDialog.getLatestDialog().findViewById(R.id.confirm_button).performClick();
        // The file's absence after confirming shows that the cache directory was emptied.
        assertFalse(cached.exists());
    }

    @Test
    public void aboutOpensWithItsTitleAndTheLicence() {
        HomePageActivity home = AppDriver.login("13800000001", "abc12345");
        click(home, R.id.rl_mine_about);
        AboutRegulationsActivity about = next(AboutRegulationsActivity.class, 1000);
        assertTrue(text(about, R.id.version_title).endsWith("V1.1.2"));
        click(about, R.id.about_protocol);
        next(AboutPermitProtocolActivity.class, 1000);
    }
}
