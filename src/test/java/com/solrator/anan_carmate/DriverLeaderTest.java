/*
 * End-to-end Robolectric tests for the driver's trip screens, the leaders' vehicle-application
 * reviews and the maintenance quotation reviews, run against the backend server that AppDriver
 * starts in the same JVM. Each test starts from AppDriver.fresh(), which restarts the server
 * freshly seeded, so every seed helper here must run after it. A test seeds rows into the server's
 * JSON lists through read callbacks, logs in through the real login screen, then taps views and
 * polls the main looper until replies land. Results are checked on screen (texts, toasts, dialogs,
 * started intents) and in the server's state, read back as deep copies by where, quotTask and
 * maintAppState.
 */
package com.solrator.anan_carmate;

import android.Manifest;
import android.app.Activity;
import android.app.ActivityManager;
import android.app.Application;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.content.ComponentName;
import android.content.Intent;
import android.location.Location;
import android.location.LocationManager;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.igexin.sdk.PushConsts;
import com.solrator.anan_carmate.net.NetErrorDialog;
import com.solrator.anan_carmate.ui.activity.TaskMapGuideActivity;
import com.solrator.anan_carmate.ui.activity.TaskResultsActivity;
import com.solrator.anan_carmate.ui.activity.appsdetail.ShowRoutlineImage;
import com.solrator.anan_carmate.myviews.XListView;
import com.solrator.anan_carmate.ui.activity.HomePageActivity;
import com.solrator.anan_carmate.ui.activity.IntradayTaskActivity;
import com.solrator.anan_carmate.ui.leader.activity.LeaderCheckActivity;
import com.solrator.anan_carmate.ui.leader.activity.LeaderCheckDetailActivity;
import com.solrator.anan_carmate.ui.leader.activity.LeaderCheckMaintenanceActivity;
import com.solrator.anan_carmate.ui.leader.activity.LeaderCheckMaintenanceDetailActivity;
import com.solrator.anan_carmate.utils.RouteService;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import java.util.concurrent.TimeUnit;

import static com.solrator.anan_carmate.AppDriver.click;
import static com.solrator.anan_carmate.AppDriver.launch;
import static com.solrator.anan_carmate.AppDriver.next;
import static com.solrator.anan_carmate.AppDriver.texts;
import static com.solrator.anan_carmate.AppDriver.toast;
import static com.solrator.anan_carmate.AppDriver.type;
import static com.solrator.anan_carmate.AppDriver.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Drivers' trips and leaders' reviews of vehicle applications, against the stand-in. */
@RunWith(RobolectricTestRunner.class)
public class DriverLeaderTest {

    /**
     * Runs before each test, so no seeded rows, login token or error-dialog flag carry over from
     * an earlier test in the shared JVM.
     */
    @Before
    public void setUp() {
        AppDriver.fresh();
    }

    /**
     * Logs in with the password every seeded account here shares, whose home screen the login
     * helper has already opened.
     */
    private static void loginAs(String phone) {
        AppDriver.login(phone, "abc12345");
        // Drops any activity starts still queued from the login, so later getNextStartedActivity
        // calls and next() only see starts made by the screen under test.
        shadowOf(RuntimeEnvironment.getApplication()).clearNextStartedActivities();
    }

    /** An application of user 1 with a review task for the reviewer; returns the task's id. */
    private static String seedReview(String dest, int reviewer, boolean lastStep) {
        // The lambda runs against the server's live state, so the rows it adds are what the app
        // fetches next; s.next hands out the oid from the "vehApp" counter.
        return AppDriver.server().read(s -> {
            int oid = s.next("vehApp");
            long now = System.currentTimeMillis();
            // The application always belongs to user 1 and starts one day ahead (now + 86400000
            // ms); its destination text is what openReview waits for on the detail screen.
            s.vehApps.add(JsonParser.parseString("{appOid:" + oid + ",userOid:1,createTimestamp:" + now + ",state:1,isDeptApprove:0,"
                    + "orig:{locationName:'集团总部'},dest:{locationName:'" + dest + "'},startTimestamp:" + (now + 86400000L)
                    + ",isSingleTrip:true,riderCnt:1,reason:'公务出行',riderInfo:[{name:'钱敏',phoneNum:'13900000011',needSms:true}],"
                    + "flowInfo:[]}").getAsJsonObject());
            // The review task's id is a string, unlike the application's numeric oid, and is what
            // the detail screen receives as TASK_ID.
            String id = String.valueOf(s.next("rewTask"));
            s.rewTasks.add(JsonParser.parseString("{taskId:'" + id + "',appOid:" + oid + ",reviewerOid:" + reviewer
                    + ",state:1,createTimestamp:" + now + ",isLastStep:" + lastStep + "}").getAsJsonObject());
            return id;
        });
    }

    /** A dispatched application of user 1 and driver 2's task in the given state; returns the task's oid. */
    private static int seedTask(int state, String extra) {
        // Defaults the trip start to now, which puts the task on the driver's list of today's
        // tasks.
        return seedTask(state, extra, System.currentTimeMillis());
    }

    /**
     * The same state value is written to both the application and driver 2's task, so a test can
     * start from any point of the trip; extra is raw JSON text spliced in before the closing brace
     * and must begin with a comma when not empty.
     */
    private static int seedTask(int state, String extra, long start) {
        return AppDriver.server().read(s -> {
            int oid = s.next("vehApp");
            long now = System.currentTimeMillis();
            // Origin and destination carry coordinates and the plate number is fixed, so detail
            // screens can be checked against known texts.
            s.vehApps.add(JsonParser.parseString("{appOid:" + oid + ",userOid:1,createTimestamp:" + now + ",state:" + state
                    + ",isDeptApprove:1,orig:{locationName:'集团总部',latitude:39.9087,longitude:116.3975},"
                    + "dest:{locationName:'国家会议中心',latitude:40.0017,longitude:116.392},startTimestamp:" + start
                    + ",isSingleTrip:true,riderCnt:1,reason:'会议接送',riderInfo:[{name:'钱敏',phoneNum:'13900000011',needSms:true}],"
                    + "flowInfo:[],driverOid:2,plateNum:'京A12345'}").getAsJsonObject());
            int task = s.next("drvTask");
            s.drvTasks.add(JsonParser.parseString("{taskOid:" + task + ",appOid:" + oid + ",driverOid:2,state:" + state
                    + ",createTimestamp:" + now + extra + "}").getAsJsonObject());
            return task;
        });
    }

