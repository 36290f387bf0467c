/*
 * Drives the app's vehicle-application screens under Robolectric as a logged-in normal user,
 * against the server that AppDriver starts. Tests put applications straight into the server's
 * state with seedApp, open the apply, list, detail, rate and photo screens with launch and next,
 * and check both the views and the JSON the server stores. When a started screen hands back a
 * result, deliver passes that screen's result code and intent to the caller's onActivityResult
 * under the request code the caller used. Every test depends on login having run first.
 * Destinations get a System.nanoTime suffix so a test's own rows can be told apart from rows other
 * tests seeded.
 */
package com.solrator.anan_carmate;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ListView;
import android.widget.TextView;

import com.github.jjobes.slidedatetimepicker.SlideDateTimeDialogFragment;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.solrator.anan_carmate.net.NetUtil;
import com.solrator.anan_carmate.ui.activity.ApplicationDetailActivity;
import com.solrator.anan_carmate.ui.activity.ApplyCarActivity;
import com.solrator.anan_carmate.ui.activity.ApplyCarChooseMapActivity;
import com.solrator.anan_carmate.ui.activity.ApplyCarReasonActivity;
import com.solrator.anan_carmate.ui.activity.LoginActivity;
import com.solrator.anan_carmate.ui.activity.MyApplicationActivity;
import com.solrator.anan_carmate.ui.activity.PhotoActivity;
import com.solrator.anan_carmate.ui.activity.RateActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.List;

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

/** A normal user's vehicle applications: apply, list, detail, cancel, call, rate, photos. */
@RunWith(RobolectricTestRunner.class)
public class VehAppsTest {

    /**
     * Runs before each test so that every screen a test opens acts for the logged-in user, and the
     * user's name and phone are already filled in where the tests expect them.
     */
    @Before
    public void login() {
        // Called before the login screen exists, so the login request has a server to reach.
        AppDriver.server();
        LoginActivity login = launch(LoginActivity.class, null);
        type(login, R.id.et_login_phone_num, "13800000001");
        type(login, R.id.et_login_password, "abc12345");
        click(login, R.id.login_confirm);
        // Waits up to 5000 ms for the success toast; nothing later in the test is meaningful if
        // login has not finished.
        waitUntil("login", 5000, () -> "登录成功".equals(toast()));
        // Empties the queue of activities started so far, so that the next() and
        // getNextStartedActivity calls in a test see only what that test started, such as the dial
        // intent in callTheDriverDialsTheDriversNumber.
        shadowOf(RuntimeEnvironment.getApplication()).clearNextStartedActivities();
    }

    /** Adds an application of user 1 as the workflow would have left it; returns its appOid. */
    private static int seedApp(String dest, int state, String extra) {
        // Builds the record inside server().read and returns the lambda's value, the new appOid,
        // to the caller.
        return AppDriver.server().read(s -> {
            int oid = s.next("vehApp");
            JsonObject a = JsonParser.parseString("{appOid:" + oid + ",userOid:1,createTimestamp:" + System.currentTimeMillis()
                    + ",state:" + state + ",isDeptApprove:0,orig:{locationName:'集团总部'},dest:{locationName:'" + dest + "'},"
                    + "startTimestamp:" + (System.currentTimeMillis() + 86400000L) + ",isSingleTrip:true,riderCnt:1,reason:'公务出行',"
                    + "riderInfo:[{name:'钱敏',phoneNum:'13900000011',needSms:true}],flowInfo:[{name:'张伟',result:'提交申请',timestamp:"
                    + System.currentTimeMillis() + "}]" + extra + "}").getAsJsonObject();
            // Appended last, so a seeded record is the newest entry in vehApps.
            s.vehApps.add(a);
            return oid;
        });
    }

    /**
     * Linear search of the stored applications by appOid.
     */
    private static JsonObject app(int appOid) {
        for (JsonObject a : AppDriver.server().vehApps()) {
            if (a.get("appOid").getAsInt() == appOid) {
                return a;
            }
        }
        // No match gives null, so a caller that chains .get on the result fails with a
        // NullPointerException.
        return null;
    }

