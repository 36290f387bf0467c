/*
 * Drives the app under Robolectric through the home screen as several roles, the messages tab and
 * push delivery. Each test starts from AppDriver.fresh() and logs in with a fixed test account.
 * Tests seed or change the test server's state inside server().read, then act through view clicks.
 * Where a server reply or a UI update comes later, they poll with waitUntil, up to a time limit.
 * The two private helpers reduce views to a visibility flag and to '|'-joined text, so assertions
 * can match substrings across a whole view subtree.
 */
package com.solrator.anan_carmate;

import android.app.ActivityManager;
import android.app.Application;
import android.app.NotificationManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.igexin.sdk.PushConsts;
import com.igexin.sdk.PushManager;
import com.solrator.anan_carmate.ui.activity.ApplyCarActivity;
import com.solrator.anan_carmate.ui.activity.HomePageActivity;
import com.solrator.anan_carmate.ui.activity.IntradayTaskActivity;
import com.solrator.anan_carmate.ui.activity.MyApplicationActivity;
import com.solrator.anan_carmate.ui.leader.activity.LeaderCheckDetailActivity;
import com.solrator.anan_carmate.ui.supplier.SupplierAuthenticationActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.nio.charset.StandardCharsets;
import java.util.Collections;

import static com.solrator.anan_carmate.AppDriver.click;
import static com.solrator.anan_carmate.AppDriver.next;
import static com.solrator.anan_carmate.AppDriver.server;
import static com.solrator.anan_carmate.AppDriver.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** The home screen's grid and list per role, the messages tab, and push. */
@RunWith(RobolectricTestRunner.class)
public class HomeMessagesTest {

    /**
     * Runs before every test, so no test depends on an earlier test's login or seeded records.
     */
    @Before
    public void setUp() {
        AppDriver.fresh();
    }

    /**
     * Only VISIBLE counts as shown; INVISIBLE and GONE both count as hidden. An id absent from the
     * home layout makes findViewById return null and this throws NullPointerException.
     */
    private static boolean shown(HomePageActivity home, int id) {
        return home.findViewById(id).getVisibility() == View.VISIBLE;
    }

    /**
     * Joins every text AppDriver.texts collects under the view with '|', so one contains() check
     * can search all rows at once. A search string could also match across two adjacent texts.
     */
    private static String texts(HomePageActivity home, int id) {
        return String.join("|", AppDriver.texts(home.findViewById(id)));
    }