    /**
     * Finds the first row of the named list whose key, read as a string, equals
     * String.valueOf(value), so an int oid and a string taskId match alike; any name other than
     * "drvTasks" or "rewTasks" searches vehApps.
     */
    private static JsonObject where(String list, String key, Object value) {
        return AppDriver.server().read(s -> {
            java.util.List<JsonObject> rows = "drvTasks".equals(list) ? s.drvTasks : "rewTasks".equals(list) ? s.rewTasks : s.vehApps;
            for (JsonObject o : rows) {
                // A row without the key throws here, since o.get returns null; every row the seed
                // helpers add carries the keys the tests look up.
                if (o.get(key).getAsString().equals(String.valueOf(value))) {
                    // A deep copy is returned so the assertions read a snapshot that later server
                    // changes cannot alter.
                    return o.deepCopy();
                }
            }
            // Null when no row matches; callers chain get() on the result, so a missing row ends
            // the test with an exception.
            return null;
        });
    }

    /** Plays the system's part in binding the map guide to its tracking service; returns the service. */
    private static RouteService routeService() {
        // Creates the tracking service directly and registers its binder for its component name,
        // so the map guide's bindService call connects to this instance; call it before anything
        // opens the map guide.
        RouteService service = Robolectric.setupService(RouteService.class);
        shadowOf(RuntimeEnvironment.getApplication()).setComponentNameAndServiceForBindService(
                new ComponentName(RuntimeEnvironment.getApplication(), RouteService.class), service.onBind(null));
        // Returning the instance lets a test read the trace the service records.
        return service;
    }