    /** Plays the started screen's part in a result: delivers what it set to the caller. */
    private static void deliver(Activity caller, int requestCode, Activity callee) {
        // The callee must already have called setResult. requestCode has to be the one the caller
        // started it with: 1000 for the origin, 1001 for the destination, 1003 for the remark, as
        // the tests use them.
        shadowOf(caller).callOnActivityResult(requestCode, shadowOf(callee).getResultCode(), shadowOf(callee).getResultIntent());
    }

    /**
     * Fills the origin or destination row through the real map chooser, with a keyword search and
     * the first hit.
     */
    private static void pickPlace(ApplyCarActivity apply, int row, int requestCode, String keyword) {
        click(apply, row);
        // Waits up to 2000 ms for the chooser to be started by the row click.
        ApplyCarChooseMapActivity map = next(ApplyCarChooseMapActivity.class, 2000);
        type(map, R.id.et_map_keyword, keyword);
        click(map, R.id.btn_map_search);
        ListView results = (ListView) map.findViewById(R.id.lv_map_result);
        // The search answers asynchronously, so this waits up to 3000 ms for at least one result
        // row.
        waitUntil("places", 3000, () -> results.getAdapter().getCount() > 0);
        // Takes the first result. Its name can differ from the keyword: searching for 天安门 stores
        // 天安门广场, as the submit test checks.
        results.performItemClick(results.getAdapter().getView(0, null, results), 0, 0);
        // Choosing a place must finish the chooser; deliver then reads the result the chooser set.
        assertTrue(map.isFinishing());
        deliver(apply, requestCode, map);
    }

