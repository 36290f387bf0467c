package com.solrator.anan_carmate;

import android.Manifest;
import android.app.Activity;
import android.content.ComponentName;
import android.content.Intent;
import android.location.Location;
import android.location.LocationManager;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.solrator.anan_carmate.net.NetErrorDialog;
import com.solrator.anan_carmate.ui.activity.TaskMapGuideActivity;
import com.solrator.anan_carmate.ui.activity.TaskResultsActivity;
import com.solrator.anan_carmate.ui.activity.appsdetail.ShowRoutlineImage;
import com.solrator.anan_carmate.ui.leader.activity.LeaderCheckDetailActivity;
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

    @Before
    public void setUp() {
        AppDriver.fresh();
    }

    private static void loginAs(String phone) {
        AppDriver.login(phone, "abc12345");
        shadowOf(RuntimeEnvironment.getApplication()).clearNextStartedActivities();
    }

    /** An application of user 1 with a review task for the reviewer; returns the task's id. */
    private static String seedReview(String dest, int reviewer, boolean lastStep) {
        return AppDriver.server().read(s -> {
            int oid = s.next("vehApp");
            long now = System.currentTimeMillis();
            s.vehApps.add(JsonParser.parseString("{appOid:" + oid + ",userOid:1,createTimestamp:" + now + ",state:1,isDeptApprove:0,"
                    + "orig:{locationName:'集团总部'},dest:{locationName:'" + dest + "'},startTimestamp:" + (now + 86400000L)
                    + ",isSingleTrip:true,riderCnt:1,reason:'公务出行',riderInfo:[{name:'钱敏',phoneNum:'13900000011',needSms:true}],"
                    + "flowInfo:[]}").getAsJsonObject());
            String id = String.valueOf(s.next("rewTask"));
            s.rewTasks.add(JsonParser.parseString("{taskId:'" + id + "',appOid:" + oid + ",reviewerOid:" + reviewer
                    + ",state:1,createTimestamp:" + now + ",isLastStep:" + lastStep + "}").getAsJsonObject());
            return id;
        });
    }

    /** A dispatched application of user 1 and driver 2's task in the given state; returns the task's oid. */
    private static int seedTask(int state, String extra) {
        return AppDriver.server().read(s -> {
            int oid = s.next("vehApp");
            long now = System.currentTimeMillis();
            s.vehApps.add(JsonParser.parseString("{appOid:" + oid + ",userOid:1,createTimestamp:" + now + ",state:" + state
                    + ",isDeptApprove:1,orig:{locationName:'集团总部',latitude:39.9087,longitude:116.3975},"
                    + "dest:{locationName:'国家会议中心',latitude:40.0017,longitude:116.392},startTimestamp:" + now
                    + ",isSingleTrip:true,riderCnt:1,reason:'会议接送',riderInfo:[{name:'钱敏',phoneNum:'13900000011',needSms:true}],"
                    + "flowInfo:[],driverOid:2,plateNum:'京A12345'}").getAsJsonObject());
            int task = s.next("drvTask");
            s.drvTasks.add(JsonParser.parseString("{taskOid:" + task + ",appOid:" + oid + ",driverOid:2,state:" + state
                    + ",createTimestamp:" + now + extra + "}").getAsJsonObject());
            return task;
        });
    }

    private static JsonObject where(String list, String key, Object value) {
        return AppDriver.server().read(s -> {
            java.util.List<JsonObject> rows = "drvTasks".equals(list) ? s.drvTasks : "rewTasks".equals(list) ? s.rewTasks : s.vehApps;
            for (JsonObject o : rows) {
                if (o.get(key).getAsString().equals(String.valueOf(value))) {
                    return o.deepCopy();
                }
            }
            return null;
        });
    }

    /** Plays the system's part in binding the map guide to its tracking service; returns the service. */
    private static RouteService routeService() {
        RouteService service = Robolectric.setupService(RouteService.class);
        shadowOf(RuntimeEnvironment.getApplication()).setComponentNameAndServiceForBindService(
                new ComponentName(RuntimeEnvironment.getApplication(), RouteService.class), service.onBind(null));
        return service;
    }

    private static Intent taskIntent(int taskOid, boolean fromMap) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), TaskResultsActivity.class);
        intent.putExtra("TASK_OID", taskOid);
        intent.putExtra("IS_FROM_NOTICE", false);
        intent.putExtra("IS_FROM_MAP", fromMap);
        return intent;
    }

    private static LeaderCheckDetailActivity openReview(String taskId, String dest) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), LeaderCheckDetailActivity.class);
        intent.putExtra("TASK_ID", taskId);
        LeaderCheckDetailActivity detail = launch(LeaderCheckDetailActivity.class, intent);
        waitUntil("review detail", 5000, () -> texts(detail.getWindow().getDecorView()).contains(dest));
        return detail;
    }

    @Test
    public void departmentApproverApprovesAndTheGroupApproverDispatches() {
        loginAs("13800000003");
        String taskId = seedReview("首都机场", 3, false);
        LeaderCheckDetailActivity detail = openReview(taskId, "首都机场");
        assertTrue(texts(detail.getWindow().getDecorView()).containsAll(java.util.Arrays.asList("张伟", "钱敏", "1人", "单程")));
        click(detail, R.id.btn_approved);
        waitUntil("approved", 5000, () -> "审批成功".equals(toast()));
        assertTrue(detail.isFinishing());
        int appOid = where("rewTasks", "taskId", taskId).get("appOid").getAsInt();
        assertEquals(2, where("vehApps", "appOid", appOid).get("state").getAsInt());
        JsonObject groupTask = AppDriver.server().read(s -> {
            for (JsonObject t : s.rewTasks) {
                if (t.get("appOid").getAsInt() == appOid && t.get("reviewerOid").getAsInt() == 6) {
                    return t.deepCopy();
                }
            }
            return null;
        });

        loginAs("13800000006");
        LeaderCheckDetailActivity group = openReview(groupTask.get("taskId").getAsString(), "首都机场");
        click(group, R.id.btn_approved);
        waitUntil("dispatched", 5000, () -> group.isFinishing());
        JsonObject app = where("vehApps", "appOid", appOid);
        assertEquals(5, app.get("state").getAsInt());
        JsonObject task = where("drvTasks", "appOid", appOid);
        assertEquals(5, task.get("state").getAsInt());
        assertEquals(app.get("driverOid").getAsInt(), task.get("driverOid").getAsInt());
        assertFalse(AppDriver.server().messages(task.get("driverOid").getAsInt()).isEmpty());
    }

    @Test
    public void approverRejectsWithAListedReason() {
        loginAs("13800000003");
        String taskId = seedReview("国家会议中心", 3, false);
        LeaderCheckDetailActivity detail = openReview(taskId, "国家会议中心");
        click(detail, R.id.btn_reject);
        String shown = AppDriver.dialogText();
        assertTrue(shown, shown.contains("用车时间冲突") && shown.contains("其他"));
        ShadowDialog.getLatestDialog().findViewById(R.id.dlg_reason_list_btn_ok).performClick();
        waitUntil("rejected", 5000, () -> "审批成功".equals(toast()));
        JsonObject app = where("vehApps", "appOid", where("rewTasks", "taskId", taskId).get("appOid").getAsInt());
        assertEquals(3, app.get("state").getAsInt());
        assertEquals("用车时间冲突", app.getAsJsonArray("flowInfo").get(0).getAsJsonObject().get("rejectedReason").getAsString());
    }

    @Test
    public void driverStartsATask() {
        loginAs("13800000002");
        int taskOid = seedTask(5, "");
        TaskResultsActivity results = launch(TaskResultsActivity.class, taskIntent(taskOid, false));
        View confirm = results.findViewById(R.id.confirm_button);
        waitUntil("task detail", 5000, () -> confirm.getVisibility() == View.VISIBLE);
        assertEquals("国家会议中心", ((TextView) results.findViewById(R.id.dest_text)).getText().toString());
        assertEquals("京A12345", ((TextView) results.findViewById(R.id.text_plate_num)).getText().toString());
        assertEquals(View.GONE, results.findViewById(R.id.form_layout).getVisibility());
        routeService();
        click(results, R.id.confirm_button);
        next(TaskMapGuideActivity.class, 5000);
        assertEquals(6, where("drvTasks", "taskOid", taskOid).get("state").getAsInt());
    }

    @Test
    public void driverSubmitsTheTripRecord() {
        loginAs("13800000002");
        int taskOid = seedTask(6, ",driverStartTimestamp:" + (System.currentTimeMillis() / 1000 - 3600));
        MyApplication.preferences.edit().putLong(taskOid + "mileage", 12345).commit();
        Intent intent = taskIntent(taskOid, true);
        intent.putExtra("ISDISSENT", "0");
        TaskResultsActivity results = launch(TaskResultsActivity.class, intent);
        waitUntil("task detail", 5000, () -> "12.3KM".equals(((TextView) results.findViewById(R.id.distance_text)).getText().toString()));
        type(results, R.id.fuel_fee_edit, "100");
        type(results, R.id.park_fee_edit, "20.5");
        assertEquals("120.5元", ((TextView) results.findViewById(R.id.total_fee_text)).getText().toString());
        type(results, R.id.garage_edit, "集团地下车库");
        click(results, R.id.add_rider_button);
        waitUntil("finished", 5000, () -> shadowOf(results).getResultCode() == Activity.RESULT_OK);
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        assertTrue(results.isFinishing());
        JsonObject task = where("drvTasks", "taskOid", taskOid);
        assertEquals(12345, task.get("mileage").getAsLong());
        assertEquals(120.5, task.get("sumFee").getAsDouble(), 0.001);
        assertEquals("集团地下车库", task.getAsJsonObject("garage").get("locationName").getAsString());
        assertEquals(8, task.get("state").getAsInt());
    }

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
        click(results, R.id.add_photo_button);
        assertTrue(AppDriver.dialogText().contains("是否放弃此次编辑?"));
        ShadowDialog.getLatestDialog().findViewById(R.id.confirm_button).performClick();
        assertTrue(results.isFinishing());

        TaskResultsActivity again = launch(TaskResultsActivity.class, intent);
        waitUntil("offer", 5000, () -> AppDriver.dialogText().contains("加载上次未提交的申请单?"));
        ShadowDialog.getLatestDialog().findViewById(R.id.confirm_button).performClick();
        assertEquals("高速拥堵", ((TextView) again.findViewById(R.id.remark_edit)).getText().toString());
        assertEquals("35.0", ((TextView) again.findViewById(R.id.road_fee_edit)).getText().toString());
        assertEquals("35.0元", ((TextView) again.findViewById(R.id.total_fee_text)).getText().toString());
        assertEquals(6, where("drvTasks", "taskOid", taskOid).get("state").getAsInt());
    }

    @Test
    public void driverViewsASubmittedTripAndItsRoute() {
        loginAs("13800000002");
        int taskOid = seedTask(8, ",driverStartTimestamp:1700000000,driverEndTimestamp:1700005400,mileage:8000,fuelFee:50,sumFee:50,"
                + "garage:{locationName:'集团地下车库'},routePhoto:{url:'http://localhost/files/route.png'}");
        TaskResultsActivity results = launch(TaskResultsActivity.class, taskIntent(taskOid, false));
        TextView distance = (TextView) results.findViewById(R.id.distance_text);
        waitUntil("task detail", 5000, () -> "8.0KM".equals(distance.getText().toString()));
        assertEquals("1小时30 分 ", ((TextView) results.findViewById(R.id.duration_text)).getText().toString());
        assertEquals("集团地下车库", ((TextView) results.findViewById(R.id.garage_edit)).getText().toString());
        assertFalse(results.findViewById(R.id.fuel_fee_edit).isEnabled());
        click(results, R.id.add_rider_button);
        Intent started = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(ShowRoutlineImage.class.getName(), started.getComponent().getClassName());
        assertEquals("http://localhost/files/route.png", started.getStringExtra("IAMGE_URL"));
        assertEquals(8, where("drvTasks", "taskOid", taskOid).get("state").getAsInt());
    }

    @Test
    public void driverEndsATripOnTheMap() {
        loginAs("13800000002");
        int taskOid = seedTask(6, ",driverStartTimestamp:" + (System.currentTimeMillis() / 1000 - 1800));
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        RouteService service = routeService();
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), TaskMapGuideActivity.class);
        intent.putExtra("TASK_OID", taskOid);
        TaskMapGuideActivity map = launch(TaskMapGuideActivity.class, intent);
        TextView car = (TextView) map.findViewById(R.id.task_detail_map_guide_carName);
        waitUntil("task detail", 5000, () -> "京A12345".equals(car.getText().toString()));
        LocationManager locations = (LocationManager) RuntimeEnvironment.getApplication().getSystemService(android.content.Context.LOCATION_SERVICE);
        double[][] fixes = {{39.9087, 116.3975}, {39.9127, 116.3975}, {39.9167, 116.3975}};
        for (double[] fix : fixes) {
            Location l = new Location(LocationManager.GPS_PROVIDER);
            l.setLatitude(fix[0]);
            l.setLongitude(fix[1]);
            l.setTime(System.currentTimeMillis());
            l.setElapsedRealtimeNanos(android.os.SystemClock.elapsedRealtimeNanos());
            shadowOf(locations).simulateLocation(l);
            ShadowLooper.idleMainLooper(3, TimeUnit.SECONDS);
        }
        ShadowLooper.idleMainLooper();
        assertEquals(3, service.getTraceLocations().size());
        click(map, R.id.taskMapGuideConfirm);
        assertTrue(AppDriver.dialogText().contains("确认要结束此行程?"));
        ShadowDialog.getLatestDialog().findViewById(R.id.confirm_button).performClick();
        View mapView = map.findViewById(R.id.mapView);
        android.graphics.Bitmap frame = android.graphics.Bitmap.createBitmap(480, 640, android.graphics.Bitmap.Config.ARGB_8888);
        waitUntil("distance", 10000, () -> {
            ShadowLooper.idleMainLooper(500, TimeUnit.MILLISECONDS);
            mapView.draw(new android.graphics.Canvas(frame));   // the display's frames, which draw the map
            return map.findViewById(R.id.pop_distance_text) != null;
        });
        assertEquals("0.9KM", ((TextView) map.findViewById(R.id.pop_distance_text)).getText().toString());
        click(map, R.id.pop_distance_accept);
        Intent started = null;
        for (long end = System.currentTimeMillis() + 5000; started == null && System.currentTimeMillis() < end; ) {
            ShadowLooper.idleMainLooper();
            started = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        }
        assertEquals(TaskResultsActivity.class.getName(), started.getComponent().getClassName());
        assertTrue(started.getBooleanExtra("IS_FROM_MAP", false));
        assertEquals("0", started.getSerializableExtra("ISDISSENT"));
        assertTrue(((com.solrator.anan_carmate.bean.ImgData) started.getSerializableExtra("IMAGE_DATA")).getUrl().startsWith("http"));
        assertEquals(889, MyApplication.preferences.getLong(taskOid + "mileage", 0), 5);
    }

    @Test
    public void rulesOfTheTripRecordAndTheReview() {
        // a fee over 1E8 yuan is not sent
        loginAs("13800000002");
        int taskOid = seedTask(6, ",driverStartTimestamp:" + (System.currentTimeMillis() / 1000 - 600));
        Intent intent = taskIntent(taskOid, true);
        intent.putExtra("ISDISSENT", "1");
        TaskResultsActivity results = launch(TaskResultsActivity.class, intent);
        waitUntil("task detail", 5000, () -> ((TextView) results.findViewById(R.id.dest_text)).length() > 0);
        assertEquals(View.VISIBLE, results.findViewById(R.id.dissent_layout).getVisibility());
        type(results, R.id.fuel_fee_edit, "200000000");
        click(results, R.id.add_rider_button);
        AppDriver.settle(300);
        assertEquals(6, where("drvTasks", "taskOid", taskOid).get("state").getAsInt());
        // a disputed distance ends the trip at state 7, for the car manager to correct
        type(results, R.id.fuel_fee_edit, "80");
        click(results, R.id.add_rider_button);
        waitUntil("finished", 5000, () -> shadowOf(results).getResultCode() == Activity.RESULT_OK);
        assertEquals(7, where("drvTasks", "taskOid", taskOid).get("state").getAsInt());

        // another driver's task is refused
        loginAs("13800000008");
        launch(TaskResultsActivity.class, taskIntent(taskOid, false));
        waitUntil("refusal", 5000, () -> AppDriver.dialogText().contains("只能查看自己的任务"));

        // a reject reason of one's own, through "其他"
        loginAs("13800000003");
        String taskId = seedReview("北京南站", 3, false);
        LeaderCheckDetailActivity detail = openReview(taskId, "北京南站");
        click(detail, R.id.btn_reject);
        LinearLayout reasons = (LinearLayout) ShadowDialog.getLatestDialog().findViewById(R.id.dlg_reason_list_layout);
        reasons.getChildAt(reasons.getChildCount() - 1).performClick();
        android.app.Dialog input = ShadowDialog.getLatestDialog();
        TextView edit = (TextView) input.findViewById(R.id.dlg_reason_input_edit);
        edit.setText("行程已取消");
        input.findViewById(R.id.dlg_reason_input_confirm).performClick();
        waitUntil("rejected", 5000, () -> "审批成功".equals(toast()));
        JsonObject app = where("vehApps", "appOid", where("rewTasks", "taskId", taskId).get("appOid").getAsInt());
        assertEquals("行程已取消", app.getAsJsonArray("flowInfo").get(0).getAsJsonObject().get("rejectedReason").getAsString());
    }
}