    /**
     * Builds the extras the trip detail screen reads; fromMap selects the path where the driver
     * enters the trip record, as against only viewing it.
     */
    private static Intent taskIntent(int taskOid, boolean fromMap) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), TaskResultsActivity.class);
        intent.putExtra("TASK_OID", taskOid);
        intent.putExtra("IS_FROM_NOTICE", false);
        intent.putExtra("IS_FROM_MAP", fromMap);
        return intent;
    }

    /**
     * Opens the review detail directly by task id, without going through the list.
     */
    private static LeaderCheckDetailActivity openReview(String taskId, String dest) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), LeaderCheckDetailActivity.class);
        intent.putExtra("TASK_ID", taskId);
        LeaderCheckDetailActivity detail = launch(LeaderCheckDetailActivity.class, intent);
        // The first wait holds until the fetched application shows its destination somewhere in
        // the window.
        waitUntil("review detail", 5000, () -> texts(detail.getWindow().getDecorView()).contains(dest));
        // The second wait holds until the approve button has a listener, which the screen sets
        // only after it has loaded its reject reasons; clicking earlier would do nothing.
        waitUntil("the reasons, which wire the buttons", 5000, () -> detail.findViewById(R.id.btn_approved).hasOnClickListeners());
        return detail;
    }

    /**
     * Traces a two-step approval: approver 3's review moves the application to state 2 and creates
     * a review for approver 6, whose approval dispatches it.
     */
    @Test
    public void departmentApproverApprovesAndTheGroupApproverDispatches() {
        loginAs("13800000003");
        String taskId = seedReview("首都机场", 3, false);
        LeaderCheckDetailActivity detail = openReview(taskId, "首都机场");
        // The detail screen must show the applicant, the rider, the rider count and the
        // single-trip mark taken from the seeded application.
        assertTrue(texts(detail.getWindow().getDecorView()).containsAll(java.util.Arrays.asList("张伟", "钱敏", "1人", "单程")));
        click(detail, R.id.btn_approved);
        waitUntil("approved", 5000, () -> "审批成功".equals(toast()));
        // A successful approval also closes the detail screen.
        assertTrue(detail.isFinishing());
        int appOid = where("rewTasks", "taskId", taskId).get("appOid").getAsInt();
        assertEquals(2, where("vehApps", "appOid", appOid).get("state").getAsInt());
        // The server creates the next review; it is found by the application's oid and reviewer 6,
        // since its id is not known in advance.
        JsonObject groupTask = AppDriver.server().read(s -> {
            for (JsonObject t : s.rewTasks) {
                if (t.get("appOid").getAsInt() == appOid && t.get("reviewerOid").getAsInt() == 6) {
                    return t.deepCopy();
                }
            }
            return null;
        });

        // Logging in as reviewer 6 replaces the session token, so the second review is made by the
        // other account.
        loginAs("13800000006");
        LeaderCheckDetailActivity group = openReview(groupTask.get("taskId").getAsString(), "首都机场");
        click(group, R.id.btn_approved);
        // This step waits on the screen closing rather than on the toast, which the first approval
        // has already set to the same text.
        waitUntil("dispatched", 5000, () -> group.isFinishing());
        JsonObject app = where("vehApps", "appOid", appOid);
        assertEquals(5, app.get("state").getAsInt());
        JsonObject task = where("drvTasks", "appOid", appOid);
        assertEquals(5, task.get("state").getAsInt());
        // Dispatching must give the application and the new driver task the same driver, and must
        // queue at least one message for that driver.
        assertEquals(app.get("driverOid").getAsInt(), task.get("driverOid").getAsInt());
        assertFalse(AppDriver.server().messages(task.get("driverOid").getAsInt()).isEmpty());
    }

    /**
     * Rejects with the reason list's preselected entry; the dialog must list both a fixed reason
     * and the free-text entry "其他".
     */
    @Test
    public void approverRejectsWithAListedReason() {
        loginAs("13800000003");
        String taskId = seedReview("国家会议中心", 3, false);
        LeaderCheckDetailActivity detail = openReview(taskId, "国家会议中心");
        click(detail, R.id.btn_reject);
        String shown = AppDriver.dialogText();
        assertTrue(shown, shown.contains("用车时间冲突") && shown.contains("其他"));
        // Pressing OK without choosing sends the entry the list preselects, which the test expects
        // to be "用车时间冲突".
        ShadowDialog.getLatestDialog().findViewById(R.id.dlg_reason_list_btn_ok).performClick();
        waitUntil("rejected", 5000, () -> "审批成功".equals(toast()));
        JsonObject app = where("vehApps", "appOid", where("rewTasks", "taskId", taskId).get("appOid").getAsInt());
        assertEquals(3, app.get("state").getAsInt());
        // The rejection reason is stored on the first entry of the application's flowInfo, which
        // the seed leaves empty.
        assertEquals("用车时间冲突", app.getAsJsonArray("flowInfo").get(0).getAsJsonObject().get("rejectedReason").getAsString());
    }

    /**
     * A task in state 5 shows its start button; pressing it opens the map guide and moves the task
     * to state 6 on the server.
     */
    @Test
    public void driverStartsATask() {
        loginAs("13800000002");
        int taskOid = seedTask(5, "");
        TaskResultsActivity results = launch(TaskResultsActivity.class, taskIntent(taskOid, false));
        View confirm = results.findViewById(R.id.confirm_button);
        // The start button only becomes visible once the detail reply has arrived, so it doubles
        // as the readiness signal.
        waitUntil("task detail", 5000, () -> confirm.getVisibility() == View.VISIBLE);
        assertEquals("国家会议中心", ((TextView) results.findViewById(R.id.dest_text)).getText().toString());
        assertEquals("京A12345", ((TextView) results.findViewById(R.id.text_plate_num)).getText().toString());
        // The trip record form stays hidden before the trip has started.
        assertEquals(View.GONE, results.findViewById(R.id.form_layout).getVisibility());
        // Bound before the click because the map guide binds the tracking service as it opens.
        routeService();
        click(results, R.id.confirm_button);
        next(TaskMapGuideActivity.class, 5000);
        assertEquals(6, where("drvTasks", "taskOid", taskOid).get("state").getAsInt());
    }

    /**
     * Fills in and submits the trip record of a running task opened from the map, and checks every
     * field the server stores.
     */
    @Test
    public void driverSubmitsTheTripRecord() {
        loginAs("13800000002");
        // driverStartTimestamp is in seconds, not milliseconds: now / 1000 - 3600 starts the trip
        // an hour ago.
        int taskOid = seedTask(6, ",driverStartTimestamp:" + (System.currentTimeMillis() / 1000 - 3600));
        // The screen takes the distance from this preference keyed by task oid plus "mileage":
        // 12345 metres shows as "12.3KM" below.
        MyApplication.preferences.edit().putLong(taskOid + "mileage", 12345).commit();
        Intent intent = taskIntent(taskOid, true);
        // ISDISSENT "0" marks the distance as not disputed; the rules test uses "1" and gets a
        // different end state.
        intent.putExtra("ISDISSENT", "0");
        TaskResultsActivity results = launch(TaskResultsActivity.class, intent);
        waitUntil("task detail", 5000, () -> "12.3KM".equals(((TextView) results.findViewById(R.id.distance_text)).getText().toString()));
        type(results, R.id.fuel_fee_edit, "100");
        type(results, R.id.park_fee_edit, "20.5");
        // The total updates as the fees are typed: 100 + 20.5 shows as "120.5元".
        assertEquals("120.5元", ((TextView) results.findViewById(R.id.total_fee_text)).getText().toString());
        type(results, R.id.garage_edit, "集团地下车库");
        // This view id is the record's submit button on this screen.
        click(results, R.id.add_rider_button);
        // The screen sets RESULT_OK once the server has accepted the record.
        waitUntil("finished", 5000, () -> shadowOf(results).getResultCode() == Activity.RESULT_OK);
        // Advances the looper clock by a second so delayed work after submitting runs before the
        // finishing check.
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        assertTrue(results.isFinishing());
        JsonObject task = where("drvTasks", "taskOid", taskOid);
        // The server stores the metres from the preference, the summed fee, the typed garage as a
        // location name, and moves the task to state 8.
        assertEquals(12345, task.get("mileage").getAsLong());
        assertEquals(120.5, task.get("sumFee").getAsDouble(), 0.001);
        assertEquals("集团地下车库", task.getAsJsonObject("garage").get("locationName").getAsString());
        assertEquals(8, task.get("state").getAsInt());
    }

    /**
     * Leaving an unsaved record keeps it on the device, and reopening the same task offers to
     * restore it without sending anything to the server.
     */
    @Test
    public void driverKeepsAnUnsubmittedRecordAndTakesItUpAgain() {
        loginAs("13800000002");
        int taskOid = seedTask(6, ",driverStartTimestamp:" + (System.currentTimeMillis() / 1000 - 600));
        Intent intent = taskIntent(taskOid, true);
        intent.putExtra("ISDISSENT", "0");
        TaskResultsActivity results = launch(TaskResultsActivity.class, intent);
        waitUntil("task detail", 5000, () -> ((TextView) results.findViewById(R.id.dest_text)).length() > 0);
        type(results, R.id.road_fee_edit, "35");
        type(results, R.id.remark_edit, "高速拥堵");
        // This button leaves the screen here; with edits present it first asks whether to discard
        // them.
        click(results, R.id.add_photo_button);
        assertTrue(AppDriver.dialogText().contains("是否放弃此次编辑?"));
        // Confirming closes the screen but, as the reopen shows, the typed values survive.
        ShadowDialog.getLatestDialog().findViewById(R.id.confirm_button).performClick();
        assertTrue(results.isFinishing());

        // The same intent reopens the same task, so the stored draft matches it.
        TaskResultsActivity again = launch(TaskResultsActivity.class, intent);
        waitUntil("offer", 5000, () -> AppDriver.dialogText().contains("加载上次未提交的申请单?"));
        ShadowDialog.getLatestDialog().findViewById(R.id.confirm_button).performClick();
        assertEquals("高速拥堵", ((TextView) again.findViewById(R.id.remark_edit)).getText().toString());
        // Restored fees come back as decimals, so "35" typed earlier reads "35.0", and the total
        // is recomputed from them.
        assertEquals("35.0", ((TextView) again.findViewById(R.id.road_fee_edit)).getText().toString());
        assertEquals("35.0元", ((TextView) again.findViewById(R.id.total_fee_text)).getText().toString());
        // The task stays at state 6, so nothing was submitted on the way.
        assertEquals(6, where("drvTasks", "taskOid", taskOid).get("state").getAsInt());
    }

    /**
     * A task already at state 8 opens read-only with its stored values, and its record button
     * opens the route image instead of submitting.
     */
    @Test
    public void driverViewsASubmittedTripAndItsRoute() {
        loginAs("13800000002");
        // Start and end are 5400 seconds apart, which the screen shows as 1 hour 30 minutes;
        // mileage 8000 metres shows as "8.0KM".
        int taskOid = seedTask(8, ",driverStartTimestamp:1700000000,driverEndTimestamp:1700005400,mileage:8000,fuelFee:50,sumFee:50,"
                + "garage:{locationName:'集团地下车库'},routePhoto:{url:'http://localhost/files/route.png'}");
        TaskResultsActivity results = launch(TaskResultsActivity.class, taskIntent(taskOid, false));
        TextView distance = (TextView) results.findViewById(R.id.distance_text);
        waitUntil("task detail", 5000, () -> "8.0KM".equals(distance.getText().toString()));
        assertEquals("1小时30 分 ", ((TextView) results.findViewById(R.id.duration_text)).getText().toString());
        assertEquals("集团地下车库", ((TextView) results.findViewById(R.id.garage_edit)).getText().toString());
        // Fee fields are disabled for a submitted record.
        assertFalse(results.findViewById(R.id.fuel_fee_edit).isEnabled());
        click(results, R.id.add_rider_button);
        // Read straight from the queue rather than by next(), since only the intent's target and
        // extra are checked and the image screen is not opened.
        Intent started = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(ShowRoutlineImage.class.getName(), started.getComponent().getClassName());
        // The extra key is spelled as the screen reads it.
        assertEquals("http://localhost/files/route.png", started.getStringExtra("IAMGE_URL"));
        assertEquals(8, where("drvTasks", "taskOid", taskOid).get("state").getAsInt());
        results.onBackPressed();   // nothing of the user's to keep: it closes without asking
        assertTrue(results.isFinishing());
    }

    /**
     * Feeds three GPS fixes to the map guide, ends the trip and checks the distance shown, the
     * record screen it opens and the metres it stores.
     */
    @Test
    public void driverEndsATripOnTheMap() {
        loginAs("13800000002");
        int taskOid = seedTask(6, ",driverStartTimestamp:" + (System.currentTimeMillis() / 1000 - 1800));
        // Fine location is granted before the map guide launches so it can request updates.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        RouteService service = routeService();
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), TaskMapGuideActivity.class);
        intent.putExtra("TASK_OID", taskOid);
        TaskMapGuideActivity map = launch(TaskMapGuideActivity.class, intent);
        TextView car = (TextView) map.findViewById(R.id.task_detail_map_guide_carName);
        waitUntil("task detail", 5000, () -> "京A12345".equals(car.getText().toString()));
        LocationManager locations = (LocationManager) RuntimeEnvironment.getApplication().getSystemService(android.content.Context.LOCATION_SERVICE);
        // Each fix lies 0.004 degrees of latitude north of the last, about 445 m; the two steps
        // give about 889 m, shown as "0.9KM".
        double[][] fixes = {{39.9087, 116.3975}, {39.9127, 116.3975}, {39.9167, 116.3975}};
        for (double[] fix : fixes) {
            Location l = new Location(LocationManager.GPS_PROVIDER);
            l.setLatitude(fix[0]);
            l.setLongitude(fix[1]);
            l.setTime(System.currentTimeMillis());
            // Each fix gets the current time and elapsed-realtime so it counts as fresh when
            // delivered.
            l.setElapsedRealtimeNanos(android.os.SystemClock.elapsedRealtimeNanos());
            shadowOf(locations).simulateLocation(l);
            // Three seconds of looper time per fix let the location callback and the tracking
            // service record it before the next one.
            ShadowLooper.idleMainLooper(3, TimeUnit.SECONDS);
        }
        ShadowLooper.idleMainLooper();
        // The service must hold all three fixes, none dropped as duplicates or too close in time.
        assertEquals(3, service.getTraceLocations().size());
        click(map, R.id.taskMapGuideConfirm);
        assertTrue(AppDriver.dialogText().contains("确认要结束此行程?"));
        ShadowDialog.getLatestDialog().findViewById(R.id.confirm_button).performClick();
        // The end-of-trip popup with the distance appears only after the map has drawn, so the
        // loop below renders the map view itself.
        View mapView = map.findViewById(R.id.mapView);
        android.graphics.Bitmap frame = android.graphics.Bitmap.createBitmap(480, 640, android.graphics.Bitmap.Config.ARGB_8888);
        // Each pass advances the looper half a second, draws one frame into an offscreen 480 by
        // 640 bitmap, then looks for the popup's distance view.
        waitUntil("distance", 10000, () -> {
            ShadowLooper.idleMainLooper(500, TimeUnit.MILLISECONDS);
            mapView.draw(new android.graphics.Canvas(frame));   // the display's frames, which draw the map
            return map.findViewById(R.id.pop_distance_text) != null;
        });
        assertEquals("0.9KM", ((TextView) map.findViewById(R.id.pop_distance_text)).getText().toString());
        click(map, R.id.pop_distance_accept);
        Intent started = null;
        // Polls the start queue for up to five seconds; the map guide starts the record screen
        // after the route image has been handled.
        for (long end = System.currentTimeMillis() + 5000; started == null && System.currentTimeMillis() < end; ) {
            ShadowLooper.idleMainLooper();
            started = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        }
        assertEquals(TaskResultsActivity.class.getName(), started.getComponent().getClassName());
        assertTrue(started.getBooleanExtra("IS_FROM_MAP", false));
        // The map passes "0" as ISDISSENT when the popup's distance is accepted, and a route image
        // whose URL starts with http.
        assertEquals("0", started.getSerializableExtra("ISDISSENT"));
        assertTrue(((com.solrator.anan_carmate.bean.ImgData) started.getSerializableExtra("IMAGE_DATA")).getUrl().startsWith("http"));
        // The stored metres match the 889 m worked out from the fixes, within 5 m.
        assertEquals(889, MyApplication.preferences.getLong(taskOid + "mileage", 0), 5);
    }

    /**
     * Several rules in one run: the fee cap, the disputed-distance end state, refusal of another
     * driver's task, and a free-text reject reason.
     */
    @Test
    public void rulesOfTheTripRecordAndTheReview() {
        // a fee over 1E8 yuan is not sent
        loginAs("13800000002");
        // The trip started ten minutes ago (600 seconds) and opens from the map with ISDISSENT
        // "1".
        int taskOid = seedTask(6, ",driverStartTimestamp:" + (System.currentTimeMillis() / 1000 - 600));
        Intent intent = taskIntent(taskOid, true);
        intent.putExtra("ISDISSENT", "1");
        TaskResultsActivity results = launch(TaskResultsActivity.class, intent);
        waitUntil("task detail", 5000, () -> ((TextView) results.findViewById(R.id.dest_text)).length() > 0);
        // A disputed distance shows the dispute section of the form.
        assertEquals(View.VISIBLE, results.findViewById(R.id.dissent_layout).getVisibility());
        type(results, R.id.fuel_fee_edit, "200000000");
        click(results, R.id.add_rider_button);
        // A fixed wait rather than waitUntil, since the check is that nothing reaches the server:
        // the task must still be at state 6.
        AppDriver.settle(300);
        assertEquals(6, where("drvTasks", "taskOid", taskOid).get("state").getAsInt());
        // a disputed distance ends the trip at state 7, for the car manager to correct
        type(results, R.id.fuel_fee_edit, "80");
        click(results, R.id.add_rider_button);
        waitUntil("finished", 5000, () -> shadowOf(results).getResultCode() == Activity.RESULT_OK);
        assertEquals(7, where("drvTasks", "taskOid", taskOid).get("state").getAsInt());

        // another driver's task is refused
        loginAs("13800000008");
        // A different driver's login opens the same task; the screen must refuse it with the
        // dialog below.
        launch(TaskResultsActivity.class, taskIntent(taskOid, false));
        waitUntil("refusal", 5000, () -> AppDriver.dialogText().contains("只能查看自己的任务"));

        // a reject reason of one's own, through "其他"
        loginAs("13800000003");
        String taskId = seedReview("北京南站", 3, false);
        LeaderCheckDetailActivity detail = openReview(taskId, "北京南站");
        click(detail, R.id.btn_reject);
        LinearLayout reasons = (LinearLayout) ShadowDialog.getLatestDialog().findViewById(R.id.dlg_reason_list_layout);
        // The last row of the reason list is the free-text entry, which opens a second dialog with
        // an input field.
        reasons.getChildAt(reasons.getChildCount() - 1).performClick();
        // getLatestDialog now returns the input dialog, not the reason list.
        android.app.Dialog input = ShadowDialog.getLatestDialog();
        TextView edit = (TextView) input.findViewById(R.id.dlg_reason_input_edit);
        edit.setText("行程已取消");
        input.findViewById(R.id.dlg_reason_input_confirm).performClick();
        waitUntil("rejected", 5000, () -> "审批成功".equals(toast()));
        JsonObject app = where("vehApps", "appOid", where("rewTasks", "taskId", taskId).get("appOid").getAsInt());
        // The typed text, not a listed reason, is stored on the application's first flowInfo
        // entry.
        assertEquals("行程已取消", app.getAsJsonArray("flowInfo").get(0).getAsJsonObject().get("rejectedReason").getAsString());
    }
    /** The list of the pager's page with the given PAGE_INDEX. */
    private static ListView page(FragmentActivity screen, int index, int listId) {
        // The pager's pages are found by their PAGE_INDEX argument; fragments without arguments or
        // without a created view are skipped, and a missing PAGE_INDEX reads as 0.
        for (Fragment f : screen.getSupportFragmentManager().getFragments()) {
            if (f.getArguments() != null && f.getArguments().getInt("PAGE_INDEX") == index && f.getView() != null) {
                return (ListView) f.getView().findViewById(listId);
            }
        }
        // Thrown when the page for that index has not yet created its view.
        throw new AssertionError("no page " + index);
    }

    /**
     * Counts data rows only: the adapter of a list with header or footer views also counts those,
     * and a list with no adapter yet counts as empty.
     */
    private static int rows(ListView list) {
        return list.getAdapter() == null ? 0 : list.getAdapter().getCount() - list.getHeaderViewsCount() - list.getFooterViewsCount();
    }

    /**
     * Searches only rows currently laid out as children of the list, matching any text anywhere
     * inside a row.
     */
    private static View row(ListView list, String text) {
        for (int i = 0; i < list.getChildCount(); i++) {
            if (texts(list.getChildAt(i)).contains(text)) {
                return list.getChildAt(i);
            }
        }
        throw new AssertionError("no row " + text + " in " + texts(list));
    }

    /** Taps the row showing the text, as the user would. */
    private static void tapRow(ListView list, String text) {
        // Tapping needs a laid-out row; its adapter position is taken from the view itself.
        View row = row(list, text);
        int position = list.getPositionForView(row);
        // A row that handles its own click is clicked directly; otherwise the tap goes through the
        // list's item-click listener with the row's position and id.
        if (!row.performClick()) {
            list.performItemClick(row, position, list.getItemIdAtPosition(position));
        }
        // Runs the queued work so the screen's reaction, such as starting another activity,
        // happens before the caller checks.
        ShadowLooper.idleMainLooper();
    }

    /**
     * Grants every permission the list screens check before they open a task; without them
     * rulesOfTheDriversList sees a toast and a permission request instead.
     */
    private static void grantLocation() {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_COARSE_LOCATION,
                Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_NETWORK_STATE, Manifest.permission.ACCESS_WIFI_STATE,
                Manifest.permission.CHANGE_WIFI_STATE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
    }

    /** The push service delivers a message while the app is in front. */
    private static void push(Activity front, String payload) {
        // The app looks up the top running task to decide which screen to refresh, so the shadow
        // task list is set to show the given screen in front.
        Application app = RuntimeEnvironment.getApplication();
        ActivityManager.RunningTaskInfo task = new ActivityManager.RunningTaskInfo();
        task.topActivity = front.getComponentName();
        shadowOf((ActivityManager) app.getSystemService(android.content.Context.ACTIVITY_SERVICE)).setTasks(java.util.Collections.singletonList(task));
        // The broadcast carries the push SDK's action and message-data command, with the JSON
        // payload as UTF-8 bytes as that SDK delivers it.
        app.sendBroadcast(new Intent(PushConsts.ACTION).setPackage(app.getPackageName()).putExtra(PushConsts.CMD_ACTION, PushConsts.GET_MSG_DATA)
                .putExtra("payload", payload.getBytes(java.nio.charset.StandardCharsets.UTF_8)));
    }

    /**
     * Eleven finished tasks three days old and one waiting task today: today's tab shows one row,
     * the all tab pages ten then twelve, and a pushed task joins today's list.
     */
    @Test
    public void driverBrowsesTodaysAndAllTasksPageByPageAndAPushRefreshes() {
        long threeDaysAgo = System.currentTimeMillis() - 3 * 86400000L;
        for (int i = 0; i < 11; i++) {
            seedTask(9, "", threeDaysAgo);
        }
        seedTask(5, "");
        HomePageActivity home = AppDriver.login("13800000002", "abc12345");
        click(home, R.id.intraday_task_layout);
        // A one-second cap, tripled by waitUntil, for a start that needs no server reply.
        IntradayTaskActivity screen = next(IntradayTaskActivity.class, 1000);
        TabLayout tabs = (TabLayout) screen.findViewById(R.id.tab_layout);
        assertEquals("当日任务", tabs.getTabAt(0).getText().toString());
        ListView today = page(screen, 0, R.id.fragmen_intraday_task_list_view);
        waitUntil("today's task", 5000, () -> rows(today) == 1);
        assertTrue(texts(today).containsAll(java.util.Arrays.asList("张伟", "待上车", "国家会议中心")));

        tabs.getTabAt(1).select();
        ListView all = page(screen, 1, R.id.fragmen_intraday_task_list_view);
        // The first page of the all tab holds ten rows of the twelve.
        waitUntil("all tasks, first page", 5000, () -> rows(all) == 10);
        AppDriver.settle(1000);   // the pages load on create and again on resume: both replies land first
        // The list's footer is visible while more pages remain, and clicking it loads the next
        // page.
        assertEquals(View.VISIBLE, ((XListView) all).footer.getVisibility());
        ((XListView) all).footer.performClick();
        // The second page adds the remaining two, 10 + 2 = 12.
        waitUntil("the next page", 5000, () -> rows(all) == 12);
        assertTrue(texts(all).contains("已完成"));

        // Seeded after the lists loaded, so only the push can bring this task onto today's list.
        int pushed = seedTask(6, "");
        push(screen, "{\"msgId\":\"1\",\"isRead\":false,\"msgType\":\"DrvTask\",\"drvTaskMsg\":{\"taskOid\":" + pushed + "}}");
        // Today's list must refetch on the push: its one row becomes two, one of them showing the
        // started state's label.
        waitUntil("the pushed task", 5000, () -> rows(today) == 2 && texts(today).contains("已开始"));
    }

    @Test
    public void driverOpensATaskFromTheList() {
        // The single waiting task is moved to user 4 so its row shows that user's name, which the
        // tap below selects.
        int waiting = seedTask(5, "");
        // Changes the last application added, which is the one seedTask just created.
        AppDriver.server().read(s -> {   // another applicant's task, to tell the rows apart
            s.vehApps.get(s.vehApps.size() - 1).addProperty("userOid", 4);
            return null;
        });
        HomePageActivity home = AppDriver.login("13800000002", "abc12345");
        click(home, R.id.intraday_task_layout);
        IntradayTaskActivity screen = next(IntradayTaskActivity.class, 1000);
        ListView today = page(screen, 0, R.id.fragmen_intraday_task_list_view);
        waitUntil("the task", 5000, () -> texts(today).contains("赵磊"));
        grantLocation();
        tapRow(today, "赵磊");
        TaskResultsActivity results = next(TaskResultsActivity.class, 5000);
        // The tapped row must open the record screen for the seeded task oid.
        assertEquals(waiting, results.getIntent().getIntExtra("TASK_OID", 0));
        waitUntil("its detail", 5000, () -> results.findViewById(R.id.confirm_button).getVisibility() == View.VISIBLE);
        assertEquals("国家会议中心", ((TextView) results.findViewById(R.id.dest_text)).getText().toString());
    }

    /**
     * Two pending reviews and one already done (state 2), then a third pending one arriving by
     * push, checked across the pending, approved and all tabs.
     */
    @Test
    public void leaderBrowsesReviewsByStateAndOpensOne() {
        seedReview("北京西站", 3, false);
        String done = seedReview("天津站", 3, false);
        // Marks the second review's state as 2 on the server, which puts it on the approved tab
        // and off the pending lists.
        AppDriver.server().read(s -> {
            for (JsonObject t : s.rewTasks) {
                if (t.get("taskId").getAsString().equals(done)) {
                    t.addProperty("state", 2);
                }
            }
            return null;
        });
        HomePageActivity home = AppDriver.login("13800000003", "abc12345");
        // The home page lists pending reviews only, so the done one must be missing.
        waitUntil("the home list of pending reviews", 5000, () -> texts(home.findViewById(R.id.content_body_frame)).contains("北京西站"));
        assertFalse(texts(home.findViewById(R.id.content_body_frame)).contains("天津站"));
        click(home, R.id.leader_check_layout);
        LeaderCheckActivity screen = next(LeaderCheckActivity.class, 1000);
        ListView waiting = page(screen, 0, R.id.listView_common);
        waitUntil("pending reviews", 5000, () -> texts(waiting).contains("北京西站"));
        assertFalse(texts(waiting).contains("天津站"));
        assertTrue(texts(waiting).containsAll(java.util.Arrays.asList("张伟", "待审批")));
        AppDriver.settle(1000);   // the pages load on create and again on resume: both replies land first
        // Seeded after both loads have landed, so only the push can add it to the pending list.
        String pushed = seedReview("上海虹桥站", 3, false);
        push(screen, "{\"msgId\":\"1\",\"isRead\":false,\"msgType\":\"RewTask\",\"rewTaskMsg\":{\"taskId\":\"" + pushed + "\"}}");
        waitUntil("the pushed review", 5000, () -> texts(waiting).contains("上海虹桥站"));
        TabLayout tabs = (TabLayout) screen.findViewById(R.id.tab_layout);
        tabs.getTabAt(1).select();
        ListView approved = page(screen, 1, R.id.listView_common);
        waitUntil("approved reviews", 5000, () -> texts(approved).contains("天津站"));
        // The approved tab must show the done review with its label and none of the pending ones.
        assertTrue(texts(approved).contains("已审批") && !texts(approved).contains("北京西站"));
        tabs.getTabAt(2).select();
        ListView all = page(screen, 2, R.id.listView_common);
        // The all tab lists all three reviews regardless of state.
        waitUntil("all reviews", 5000, () -> rows(all) == 3 && texts(all).contains("上海虹桥站"));

        tapRow(all, "上海虹桥站");
        LeaderCheckDetailActivity detail = next(LeaderCheckDetailActivity.class, 5000);
        // The tapped row passes its task id to the detail screen.
        assertEquals(pushed, detail.getIntent().getStringExtra("TASK_ID"));
        waitUntil("its detail", 5000, () -> texts(detail.getWindow().getDecorView()).contains("上海虹桥站"));
    }

    /** A driver's maintenance application quoted by supplier 5 (and open to another supplier), and its review for approver 7; returns the review's id. */
    private static String seedMaintReview(String remark) {
        // Three ids are drawn: the application, the quotation by supplier 5 that the review
        // covers, and a second quotation by supplier 9 on the same application.
        return AppDriver.server().read(s -> {
            int app = s.next("maintApp"), quot = s.next("quotTask"), other = s.next("quotTask");
            long now = System.currentTimeMillis();
            s.maintApps.add(JsonParser.parseString("{appOid:" + app + ",userOid:2,createTime:" + now + ",driverName:'李强',phone:'13800000002',"
                    + "plateNum:'京A12345',vehicleColor:'黑色',vehicleModel:'中型轿车',serviceItems:[{itemOid:201,itemName:'常规保养',selected:true},"
                    + "{itemOid:202,itemName:'故障维修',selected:false}],serviceTimestamp:" + (now + 86400000L) + ",remark:'" + remark + "',"
                    + "appState:5,vehiclePhotos:[{url:'http://localhost/files/car.png'}]}").getAsJsonObject());
            // Both quotations share this creation time and group, so only the supplier, state and
            // price tell them apart.
            String group = ",createTimestamp:" + now + ",groupInfo:{groupCode:'G01',groupName:'集团车管中心'}";
            s.quotTasks.add(JsonParser.parseString("{taskOid:" + quot + ",appOid:" + app + ",userOid:5,taskState:5,quotation:860,"
                    + "serviceLocation:{locationOid:1002,locationName:'朝阳汽修店'},quotationPhotos:[{url:'http://localhost/files/q.png'}]"
                    + group + "}").getAsJsonObject());
            s.quotTasks.add(JsonParser.parseString("{taskOid:" + other + ",appOid:" + app + ",userOid:9,taskState:4" + group + "}").getAsJsonObject());
            String id = String.valueOf(s.next("maintRewTask"));
            // The review points at the first quotation through quotTaskOid and is assigned to
            // reviewer 7.
            s.maintRewTasks.add(JsonParser.parseString("{taskId:'" + id + "',appOid:" + app + ",quotTaskOid:" + quot
                    + ",reviewerOid:7,state:1,createTimestamp:" + now + "}").getAsJsonObject());
            return id;
        });
    }

    /**
     * Returns the quotation the review covers when reviewed is true, or the other quotation of the
     * same application when it is false; matching compares the JSON elements directly.
     */
    private static JsonObject quotTask(String reviewId, boolean reviewed) {
        return AppDriver.server().read(s -> {
            for (JsonObject r : s.maintRewTasks) {
                if (r.get("taskId").getAsString().equals(reviewId)) {
                    for (JsonObject q : s.quotTasks) {
                        if (q.get("appOid").equals(r.get("appOid")) && q.get("taskOid").equals(r.get("quotTaskOid")) == reviewed) {
                            return q.deepCopy();
                        }
                    }
                }
            }
            return null;
        });
    }

    /**
     * Reads the application state of a quotation's application; get() throws if no application has
     * that oid.
     */
    private static int maintAppState(JsonObject quot) {
        return AppDriver.server().read(s -> s.maintApps.stream().filter(a -> a.get("appOid").equals(quot.get("appOid")))
                .findFirst().get().get("appState").getAsInt());
    }

    /**
     * Reviewer 7 reaches the maintenance review from the home page and opens it from the pending
     * list.
     */
    @Test
    public void maintenanceApproverOpensAQuotationFromTheList() {
        String review = seedMaintReview("更换机油");
        HomePageActivity home = AppDriver.login("13800000007", "abc12345");
        click(home, R.id.leader_maintenance_layout);
        LeaderCheckMaintenanceActivity screen = next(LeaderCheckMaintenanceActivity.class, 1000);
        assertEquals("维修保养审批", ((TextView) screen.findViewById(R.id.titlename)).getText().toString());
        ListView waiting = page(screen, 0, R.id.listView_common);
        // The row is found by the selected service item's name.
        waitUntil("the review", 5000, () -> texts(waiting).contains("常规保养"));
        assertTrue(texts(waiting).containsAll(java.util.Arrays.asList("李强", "待审批")));
        tapRow(waiting, "常规保养");
        LeaderCheckMaintenanceDetailActivity detail = next(LeaderCheckMaintenanceDetailActivity.class, 5000);
        assertEquals(review, detail.getIntent().getStringExtra("TASK_ID"));
        waitUntil("its detail", 5000, () -> texts(detail.getWindow().getDecorView()).contains("更换机油"));
    }

    /**
     * Logs in as reviewer 7 and opens the detail directly; the remark is the text that marks the
     * detail as loaded.
     */
    private static LeaderCheckMaintenanceDetailActivity openMaintReview(String review, String remark) {
        loginAs("13800000007");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), LeaderCheckMaintenanceDetailActivity.class);
        intent.putExtra("TASK_ID", review);
        LeaderCheckMaintenanceDetailActivity detail = launch(LeaderCheckMaintenanceDetailActivity.class, intent);
        waitUntil("review detail", 5000, () -> texts(detail.getWindow().getDecorView()).contains(remark));
        // The reject button gets its listener only after the reject reasons have loaded.
        waitUntil("the reasons, which wire the reject button", 5000, () -> detail.findViewById(R.id.button_second).hasOnClickListeners());
        return detail;
    }

    /**
     * Accepting moves the covered quotation and its application to state 8, the other supplier's
     * quotation to state 3, and messages the driver and the quoting supplier.
     */
    @Test
    public void maintenanceApproverAcceptsAQuotation() {
        String review = seedMaintReview("刹车异响");
        LeaderCheckMaintenanceDetailActivity detail = openMaintReview(review, "刹车异响");
        // Besides the seeded application fields, the detail must show the quoting supplier's name
        // and its service location.
        assertTrue(texts(detail.getWindow().getDecorView()).containsAll(java.util.Arrays.asList("李强", "京A12345", "黑色", "中型轿车",
                "常规保养", "陈静", "朝阳汽修店")));
        click(detail, R.id.button_first);
        waitUntil("approved", 5000, () -> "审批成功".equals(toast()));
        assertTrue(detail.isFinishing());
        JsonObject quot = quotTask(review, true);
        assertEquals(8, quot.get("taskState").getAsInt());
        assertEquals(8, maintAppState(quot));
        // The other quotation, seeded at state 4, ends at 3 once another is accepted.
        assertEquals(3, quotTask(review, false).get("taskState").getAsInt());
        assertTrue(AppDriver.server().messages(2).stream().anyMatch(m -> m.has("maintAppResultMsg")));
        assertTrue(AppDriver.server().messages(5).stream().anyMatch(m -> m.has("quotResultMsg")));
    }

    /**
     * With the seed's contentLists entry "4" removed, the detail shows the hint toast below and
     * approval still works.
     */
    @Test
    public void maintenanceApproverAcceptsAQuotationWithNoReasonsConfigured() {
        String review = seedMaintReview("灯光故障");
        // Changes the seed data before the screen loads, so the screen's fetch of that list finds
        // nothing.
        AppDriver.server().read(s -> s.seed.getAsJsonObject("contentLists").remove("4"));
        loginAs("13800000007");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), LeaderCheckMaintenanceDetailActivity.class).putExtra("TASK_ID", review);
        LeaderCheckMaintenanceDetailActivity detail = launch(LeaderCheckMaintenanceDetailActivity.class, intent);
        // Waiting for the hint also means the screen's loading has ended, since openMaintReview's
        // listener wait would not hold here.
        waitUntil("the hint", 5000, () -> "没有配置拒绝理由,请联系管理员".equals(toast()));
        click(detail, R.id.button_first);
        waitUntil("approved", 5000, () -> "审批成功".equals(toast()));
        assertEquals(8, quotTask(review, true).get("taskState").getAsInt());
    }

    /**
     * Rejects with the reason list's preselected entry: the quotation and its application go to
     * state 6 and the supplier is messaged to quote again.
     */
    @Test
    public void maintenanceApproverRejectsAQuotationWithAReason() {
        String review = seedMaintReview("雨刮失灵");
        LeaderCheckMaintenanceDetailActivity detail = openMaintReview(review, "雨刮失灵");
        click(detail, R.id.button_second);
        String shown = AppDriver.dialogText();
        assertTrue(shown, shown.contains("报价过高") && shown.contains("其他"));
        // This button confirms the reason dialog on this screen.
        ShadowDialog.getLatestDialog().findViewById(R.id.or_button).performClick();
        waitUntil("rejected", 5000, () -> "审批成功".equals(toast()));
        JsonObject quot = quotTask(review, true);
        assertEquals(6, quot.get("taskState").getAsInt());
        assertEquals(6, maintAppState(quot));
        assertTrue(AppDriver.server().messages(5).stream().anyMatch(m -> "ReQuotTask".equals(m.get("msgType").getAsString())));
    }
    /**
     * The home list, state colours, the location-permission check and the route a started task
     * opens.
     */
    @Test
    public void rulesOfTheDriversList() {
        // Both tasks start now, so both appear on today's tab; only the started one is open.
        int started = seedTask(6, "");
        seedTask(9, "");
        HomePageActivity home = AppDriver.login("13800000002", "abc12345");
        // the home page lists the open tasks only
        waitUntil("the home list", 5000, () -> texts(home.findViewById(R.id.content_body_frame)).contains("已开始"));
        assertFalse(texts(home.findViewById(R.id.content_body_frame)).contains("已完成"));
        click(home, R.id.intraday_task_layout);
        IntradayTaskActivity screen = next(IntradayTaskActivity.class, 1000);
        ListView today = page(screen, 0, R.id.fragmen_intraday_task_list_view);
        waitUntil("today's tasks", 5000, () -> rows(today) == 2);
        // a running and a finished task in different colours
        int running = ((TextView) row(today, "已开始").findViewById(R.id.drviewtask_item_stateText)).getCurrentTextColor();
        assertTrue(running != ((TextView) row(today, "已完成").findViewById(R.id.drviewtask_item_stateText)).getCurrentTextColor());
        // without the location permissions no task opens
        tapRow(today, "已开始");
        AppDriver.settle(200);
        assertEquals("没有定位权限", toast());
        // The app asks for the permissions through the system's request intent, which no one
        // answers here.
        Intent asked = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();   // the system's question, declined
        assertEquals("android.content.pm.action.REQUEST_PERMISSIONS", asked.getAction());
        // Nothing else was started, so the task did not open.
        assertEquals(null, shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
        // a started task opens on the map guide
        grantLocation();
        tapRow(today, "已开始");
        Intent[] opened = new Intent[1];
        // The assignment inside the lambda keeps the intent popped from the queue for the
        // assertions below.
        waitUntil("the map guide", 5000, () -> (opened[0] = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null);
        assertEquals(TaskMapGuideActivity.class.getName(), opened[0].getComponent().getClassName());
        assertEquals(started, opened[0].getIntExtra("TASK_OID", 0));
    }

    /**
     * Eleven maintenance reviews across two pages, a reviewed quotation without action buttons,
     * and a free-text reject reason.
     */
    @Test
    public void rulesOfTheMaintenanceReviews() {
        String[] ids = new String[10];
        for (int i = 0; i < ids.length; i++) {
            ids[i] = seedMaintReview("保养" + i);
        }
        // A copy of the first review with a new id, state 2 and a time one minute (60000 ms)
        // earlier, on the same application and quotation.
        String reviewed = AppDriver.server().read(s -> {   // the first application's earlier review, already done
            JsonObject first = s.maintRewTasks.get(0).deepCopy();
            first.addProperty("taskId", String.valueOf(s.next("maintRewTask")));
            first.addProperty("state", 2);
            first.addProperty("createTimestamp", first.get("createTimestamp").getAsLong() - 60000);
            s.maintRewTasks.add(first);
            return first.get("taskId").getAsString();
        });
        // the list pages on the row's time and application: an application's older review follows on the next page
        HomePageActivity home = AppDriver.login("13800000007", "abc12345");
        click(home, R.id.leader_maintenance_layout);
        LeaderCheckMaintenanceActivity screen = next(LeaderCheckMaintenanceActivity.class, 1000);
        ((TabLayout) screen.findViewById(R.id.tab_layout)).getTabAt(2).select();
        ListView all = page(screen, 2, R.id.listView_common);
        // Ten reviews fill the first page of the all tab; the older copy comes on the next page,
        // making eleven.
        waitUntil("the first page", 5000, () -> rows(all) == 10);
        ((XListView) all).footer.performClick();
        waitUntil("the next page", 5000, () -> rows(all) == 11);
        // Position 11 must hold the older review of the first application, placed after all ten
        // newer ones.
        assertEquals(reviewed, ((com.solrator.anan_carmate.bean.MaintRewTaskSimData) all.getItemAtPosition(11)).getTaskId());

        // a reviewed quotation shows without the approve and reject buttons
        LeaderCheckMaintenanceDetailActivity done = openMaintReview(reviewed, "保养0");
        // Opened by the done review's id, the detail shows the first application's remark but
        // hides the approve button.
        assertFalse(done.findViewById(R.id.button_first).isShown());

        // a reject reason of one's own, through "其他"
        LeaderCheckMaintenanceDetailActivity detail = openMaintReview(ids[9], "保养9");
        click(detail, R.id.button_second);
        // The last child of the reason list is the free-text entry, as on the trip review.
        LinearLayout reasons = (LinearLayout) ShadowDialog.getLatestDialog().findViewById(R.id.or_ll_content);
        reasons.getChildAt(reasons.getChildCount() - 1).performClick();
        android.app.Dialog input = ShadowDialog.getLatestDialog();
        ((TextView) input.findViewById(R.id.sr_reason)).setText("请重新核价");
        input.findViewById(R.id.sr_button).performClick();
        waitUntil("rejected", 5000, () -> "审批成功".equals(toast()));
        JsonObject quot = quotTask(ids[9], true);
        assertEquals(6, quot.get("taskState").getAsInt());
        // The reason is stored on the maintenance application's flowList, not flowInfo as on
        // vehicle applications.
        String reason = AppDriver.server().read(s -> s.maintApps.stream().filter(a -> a.get("appOid").equals(quot.get("appOid"))).findFirst()
                .get().getAsJsonArray("flowList").get(0).getAsJsonObject().get("rejectedReason").getAsString());
        assertEquals("请重新核价", reason);
    }
}