    /** Opens the date-time picker of the row, moves it by the given days from now and confirms. */
    private static void pickTime(ApplyCarActivity apply, int row, int days) {
        // The row click shows the picker fragment, which is then found by its tag.
        click(apply, row);
        SlideDateTimeDialogFragment picker = (SlideDateTimeDialogFragment) apply.getSupportFragmentManager()
                .findFragmentByTag("slideDateTimeDialogFragment");
        // Shifts today's date by days. For example, -1 gives yesterday, which the form rejects
        // with a toast. Only the date is changed; the picker's time of day stays as it was.
        Calendar when = Calendar.getInstance();
        when.add(Calendar.DAY_OF_MONTH, days);
        picker.getDatePicker().updateDate(when.get(Calendar.YEAR), when.get(Calendar.MONTH), when.get(Calendar.DAY_OF_MONTH));
        ((AlertDialog) picker.getDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Gives work posted by the confirm click a short time to run before the caller reads a
        // toast.
        AppDriver.settle(50);
    }

    /**
     * Picks the first reason offered in the reason dialog.
     */
    private static void pickReason(ApplyCarActivity apply) {
        click(apply, R.id.layout_apply_car_reason);
        waitUntil("reason dialog", 3000, () -> AppDriver.dialogText().contains("公务出行"));
        // Waiting for the dialog text makes sure the reason list has loaded before its first child
        // is clicked.
        Dialog dialog = ShadowDialog.getLatestDialog();
        ((ViewGroup) dialog.findViewById(R.id.container_apply_car_reason_list)).getChildAt(0).performClick();
        dialog.findViewById(R.id.bt_reason_confirm).performClick();
    }

    /**
     * Only the first rider row is filled. A second call overwrites that same row, which
     * formChecksShowTheirToasts uses to try one wrong value at a time.
     */
    private static void rider(ApplyCarActivity apply, String name, String phone) {
        View row = ((ViewGroup) apply.findViewById(R.id.container_apply_car_notify_member)).getChildAt(0);
        ((TextView) row.findViewById(R.id.editText_apply_car_notify_name)).setText(name);
        ((TextView) row.findViewById(R.id.editText_apply_car_notify_phone)).setText(phone);
    }

    @Test
    public void applyWithPlacesFromTheMapGoesToTheDepartmentApprover() {
        // The applicant name is read before anything is typed, so it must come from the login.
        ApplyCarActivity apply = launch(ApplyCarActivity.class, null);
        assertEquals("张伟", ((TextView) apply.findViewById(R.id.textview_apply_car_user_name)).getText().toString());
        pickPlace(apply, R.id.layout_apply_car_from, 1000, "北京南站");
        pickPlace(apply, R.id.layout_apply_car_to, 1001, "天安门");
        assertEquals("北京南站", ((TextView) apply.findViewById(R.id.textview_apply_car_from)).getText().toString());
        // Choosing a round trip makes the return time part of the form, and the return time must
        // be later than the start.
        click(apply, R.id.rdb_apply_car_double_way);
        pickTime(apply, R.id.layout_apply_car_time_start, 1);
        pickTime(apply, R.id.layout_apply_car_time_end, 2);
        type(apply, R.id.edittext_apply_car_passengers, "2");
        pickReason(apply);
        click(apply, R.id.layout_apply_car_remarks);
        ApplyCarReasonActivity remark = next(ApplyCarReasonActivity.class, 1000);
        type(remark, R.id.editText_content, "请提前到达");
        click(remark, R.id.btn_reason_confirm);
        // The remark screen's result goes back under request code 1003.
        deliver(apply, 1003, remark);
        rider(apply, "钱敏", "13900000011");
        // Choosing yes sets needSms to true on the rider, as the riderInfo check below expects.
        click(apply, R.id.rdb_apply_car_notify_yes);

        click(apply, R.id.textview_apply_car_confirm);
        waitUntil("submitted", 5000, () -> "申请成功".equals(toast()));
        // A successful submit closes the form.
        assertTrue(apply.isFinishing());

        List<JsonObject> apps = AppDriver.server().vehApps();
        // The newest entry in vehApps is taken as the one just submitted.
        JsonObject a = apps.get(apps.size() - 1);
        assertEquals(1, a.get("userOid").getAsInt());
        assertEquals(1, a.get("state").getAsInt());
        assertEquals("北京南站", a.getAsJsonObject("orig").get("locationName").getAsString());
        assertEquals("天安门广场", a.getAsJsonObject("dest").get("locationName").getAsString());
        assertFalse(a.get("isSingleTrip").getAsBoolean());
        assertTrue(a.get("returnTimestamp").getAsLong() > a.get("startTimestamp").getAsLong());
        assertEquals("公务出行", a.get("reason").getAsString());
        assertEquals("请提前到达", a.get("remark").getAsString());
        assertEquals("[{\"name\":\"钱敏\",\"phoneNum\":\"13900000011\",\"needSms\":true}]", a.get("riderInfo").toString());
        // Looks in rewTasks for the task made for this application; 0 means none was found, which
        // fails the check against 3.
        int reviewer = AppDriver.server().read(s -> {
            for (JsonObject t : s.rewTasks) {
                if (t.get("appOid").equals(a.get("appOid"))) {
                    return t.get("reviewerOid").getAsInt();
                }
            }
            return 0;
        });
        assertEquals(3, reviewer);
    }

    @Test
    public void formChecksShowTheirToasts() {
        ApplyCarActivity apply = launch(ApplyCarActivity.class, null);
        // Submitting an empty form is refused before anything is sent.
        click(apply, R.id.textview_apply_car_confirm);
        assertEquals("输入信息有误,请检查", toast());
        // The return time cannot be picked before a start time exists.
        click(apply, R.id.layout_apply_car_time_end);
        assertEquals("请先选择开始时间", toast());
        pickTime(apply, R.id.layout_apply_car_time_start, -1);
        assertEquals("必须大于系统时间", toast());
        // Start in 2 days and return in 1 day gives a return earlier than the start, so the next
        // pick is refused; 3 days is then accepted.
        pickTime(apply, R.id.layout_apply_car_time_start, 2);
        click(apply, R.id.rdb_apply_car_double_way);
        pickTime(apply, R.id.layout_apply_car_time_end, 1);
        assertEquals("返回时间必须大于开始时间", toast());
        pickTime(apply, R.id.layout_apply_car_time_end, 3);

        // the places as the chooser returns them
        Intent place = new Intent().putExtra("LOCATION_DATA", location("北京站"));
        // One intent serves both origin (1000) and destination (1001), which skips the map chooser
        // entirely.
        shadowOf(apply).callOnActivityResult(1000, Activity.RESULT_OK, place);
        shadowOf(apply).callOnActivityResult(1001, Activity.RESULT_OK, place);
        type(apply, R.id.edittext_apply_car_passengers, "1");
        pickReason(apply);
        // A 7-digit phone fails the phone check. The next lines clear the name to reach the name
        // check, then restore valid values.
        rider(apply, "钱敏", "1390000");
        click(apply, R.id.textview_apply_car_confirm);
        assertEquals("乘车人手机号码有误", toast());
        rider(apply, "", "13900000011");
        click(apply, R.id.textview_apply_car_confirm);
        assertEquals("乘车人姓名不能为空", toast());
        rider(apply, "钱敏", "13900000011");
        // With one passenger typed and one rider row filled, the add-rider button answers with
        // this toast.
        click(apply, R.id.rl_add_member);
        assertEquals("请修改乘车人数", toast());
    }

    /**
     * Only the location name is set, which is the field the form shows and these tests check.
     */
    private static com.solrator.anan_carmate.bean.ServiceLocationData location(String name) {
        com.solrator.anan_carmate.bean.ServiceLocationData l = new com.solrator.anan_carmate.bean.ServiceLocationData();
        l.setLocationName(name);
        return l;
    }

    @Test
    public void unsubmittedDraftIsOfferedOnTheNextOpen() {
        ApplyCarActivity apply = launch(ApplyCarActivity.class, null);
        // Both places are set by results sent straight to the form, without opening the chooser.
        shadowOf(apply).callOnActivityResult(1000, Activity.RESULT_OK, new Intent().putExtra("LOCATION_DATA", location("北京站")));
        shadowOf(apply).callOnActivityResult(1001, Activity.RESULT_OK, new Intent().putExtra("LOCATION_DATA", location("北京南站")));
        pickTime(apply, R.id.layout_apply_car_time_start, 1);
        type(apply, R.id.edittext_apply_car_passengers, "1");
        pickReason(apply);
        // Stopping the server makes the submit fail, so the filled form stays unsent.
        AppDriver.stopServer();
        try {
            click(apply, R.id.textview_apply_car_confirm);
            waitUntil("network error", 5000, () -> AppDriver.dialogText().contains("网络连接失败"));
        } finally {
            // Restarts the server even when the wait fails, so the reload below and later tests
            // have a server.
            AppDriver.server();
        }
        // Dismisses the network-error dialog so the back press reaches the abandon prompt.
        ShadowDialog.getLatestDialog().findViewById(R.id.confirm_button).performClick();
        apply.onBackPressed();
        assertTrue(AppDriver.dialogText().contains("是否放弃此次编辑?"));
        ShadowDialog.getLatestDialog().findViewById(R.id.confirm_button).performClick();   // 保存
        assertTrue(apply.isFinishing());

        // A fresh form offers the saved draft; confirming fills it with the earlier destination
        // and reason.
        ApplyCarActivity again = launch(ApplyCarActivity.class, null);
        assertTrue(AppDriver.dialogText().contains("加载上次未提交的申请单?"));
        ShadowDialog.getLatestDialog().findViewById(R.id.confirm_button).performClick();
        assertEquals("北京南站", ((TextView) again.findViewById(R.id.textview_apply_car_to)).getText().toString());
        assertEquals("公务出行", ((TextView) again.findViewById(R.id.textview_apply_car_reason)).getText().toString());
    }

    /** The rows of the list as "route state" texts. */
    private static List<String> rows(MyApplicationActivity list) {
        ListView lv = (ListView) list.findViewById(R.id.lv);
        List<String> out = new ArrayList<>();
        for (int i = 0; i < lv.getAdapter().getCount(); i++) {
            View row = lv.getAdapter().getView(i, null, lv);
            if (row != null && row.findViewById(R.id.recipient_text) != null) {
                out.add(((TextView) row.findViewById(R.id.recipient_text)).getText() + " "
                        + ((TextView) row.findViewById(R.id.state_tag)).getText());
            }
        }
        return out;
    }

    @Test
    public void myApplicationsListsTheStatesAndFiltersByStateGroup() {
        // Suffixes keep these three rows apart from rows seeded by other tests.
        String a = "甲地" + System.nanoTime(), b = "乙地" + System.nanoTime(), c = "丙地" + System.nanoTime();
        // States 1, 9 and 6 show as 待审批, 已完成 and 行程中; state 9 also gets rating data.
        seedApp(a, 1, "");
        seedApp(b, 9, ",rateInfo:{score:5,remark:'',intention:true}");
        seedApp(c, 6, ",driverOid:2,plateNum:'京A12345'");
        MyApplicationActivity list = launch(MyApplicationActivity.class, null);
        // The list loads asynchronously, so the test waits up to 5000 ms for all three rows.
        waitUntil("rows", 5000, () -> rows(list).containsAll(Arrays.asList(a + " 待审批", b + " 已完成", c + " 行程中")));

        AppDriver.filter(list, 1);   // 审批中: states 1, 2, 4
        // Each filter check wants its own row shown and another group's row gone.
        waitUntil("in review", 5000, () -> rows(list).contains(a + " 待审批") && !rows(list).contains(b + " 已完成"));
        AppDriver.filter(list, 4);   // 行程中: states 6, 7
        waitUntil("on the trip", 5000, () -> rows(list).contains(c + " 行程中") && !rows(list).contains(a + " 待审批"));
        AppDriver.filter(list, 6);   // 已完成: state 9
        waitUntil("done", 5000, () -> rows(list).contains(b + " 已完成") && !rows(list).contains(c + " 行程中"));
        AppDriver.filter(list, 0);   // 全部
        waitUntil("all", 5000, () -> rows(list).containsAll(Arrays.asList(a + " 待审批", b + " 已完成", c + " 行程中")));
    }

    /** Taps a day of the date picker the popup's date field opens; next month first if asked. */
    private static void pickDay(MyApplicationActivity list, int dateField, boolean nextMonth, int day) {
        // The date field lives in the newest popup window, opened by the right title button.
        View popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
        popup.findViewById(dateField).performClick();
        // The picker's child 0 is the header, and its child 2 is taken as the next-month button.
        ViewGroup picker = (ViewGroup) ShadowDialog.getLatestDialog().findViewById(R.id.date_picker);
        if (nextMonth) {
            ((ViewGroup) picker.getChildAt(0)).getChildAt(2).performClick();
        }
        // Rows of day cells start at child 2. Each cell is tagged with its day as an Integer. The
        // first cell whose tag equals day is clicked; if none matches, nothing is clicked.
        // Integer.valueOf(day).equals(tag) also copes with untagged cells, whose tag is null.
        for (int i = 2; i < picker.getChildCount(); i++) {
            ViewGroup line = (ViewGroup) picker.getChildAt(i);
            for (int j = 0; j < line.getChildCount(); j++) {
                if (Integer.valueOf(day).equals(line.getChildAt(j).getTag())) {
                    line.getChildAt(j).performClick();
                    return;
                }
            }
        }
    }

    @Test
    public void myApplicationsPagesByTensAndFiltersByDateRange() {
        String p = "页" + System.nanoTime() + "-";
        // Eleven rows are one more than a page of ten, so the last one seeded falls onto the
        // second page.
        for (int i = 0; i < 11; i++) {
            seedApp(p + i, 1, "");
        }
        String old = "旧" + System.nanoTime();
        // The old row is three days old (3 × 86400000 ms), so the today-only filter below leaves
        // it out.
        seedApp(old, 1, ",createTimestamp:" + (System.currentTimeMillis() - 3 * 86400000L));
        MyApplicationActivity list = launch(MyApplicationActivity.class, null);
        waitUntil("first page", 5000, () -> rows(list).contains(p + "10 待审批"));
        // The first page has ten rows, with the newest seeded row (10) on it and the oldest (0)
        // not yet on it.
        assertEquals(10, rows(list).size());
        assertFalse(rows(list).contains(p + "0 待审批"));
        AppDriver.settle(1000);   // the screen loads on create and again on resume: both replies land first
        ((com.solrator.anan_carmate.myviews.XListView) list.findViewById(R.id.lv)).footer.performClick();
        // A click on the list footer loads the next page, which brings row 0 and the three-day-old
        // row.
        waitUntil("next page", 5000, () -> rows(list).contains(p + "0 待审批") && rows(list).contains(old + " 待审批"));

        // Opens the sort popup that holds the start and end date fields.
        list.findViewById(R.id.ti_right_container).performClick();
        // Day 1 of next month is in the future, so the filter refuses it with a toast.
        pickDay(list, R.id.tv_home_sort_start_date, true, 1);
        assertEquals("筛选时间不能是未来时间", toast());
        // Today's day of the month, in the current month.
        pickDay(list, R.id.tv_home_sort_start_date, false, Calendar.getInstance().get(Calendar.DAY_OF_MONTH));
        shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView()
                .findViewById(R.id.btn_home_sort_confirm).performClick();
        // Once confirmed, only rows created today stay, so the three-day-old row goes.
        waitUntil("today only", 5000, () -> rows(list).contains(p + "10 待审批") && !rows(list).contains(old + " 待审批"));
    }

    @Test
    public void detailShowsRouteRidersApplierDriverCarAndFlow() {
        String dest = "丁地" + System.nanoTime();
        // State 5 shows as 待出车. driverOid 2 and the plate give the detail a driver and a car to
        // show.
        seedApp(dest, 5, ",driverOid:2,plateNum:'京A12345'");
        MyApplicationActivity list = launch(MyApplicationActivity.class, null);
        waitUntil("row", 5000, () -> rows(list).contains(dest + " 待出车"));
        // Finds the row by its destination text and opens the detail from its button.
        AppDriver.row(list, R.id.recipient_text, dest).findViewById(R.id.detail_button).performClick();
        ApplicationDetailActivity detail = next(ApplicationDetailActivity.class, 5000);
        waitUntil("detail", 5000, () -> dest.equals(text(detail, R.id.tv_app_end_m)));
        assertEquals("已派车，等待出车", text(detail, R.id.tv_status));
        assertEquals("集团总部", text(detail, R.id.tv_app_start_m));
        assertEquals("1人", text(detail, R.id.tv_rider_num_m));
        assertEquals("行政部", text(detail, R.id.tv_veh_dept_m));
        // The rider list is expanded before its texts are read.
        click(detail, R.id.rl_expand_button);
        assertTrue(texts(detail.findViewById(R.id.ll_rider_list)).containsAll(Arrays.asList("钱敏", "13900000011")));
        assertEquals("张伟", text(detail, R.id.applier_name_text));
        assertEquals("13800000001", text(detail, R.id.applier_phone_text));
        assertEquals("李强", text(detail, R.id.driver_name_text));
        assertEquals("13800000002", text(detail, R.id.driver_phone_text));
        assertEquals("京A12345", text(detail, R.id.car_plate_num_text));
        ListView flow = (ListView) detail.findViewById(R.id.lv_flow);
        // The first flow entry is the one seedApp wrote.
        assertEquals("提交申请", ((TextView) flow.getAdapter().getView(0, null, flow).findViewById(R.id.tv_flow_result)).getText().toString());
    }

    @Test
    public void anApplicationWithoutAStateIsListedAndItsDetailShowsItsCar() {
        String dest = "戊地" + System.nanoTime();
        int oid = seedApp(dest, 5, ",driverOid:2,plateNum:'京A12345'");
        // Drops the state key from the stored record, so the screens see an application with no
        // state at all.
        AppDriver.server().read(s -> s.vehApps.stream().filter(a -> a.get("appOid").getAsInt() == oid).findFirst().get().remove("state"));
        try {
            MyApplicationActivity list = launch(MyApplicationActivity.class, null);
            // With no state, the row's tag is empty and the row reads as the destination plus a
            // space.
            waitUntil("row", 5000, () -> rows(list).contains(dest + " "));
            AppDriver.row(list, R.id.recipient_text, dest).findViewById(R.id.detail_button).performClick();
            ApplicationDetailActivity detail = next(ApplicationDetailActivity.class, 5000);
            waitUntil("detail", 5000, () -> dest.equals(text(detail, R.id.tv_app_end_m)));
            assertEquals("京A12345", text(detail, R.id.car_plate_num_text));
        } finally {
            // Removes the record even when the test fails, so later list tests never meet a row
            // without a state.
            AppDriver.server().read(s -> s.vehApps.removeIf(a -> a.get("appOid").getAsInt() == oid));
        }
    }

    private static String text(Activity activity, int id) {
        // Fails with a ClassCastException if the view is not a TextView.
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    @Test
    public void cancelFromTheRowMakesItCancelled() {
        String dest = "戊地" + System.nanoTime();
        int oid = seedApp(dest, 1, "");
        MyApplicationActivity list = launch(MyApplicationActivity.class, null);
        waitUntil("row", 5000, () -> rows(list).contains(dest + " 待审批"));
        // On a row in state 1 the action button is the cancel action; a confirm dialog comes
        // first, then a dialog of reasons.
        AppDriver.row(list, R.id.recipient_text, dest).findViewById(R.id.action_button).performClick();
        assertTrue(AppDriver.dialogText().contains("确定需要取消用车申请吗?"));
        ShadowDialog.getLatestDialog().findViewById(R.id.confirm_button).performClick();
        Dialog reasons = ShadowDialog.getLatestDialog();
        // The second reason line is chosen, and its text is stored as cancelReason.
        reasons.findViewById(R.id.text_line_2).performClick();
        reasons.findViewById(R.id.confirm_buttom).performClick();
        waitUntil("cancelled", 5000, () -> rows(list).contains(dest + " 已取消"));
        assertEquals("取消行程", app(oid).get("cancelReason").getAsString());
        // Once cancelled, the row has no action button left.
        assertEquals(View.GONE, AppDriver.row(list, R.id.recipient_text, dest).findViewById(R.id.action_button).getVisibility());

        // The detail can also be opened directly with the appOid extra, without going through the
        // list.
        ApplicationDetailActivity detail = launch(ApplicationDetailActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), ApplicationDetailActivity.class).putExtra("appOid", oid));
        waitUntil("detail", 5000, () -> "申请已取消".equals(text(detail, R.id.tv_status)));
        assertEquals("取消行程", text(detail, R.id.tv_status_reason));
    }