    /**
     * Logs in as three accounts in turn, each login returning a new HomePageActivity. The first
     * account sees the application entries but not the task or price-sheet ones, the second sees
     * the driver entries, and the third sees the supplier entries without the apply entry.
     */
    @Test
    public void homeGridShowsTheRolesEntriesAndOpensTheirScreens() {
        HomePageActivity home = AppDriver.login("13800000001", "abc12345");
        assertTrue(shown(home, R.id.apply_car_layout) && shown(home, R.id.my_application_layout));
        assertTrue(!shown(home, R.id.intraday_task_layout) && !shown(home, R.id.supplier_pricesheet_layout));
        // The list under the grid fills from the server after the screen appears, so the test
        // waits for a seeded location name before clicking on.
        waitUntil("the user's applications below", 5000, () -> texts(home, R.id.content_body_frame).contains("国家会议中心"));
        click(home, R.id.apply_car_layout);
        // Clicking the grid entry must start ApplyCarActivity within 1000 ms; the next entry is
        // then clicked on the same home screen.
        next(ApplyCarActivity.class, 1000);
        click(home, R.id.my_application_layout);
        next(MyApplicationActivity.class, 1000);

        // A second login in the same test, without fresh(): the grid must now follow the new
        // account, not keep the previous account's entries.
        HomePageActivity driver = AppDriver.login("13800000002", "abc12345");
        assertTrue(shown(driver, R.id.intraday_task_layout) && shown(driver, R.id.maint_apply_layout) && shown(driver, R.id.my_maint_app_layout));
        click(driver, R.id.intraday_task_layout);
        next(IntradayTaskActivity.class, 1000);

        HomePageActivity supplier = AppDriver.login("13800000005", "abc12345");
        assertTrue(shown(supplier, R.id.supplier_pricesheet_layout) && !shown(supplier, R.id.apply_car_layout));
        click(supplier, R.id.supplier_service_layout);   // not qualified yet: offered the qualification first
        // The supplier is not yet qualified, so a dialog appears first; its tv_ok button leads to
        // SupplierAuthenticationActivity instead of the service screen.
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_ok).performClick();
        next(SupplierAuthenticationActivity.class, 1000);
    }

    @Test
    public void theHomeScreenRecreatedShowsEachTabAndItsListOnce() {
        AppDriver.login("13800000001", "abc12345");
        // setup() runs the activity to resumed. recreate() then rebuilds it as a configuration
        // change would, and screen.get() returns the rebuilt instance.
        ActivityController<HomePageActivity> screen = Robolectric.buildActivity(HomePageActivity.class).setup();
        screen.recreate();
        HomePageActivity home = screen.get();
        waitUntil("the user's applications below", 5000, () -> texts(home, R.id.content_body_frame).contains("国家会议中心"));
        // Three children in the tab container and one in the body frame: a recreate must not add
        // the fragments or the list a second time.
        assertEquals(3, ((ViewGroup) home.findViewById(R.id.home_fragment_container)).getChildCount());
        assertEquals(1, ((ViewGroup) home.findViewById(R.id.content_body_frame)).getChildCount());
    }

    @Test
    public void messagesTabListsANoticeAndTheTapOpensItsTask() {
        // In one server read, seeds a pending car application for user 1, a review task for
        // reviewer 3 on it, and a notice to user 3 naming that task. Returns the taskId and the
        // notice's msgId for the checks at the end.
        String[] ids = server().read(s -> {
            int app = s.next("vehApp");
            // The trip starts one day after now (86400000 ms), so the application lies in the
            // future.
            long now = System.currentTimeMillis();
            s.vehApps.add(JsonParser.parseString("{appOid:" + app + ",userOid:1,createTimestamp:" + now + ",state:1,isDeptApprove:0,"
                    + "orig:{locationName:'集团总部'},dest:{locationName:'首都机场'},startTimestamp:" + (now + 86400000L)
                    + ",isSingleTrip:true,riderCnt:1,reason:'公务出行',riderInfo:[],flowInfo:[]}").getAsJsonObject());
            String task = String.valueOf(s.next("rewTask"));
            s.rewTasks.add(JsonParser.parseString("{taskId:'" + task + "',appOid:" + app + ",reviewerOid:3,state:1,createTimestamp:"
                    + now + ",isLastStep:false}").getAsJsonObject());
            JsonObject payload = new JsonObject();
            payload.addProperty("taskId", task);
            // notify returns the stored message. Its msgId is kept so the same message can be
            // found again in server().messages(3).
            return new String[]{task, s.notify(3, "RewTask", "rewTaskMsg", payload).get("msgId").getAsString()};
        });
        HomePageActivity home = AppDriver.login("13800000003", "abc12345");
        // layout_navi_tab2 is the messages tab; its list must be visible right after the click,
        // before any rows arrive.
        click(home, R.id.layout_navi_tab2);
        assertTrue(home.findViewById(R.id.list_view).isShown());
        waitUntil("the notice", 5000, () -> texts(home, R.id.list_view).contains("审批用车申请"));
        ViewGroup list = home.findViewById(R.id.list_view);
        View row = null;
        // Scans the list's laid-out rows for the first one whose texts contain the notice title.
        // If none matches, row stays null and performClick below throws.
        for (int i = 0; i < list.getChildCount() && row == null; i++) {
            if (String.join("|", AppDriver.texts(list.getChildAt(i))).contains("审批用车申请")) {
                row = list.getChildAt(i);
            }
        }
        row.performClick();
        // Tapping the notice must open the approval detail, carrying the seeded taskId as the
        // TASK_ID extra.
        LeaderCheckDetailActivity detail = next(LeaderCheckDetailActivity.class, 5000);
        assertEquals(ids[0], detail.getIntent().getStringExtra("TASK_ID"));
        // The tap must also mark exactly this message as read on the server, found by its msgId.
        assertTrue(server().messages(3).stream().anyMatch(m -> m.get("msgId").getAsString().equals(ids[1]) && m.get("isRead").getAsBoolean()));
    }

    @Test
    public void messagesGoneFromTheServerLeaveTheTabEmptyOnItsNextShowing() {
        // Seeds one review notice for user 3; the taskId inside it is not used by this test.
        server().read(s -> {
            JsonObject payload = new JsonObject();
            payload.addProperty("taskId", "1");
            return s.notify(3, "RewTask", "rewTaskMsg", payload);
        });
        HomePageActivity home = AppDriver.login("13800000003", "abc12345");
        click(home, R.id.layout_navi_tab2);
        waitUntil("the notice", 5000, () -> texts(home, R.id.list_view).contains("审批用车申请"));
        // Deletes every message directly on the server while the tab still shows the old row; the
        // UI is not told.
        server().read(s -> { s.messages.clear(); return null; });
        // Switching to tab 1 and back makes the messages tab show again, which must reload from
        // the server instead of keeping the old row.
        click(home, R.id.layout_navi_tab1);
        click(home, R.id.layout_navi_tab2);
        // list_view_meg_null is the empty-state view. The old notice must also be gone from the
        // list itself.
        waitUntil("the empty state", 5000, () -> shown(home, R.id.list_view_meg_null));
        assertTrue(!texts(home, R.id.list_view).contains("审批用车申请"));
    }

    /**
     * After login, the push SDK's client id must reach this user's record on the server. A push
     * message received while another app is in front must then raise a notification.
     */
    @Test
    public void pushRegistersTheClientIdAndAMessageInTheBackgroundIsNotified() {
        Application app = RuntimeEnvironment.getApplication();
        AppDriver.login("13800000004", "abc12345");
        String clientId = PushManager.getInstance().getClientid(app);
        // The user record may not have clientId until registration finishes, so has() guards get()
        // and the wait retries both.
        waitUntil("client id stored", 5000, () -> server().user("13800000004").has("clientId")
                && clientId.equals(server().user("13800000004").get("clientId").getAsString()));

        // another app is in front; the push service delivers a notice
        ActivityManager.RunningTaskInfo front = new ActivityManager.RunningTaskInfo();
        // With the launcher as the top task, the app is in the background, which is the case this
        // notification covers.
        front.topActivity = new ComponentName("com.android.launcher", "Home");
        Shadows.shadowOf((ActivityManager) app.getSystemService(Context.ACTIVITY_SERVICE)).setTasks(Collections.singletonList(front));
        // Imitates the push SDK's broadcast: a GET_MSG_DATA command whose payload is UTF-8 JSON
        // shaped like a stored review-task message.
        Intent push = new Intent(PushConsts.ACTION).setPackage(app.getPackageName())
                .putExtra(PushConsts.CMD_ACTION, PushConsts.GET_MSG_DATA)
                .putExtra("payload", "{\"msgId\":\"9\",\"isRead\":false,\"msgType\":\"RewTask\",\"rewTaskMsg\":{\"taskId\":\"1\"}}"
                        .getBytes(StandardCharsets.UTF_8));
        app.sendBroadcast(push);
        NotificationManager manager = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
        // Waits for a notification under id 1, then checks its title.
        waitUntil("notification", 5000, () -> Shadows.shadowOf(manager).getNotification(1) != null);
        assertEquals("用车审批通知", Shadows.shadowOf(Shadows.shadowOf(manager).getNotification(1)).getContentTitle().toString());
    }
}