    @Test
    public void callTheDriverDialsTheDriversNumber() {
        String dest = "己地" + System.nanoTime();
        // driverOid 8 makes the dialog and the dial intent carry that driver's number.
        seedApp(dest, 5, ",driverOid:8,plateNum:'京B67890'");
        // The permission is granted first, so pressing the call button can start the ACTION_CALL
        // intent.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CALL_PHONE);
        MyApplicationActivity list = launch(MyApplicationActivity.class, null);
        waitUntil("row", 5000, () -> rows(list).contains(dest + " 待出车"));
        AppDriver.row(list, R.id.recipient_text, dest).findViewById(R.id.action_button).performClick();
        assertTrue(AppDriver.dialogText().contains("呼叫司机：13800000008"));
        ShadowDialog.getLatestDialog().findViewById(R.id.call_button).performClick();
        // The started-activity queue was cleared at login, so the next entry is the dial intent.
        Intent call = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(Intent.ACTION_CALL, call.getAction());
        assertEquals("tel:13800000008", call.getDataString());
    }

    @Test
    public void rateAFinishedTripAndTheDetailShowsIt() {
        String dest = "庚地" + System.nanoTime();
        // State 8 is the one this test rates from; after rating it becomes 9.
        int oid = seedApp(dest, 8, ",driverOid:2,plateNum:'京A12345'");
        Intent open = new Intent(RuntimeEnvironment.getApplication(), ApplicationDetailActivity.class).putExtra("appOid", oid);
        ApplicationDetailActivity detail = launch(ApplicationDetailActivity.class, open);
        waitUntil("detail", 5000, () -> dest.equals(text(detail, R.id.tv_app_end_m)));
        click(detail, R.id.ll_rate);
        RateActivity rate = next(RateActivity.class, 1000);
        click(rate, R.id.iv_star4);
        // The spaces around the remark are trimmed in the stored rateInfo.
        type(rate, R.id.et_rate, " 驾驶平稳 ");
        // This choice stores intention as false.
        click(rate, R.id.iv_next_time_will);
        click(rate, R.id.btn_confirm);
        waitUntil("rated", 5000, () -> "评论成功".equals(toast()));
        assertTrue(rate.isFinishing());
        JsonObject a = app(oid);
        assertEquals(9, a.get("state").getAsInt());
        assertEquals("{\"score\":4,\"remark\":\"驾驶平稳\",\"intention\":false}", a.get("rateInfo").toString());

        ApplicationDetailActivity again = launch(ApplicationDetailActivity.class, open);
        waitUntil("rating shown", 5000, () -> "驾驶平稳".equals(text(again, R.id.tv_remark)));
        // Four stars are shown and the fifth is hidden but keeps its space. rl_rate_1 is gone once
        // a rating exists.
        assertEquals(View.VISIBLE, again.findViewById(R.id.iv_rate4).getVisibility());
        assertEquals(View.INVISIBLE, again.findViewById(R.id.iv_rate5).getVisibility());
        assertEquals(View.GONE, again.findViewById(R.id.rl_rate_1).getVisibility());
    }

    @Test
    public void photosPageAndReturnTheUncheckedOnes() {
        Intent open = new Intent(RuntimeEnvironment.getApplication(), PhotoActivity.class)
                .putStringArrayListExtra("BUNDLE_DATE", new ArrayList<>(Arrays.asList("/sdcard/a.png", "/sdcard/b.png", "/sdcard/c.png")))
                .putExtra("CLICK_POSITION", 1);
        PhotoActivity photos = launch(PhotoActivity.class, open);
        assertEquals("2/3", text(photos, R.id.centerTitle));
        ViewPager pager = (ViewPager) photos.findViewById(R.id.vpPhoto);
        pager.setCurrentItem(2);
        // The pager's last child is taken as page 3's view. Unchecking it drops the count from 3
        // to 2, so every photo starts checked.
        assertEquals("3/3", text(photos, R.id.centerTitle));
        ((CheckBox) pager.getChildAt(pager.getChildCount() - 1).findViewById(R.id.cbDelete)).setChecked(false);
        assertEquals("2", text(photos, R.id.count));
        click(photos, R.id.btnDelete);
        assertEquals(Activity.RESULT_OK, shadowOf(photos).getResultCode());
        // Deleting returns the positions that were unchecked, here only 2.
        assertEquals(Arrays.asList(2), shadowOf(photos).getResultIntent().getIntegerArrayListExtra("DELETE_IMAGE_POSITIONS"));

        // The same photos in preview mode hide the toolbar with its delete controls.
        PhotoActivity preview = launch(PhotoActivity.class, new Intent(open).putExtra("IS_PREVIEW_MODEL", true));
        assertEquals(View.GONE, preview.findViewById(R.id.photo_browse_toolbar).getVisibility());
    }
}
