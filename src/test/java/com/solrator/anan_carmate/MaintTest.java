/*
 * Drives a driver's maintenance flow under Robolectric: applying with a photo, listing and
 * filtering applications, the detail page, starting a repair and sending the check, and keeping an
 * unsent form as a draft. Each test starts logged in as the driver account set up by driver().
 * seed() writes applications straight into the server's maintApps, and apps() and app() read them
 * back as copies. addPhoto simulates a gallery pick end to end and waits for the upload to reach
 * the server. rows(), shown() and steps() flatten views to strings, so assertions compare plain
 * text.
 */
package com.solrator.anan_carmate;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.location.Location;
import android.location.LocationManager;
import android.net.Uri;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.github.jjobes.slidedatetimepicker.SlideDateTimeDialogFragment;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.solrator.anan_carmate.ui.activity.ApplyCarReasonActivity;
import com.solrator.anan_carmate.ui.maintenance.MaintApplyActivity;
import com.solrator.anan_carmate.ui.maintenance.MaintDetailActivity;
import com.solrator.anan_carmate.ui.maintenance.MaintDetailNavigationActivity;
import com.solrator.anan_carmate.ui.maintenance.MyMaintAppActivity;
import com.solrator.anan_carmate.utils.FileUtils;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.List;

import static com.solrator.anan_carmate.AppDriver.click;
import static com.solrator.anan_carmate.AppDriver.launch;
import static com.solrator.anan_carmate.AppDriver.next;
import static com.solrator.anan_carmate.AppDriver.toast;
import static com.solrator.anan_carmate.AppDriver.type;
import static com.solrator.anan_carmate.AppDriver.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** A driver's maintenance applications: apply, list, detail, start the repair, check-in feedback. */
@RunWith(RobolectricTestRunner.class)
public class MaintTest {

    /**
     * Runs before every test and is also called again by keepDraftWithoutServer to reset and log
     * in once more.
     */
    @Before
    public void driver() {
        AppDriver.fresh();
        shadowOf(RuntimeEnvironment.getApplication()).clearNextStartedActivities();
        AppDriver.login("13800000002", "abc12345");
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE);
        // Cleared again after login, so a later next() or getNextStartedActivityForResult() only
        // sees activities started by the test itself, not the home screen. Storage read permission
        // is granted beforehand for the photo picks.
        shadowOf(RuntimeEnvironment.getApplication()).clearNextStartedActivities();
    }

    /**
     * Copies each application inside the read, so the test holds snapshots that later server
     * changes do not touch.
     */
    private static List<JsonObject> apps() {
        return AppDriver.server().read(s -> {
            List<JsonObject> c = new ArrayList<>();
            for (JsonObject a : s.maintApps) c.add(a.deepCopy());
            return c;
        });
    }

    /** Picks a picture from the gallery into the picture control under root, and waits for its upload. */
    private static void addPhoto(Activity activity, int root, String name) {
        // The server's file count before the pick is the baseline for detecting this upload. A
        // pick that uploads nothing makes the wait below time out.
        int before = AppDriver.server().read(s -> s.files.size());
        activity.findViewById(root).findViewById(R.id.btn_add).performClick();
        // title_right_text in the chooser dialog starts the gallery pick. The started-for-result
        // intent must be ACTION_PICK.
        ShadowDialog.getLatestDialog().findViewById(R.id.title_right_text).performClick();
        ShadowActivity.IntentForResult pick = shadowOf(activity).getNextStartedActivityForResult();
        assertEquals(Intent.ACTION_PICK, pick.intent.getAction());
        File picture = new File(activity.getCacheDir(), name);
        // Writes a real 40x30 ARGB bitmap at quality 100, so the app receives a decodable image
        // file to upload.
        FileUtils.saveBitmap(Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888), picture.getPath(), 100);
        // Returns the file as the gallery's result. Robolectric matches the result to the request
        // code that the pick intent was started with.
        shadowOf(activity).receiveResult(pick.intent, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(picture)));
        waitUntil("upload", 5000, () -> AppDriver.server().read(s -> s.files.size()) > before);
        // A short settle after the upload, so the picture control can update before the caller
        // goes on.
        AppDriver.settle(200);
    }

    /**
     * Fills each field of a new application, submits it, then checks the stored record and the
     * flow shown on its detail page.
     */
    @Test
    public void applyForMaintenanceWithTypeTimeRemarkAndPhoto() {
        MaintApplyActivity apply = launch(MaintApplyActivity.class, new Intent());
        TextView submit = (TextView) apply.findViewById(R.id.ti_text_right);
        assertEquals("维修保养申请", ((TextView) apply.findViewById(R.id.ti_text_content)).getText().toString());
        // The phone field comes prefilled with the logged-in driver's number.
        assertEquals("13800000002", ((TextView) apply.findViewById(R.id.et_phone)).getText().toString());
        type(apply, R.id.et_plateNum, "京A12345");

        // business type: the dialog lists content list 2
        waitUntil("types", 3000, () -> {
            click(apply, R.id.tv_businessType);
            return ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing();
        });
        Dialog types = ShadowDialog.getLatestDialog();
        ListView list = (ListView) types.findViewById(R.id.content_list);
        // Four types are offered. Rows 1 and 3 are ticked and joined in list order with a comma,
        // giving the text checked below.
        assertEquals(4, list.getAdapter().getCount());
        list.getAdapter().getView(1, null, list).performClick();
        list.getAdapter().getView(3, null, list).performClick();
        types.findViewById(R.id.dialog_confirm_button).performClick();
        assertEquals("故障维修,车辆清洗", ((TextView) apply.findViewById(R.id.tv_businessType)).getText().toString());

        // time: tomorrow
        click(apply, R.id.tv_maintainTime);
        // The picker is a dialog fragment found by its tag. The date is set directly on its
        // DatePicker, then confirmed with the positive button.
        SlideDateTimeDialogFragment picker = (SlideDateTimeDialogFragment) apply.getSupportFragmentManager()
                .findFragmentByTag("slideDateTimeDialogFragment");
        Calendar when = Calendar.getInstance();
        // Tomorrow by Calendar.add, which rolls over at month end, e.g. the 31st becomes the 1st
        // of the next month.
        when.add(Calendar.DAY_OF_MONTH, 1);
        picker.getDatePicker().updateDate(when.get(Calendar.YEAR), when.get(Calendar.MONTH), when.get(Calendar.DAY_OF_MONTH));
        ((AlertDialog) picker.getDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        AppDriver.settle(50);
        assertTrue(((TextView) apply.findViewById(R.id.tv_maintainTime)).getText().length() > 0);

        // remark through the reason editor
        click(apply, R.id.tv_remark);
        ApplyCarReasonActivity reason = next(ApplyCarReasonActivity.class, 2000);
        type(reason, R.id.editText_content, "左前轮异响");
        click(reason, R.id.btn_reason_confirm);
        // Hands the reason screen's result code and intent to the apply screen under request code
        // 1003, the code the remark result must use. The remark text only appears after this step.
        shadowOf(apply).callOnActivityResult(1003, shadowOf(reason).getResultCode(), shadowOf(reason).getResultIntent());
        assertEquals("左前轮异响", ((TextView) apply.findViewById(R.id.tv_remark)).getText().toString());

        addPhoto(apply, R.id.carImage_layout, "car.png");
        // Before sending, the submit label must be white.
        assertEquals(apply.getResources().getColor(R.color.white), submit.getCurrentTextColor());
        submit.performClick();
        waitUntil("submit", 5000, () -> "提交成功".equals(toast()));
        assertTrue(apply.isFinishing());

        // The new application is the last one in the server's list.
        List<JsonObject> all = apps();
        JsonObject a = all.get(all.size() - 1);
        assertEquals(2, a.get("userOid").getAsInt());
        // A new application is stored with appState 4, which the list shows as 待报价.
        assertEquals(4, a.get("appState").getAsInt());
        assertEquals("京A12345", a.get("plateNum").getAsString());
        // No colour is entered on the form, yet the stored record carries 黑色.
        assertEquals("黑色", a.get("vehicleColor").getAsString());
        assertEquals("故障维修", a.getAsJsonArray("serviceItems").get(0).getAsJsonObject().get("itemName").getAsString());
        assertEquals("左前轮异响", a.get("remark").getAsString());
        assertEquals(1, a.getAsJsonArray("vehiclePhotos").size());
        // The chosen day is tomorrow, so the stored service time is later than now.
        assertTrue(a.get("serviceTimestamp").getAsLong() > System.currentTimeMillis());

        MaintDetailActivity detail = launch(MaintDetailActivity.class, new Intent().putExtra("appOid", a.get("appOid").getAsInt()));
        // The flow shows a single step, the submitter's name and 提交申请; steps() removes its time.
        waitUntil("the flow", 5000, () -> steps(detail).equals("李强|提交申请"));
    }

    /** Adds an application as the quotation workflow would have left it; returns its appOid. */
    private static int seed(int userOid, String plate, int state, String extra) {
        return AppDriver.server().read(s -> {
            // The new appOid comes from the server's maintApp id sequence.
            int oid = s.next("maintApp");
            long now = System.currentTimeMillis();
            // Builds lenient JSON with unquoted keys and single quotes, which JsonParser accepts.
            // Only states of 8 or more get a quotTask with a garage location and a quotation of
            // 860.0: seed(2, p, 4, "") has no quote, while seed(2, p, 9, "") has one. The service
            // time is one day ahead. extra is appended as it is, so it must start with a comma, as
            // in ",reason:'报价过高'".
            s.maintApps.add(JsonParser.parseString("{appOid:" + oid + ",userOid:" + userOid + ",createTime:" + now + ",appState:" + state
                    + ",driverName:'李强',phone:'13800000002',plateNum:'" + plate + "',vehicleColor:'黑色',vehicleModel:'中型轿车',"
                    + "serviceItems:[{itemOid:201,itemName:'常规保养',selected:true}],serviceTimestamp:" + (now + 86400000L)
                    + ",remark:'',vehiclePhotos:[{url:'http://localhost:8085/files/none.png'}]" + (state >= 8 ? ",quotTask:{taskOid:1,taskState:" + state + ",maintName:'顺达汽修',phone:'13800000005',"
                    + "quotation:860.0,quotationPhotos:[],serviceLocation:{locationOid:1,locationName:'前门汽修厂',latitude:39.899,longitude:116.398}}" : "")
                    + extra + "}").getAsJsonObject());
            return oid;
        });
    }

    /**
     * Linear search over a fresh copy of every application. Returns null if no id matches, and a
     * caller's .get(...) then throws NullPointerException.
     */
    private static JsonObject app(int appOid) {
        for (JsonObject a : apps()) {
            if (a.get("appOid").getAsInt() == appOid) {
                return a;
            }
        }
        return null;
    }

    /** The list's rows as "plate state". */
    private static List<String> rows(Activity list) {
        ListView lv = (ListView) list.findViewById(R.id.lv);
        List<String> out = new ArrayList<>();
        // Builds each position's view straight from the adapter, so rows off screen are counted
        // too. Views without a plate field are skipped.
        for (int i = 0; i < lv.getAdapter().getCount(); i++) {
            View row = lv.getAdapter().getView(i, null, lv);
            if (row != null && row.findViewById(R.id.txt_plate_num) != null) {
                // Each entry is the plate, a space, then the state text, e.g. "京A00003 已驳回".
                out.add(((TextView) row.findViewById(R.id.txt_plate_num)).getText() + " " + ((TextView) row.findViewById(R.id.txt_state)).getText());
            }
        }
        return out;
    }

    private static String shown(Activity activity, int id) {
        return String.join("|", AppDriver.texts(activity.findViewById(id)));
    }

    /** The detail's flow rows as "name|result|...", their times left out. */
    private static String steps(Activity detail) {
        // Deletes each '|' followed by a run of digits, dashes, colons and spaces, so
        // "name|result|08:00" becomes "name|result".
        return shown(detail, R.id.lv_flow).replaceAll("\\|[-0-9: ]+", "");
    }

    @Test
    public void myMaintenanceListsMyApplicationsAndFiltersByState() {
        // Three applications for user 2, in states 4, 3 and 11, plus one for user 8 that the
        // logged-in driver must never see.
        seed(2, "京A00004", 4, "");
        seed(2, "京A00003", 3, ",reason:'报价过高'");
        seed(2, "京A00011", 11, "");
        seed(8, "京B00008", 4, "");
        MyMaintAppActivity list = launch(MyMaintAppActivity.class, new Intent());
        assertEquals("我的维修", ((TextView) list.findViewById(R.id.ti_text_content)).getText().toString());
        // Waits until all three of the driver's rows are listed and the other user's plate is
        // absent.
        waitUntil("rows", 5000, () -> rows(list).containsAll(Arrays.asList("京A00011 已完成", "京A00003 已驳回", "京A00004 待报价"))
                && !String.join(",", rows(list)).contains("京B00008"));
        TextView rejected = (TextView) AppDriver.row(list, R.id.txt_plate_num, "京A00003").findViewById(R.id.txt_state);
        // A rejected state is drawn in red.
        assertEquals(list.getResources().getColor(R.color.red), rejected.getCurrentTextColor());

        AppDriver.filter(list, 5);   // 已驳回: state 3
        // After filtering, equals rather than containsAll: only the matching row may remain.
        waitUntil("rejected", 5000, () -> rows(list).equals(Arrays.asList("京A00003 已驳回")));
        AppDriver.filter(list, 6);   // 已完成: state 11
        waitUntil("done", 5000, () -> rows(list).equals(Arrays.asList("京A00011 已完成")));

        // a rejected application shows why
        AppDriver.filter(list, 5);
        // Filtering back to an earlier choice must reload that subset again after the 已完成 filter.
        waitUntil("rejected again", 5000, () -> rows(list).equals(Arrays.asList("京A00003 已驳回")));
        AppDriver.row(list, R.id.txt_plate_num, "京A00003").findViewById(R.id.layout_action).performClick();
        MaintDetailActivity rejectedDetail = next(MaintDetailActivity.class, 5000);
        waitUntil("reason", 5000, () -> "报价过高".equals(((TextView) rejectedDetail.findViewById(R.id.tv_status_reason)).getText().toString()));
        // State 3 has no quotTask in the seed, so the supplier part stays GONE.
        assertEquals(View.GONE, rejectedDetail.findViewById(R.id.supplier_myPartView).getVisibility());

        // the title opens the detail with no application: the server says there is none
        click(list, R.id.ti_text_content);
        MaintDetailActivity none = next(MaintDetailActivity.class, 2000);
        // The server's refusal appears as dialog text, not as a toast.
        waitUntil("no application", 5000, () -> AppDriver.dialogText().contains("申请不存在"));
    }

    @Test
    public void goToTheGarageStartTheRepairAndSendTheCheck() {
        // State 8 carries a quotation, so the application is waiting for its repair (待维修).
        int oid = seed(2, "京A12345", 8, "");
        MyMaintAppActivity list = launch(MyMaintAppActivity.class, new Intent());
        waitUntil("rows", 5000, () -> rows(list).contains("京A12345 待维修"));
        AppDriver.row(list, R.id.txt_plate_num, "京A12345").findViewById(R.id.layout_action).performClick();
        MaintDetailActivity detail = next(MaintDetailActivity.class, 5000);
        waitUntil("detail", 5000, () -> shown(detail, R.id.apply_myPartView).contains("京A12345"));
        assertEquals("待维修", ((TextView) detail.findViewById(R.id.tv_status)).getText().toString());
        assertTrue(shown(detail, R.id.apply_myPartView).contains("常规保养"));
        // The supplier part shows the seeded location name and quotation, labels and values joined
        // by '|'.
        assertTrue(shown(detail, R.id.supplier_myPartView).contains("维修地址|前门汽修厂|报价(元)|860.0"));
        assertEquals("前往修车", ((TextView) detail.findViewById(R.id.btn)).getText().toString());

        // to the garage: the navigation page starts the repair
        click(detail, R.id.btn);
        // The button closes the detail and opens the navigation page, which sends the start
        // request itself.
        assertTrue(detail.isFinishing());
        MaintDetailNavigationActivity nav = next(MaintDetailNavigationActivity.class, 2000);
        waitUntil("start", 5000, () -> "开始任务提交成功".equals(toast()));
        assertEquals(View.VISIBLE, nav.findViewById(R.id.btn).getVisibility());
        // Starting the repair moves the stored record from 8 to 9.
        assertEquals(9, app(oid).get("appState").getAsInt());

        // repair done: locate, find the nearest car park, fill in the check
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION);
        click(nav, R.id.btn);
        assertTrue(AppDriver.dialogText().contains("确认已完成验车并进行反馈?"));
        ShadowDialog.getLatestDialog().findViewById(R.id.confirm_button).performClick();
        // A GPS fix near the seeded garage at 39.899, 116.398. Once it is delivered, the check
        // form opens with check_garage already filled.
        Location here = new Location(LocationManager.GPS_PROVIDER);
        here.setLatitude(39.9000);
        here.setLongitude(116.3975);
        here.setTime(System.currentTimeMillis());
        shadowOf((LocationManager) RuntimeEnvironment.getApplication().getSystemService(Context.LOCATION_SERVICE)).simulateLocation(here);
        // The check form is another MaintDetailActivity instance.
        MaintDetailActivity check = next(MaintDetailActivity.class, 5000);
        assertEquals("东城区前门大街", ((TextView) check.findViewById(R.id.check_garage)).getText().toString());
        TextView submit = (TextView) check.findViewById(R.id.ti_text_right);
        assertEquals("提交", submit.getText().toString());
        type(check, R.id.check_comment, "刹车片已更换");
        addPhoto(check, R.id.check_carImage_layout, "check.png");
        submit.performClick();
        // Sending the check closes both the check form and the navigation page.
        waitUntil("check sent", 5000, () -> check.isFinishing());
        assertTrue(nav.isFinishing());

        JsonObject a = app(oid);
        // 10 is the checked state, which the detail shows as 已验车.
        assertEquals(10, a.get("appState").getAsInt());
        assertEquals("刹车片已更换", a.getAsJsonObject("checkInfo").get("instruction").getAsString());
        assertEquals("东城区前门大街", a.getAsJsonObject("checkInfo").get("garage").getAsString());
        assertEquals(1, a.getAsJsonObject("checkInfo").getAsJsonArray("checkCarPhotos").size());

        // afterwards the detail shows the check, read-only
        MaintDetailActivity done = launch(MaintDetailActivity.class, new Intent().putExtra("appOid", oid));
        waitUntil("done", 5000, () -> "已验车".equals(((TextView) done.findViewById(R.id.tv_status)).getText().toString()));
        assertEquals("刹车片已更换", ((TextView) done.findViewById(R.id.check_comment)).getText().toString());
        // Once the check exists, its comment can no longer be edited.
        assertFalse(done.findViewById(R.id.check_comment).isEnabled());
        // The flow now lists two steps, starting the repair and submitting the check.
        waitUntil("the flow", 5000, () -> steps(done).equals("李强|开始维修|李强|提交验车信息"));
    }

    /** Fills the form the way the first test does, photo included. */
    private static void fill(MaintApplyActivity apply) {
        type(apply, R.id.et_plateNum, "京A12345");
        waitUntil("types", 3000, () -> {
            click(apply, R.id.tv_businessType);
            return ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing();
        });
        ListView list = (ListView) ShadowDialog.getLatestDialog().findViewById(R.id.content_list);
        // Ticks only the first type, 常规保养, which the draft tests later expect back.
        list.getAdapter().getView(0, null, list).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.dialog_confirm_button).performClick();
        pickDay(apply, 1);
        addPhoto(apply, R.id.carImage_layout, "car.png");
    }

    /**
     * Sets the picker to today plus days, so a negative value means the past, then confirms. The
     * settle lets the date handler update the field.
     */
    private static void pickDay(MaintApplyActivity apply, int days) {
        click(apply, R.id.tv_maintainTime);
        SlideDateTimeDialogFragment picker = (SlideDateTimeDialogFragment) apply.getSupportFragmentManager()
                .findFragmentByTag("slideDateTimeDialogFragment");
        Calendar when = Calendar.getInstance();
        when.add(Calendar.DAY_OF_MONTH, days);
        picker.getDatePicker().updateDate(when.get(Calendar.YEAR), when.get(Calendar.MONTH), when.get(Calendar.DAY_OF_MONTH));
        ((AlertDialog) picker.getDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        AppDriver.settle(50);
    }

    @Test
    public void applyFormChecksSendNothing() {
        // The application count before the checks; it must be unchanged at the end.
        int before = apps().size();
        MaintApplyActivity apply = launch(MaintApplyActivity.class, new Intent());
        // Yesterday is refused with a toast, and the time field stays empty.
        pickDay(apply, -1);
        assertEquals("必须大于系统时间", toast());
        assertEquals("", ((TextView) apply.findViewById(R.id.tv_maintainTime)).getText().toString());
        // With plate, type and photo all missing, the first message shown is the one for the
        // photo.
        click(apply, R.id.ti_text_right);
        assertEquals("请上传车辆照片", toast());
        // With the short number in place, the phone message replaces the photo message, so the
        // phone is checked before the photo.
        type(apply, R.id.et_phone, "1230000");
        click(apply, R.id.ti_text_right);
        assertEquals("请输入正确的手机号", toast());

        // a gallery pick given up, then a remark: the remark still arrives
        apply.findViewById(R.id.carImage_layout).findViewById(R.id.btn_add).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.title_right_text).performClick();
        // A canceled pick with null data must be ignored, leaving the later remark result to be
        // handled normally.
        shadowOf(apply).receiveResult(shadowOf(apply).getNextStartedActivityForResult().intent, Activity.RESULT_CANCELED, null);
        click(apply, R.id.tv_remark);
        ApplyCarReasonActivity reason = next(ApplyCarReasonActivity.class, 2000);
        type(reason, R.id.editText_content, "尽快");
        click(reason, R.id.btn_reason_confirm);
        shadowOf(apply).callOnActivityResult(1003, shadowOf(reason).getResultCode(), shadowOf(reason).getResultIntent());
        assertEquals("尽快", ((TextView) apply.findViewById(R.id.tv_remark)).getText().toString());
        // No rule failure reached the server.
        assertEquals(before, apps().size());
    }

    /** Sends the form with the server down, keeps it as a draft ("保存") on leaving, then logs in again. */
    private void keepDraftWithoutServer(ActivityController<MaintApplyActivity> screen) {
        MaintApplyActivity apply = screen.get();
        // With the server stopped, submit fails. The finally block calls server() whether or not
        // the steps pass, so the following driver() runs with the server called up again.
        AppDriver.stopServer();
        try {
            click(apply, R.id.ti_text_right);
            // Allows up to 12000 ms for the connection failure to appear as a dialog.
            waitUntil("no connection", 12000, () -> AppDriver.dialogText().contains("网络连接失败"));
            ShadowDialog.getLatestDialog().findViewById(R.id.confirm_button).performClick();
            apply.onBackPressed();
            assertTrue(AppDriver.dialogText().contains("是否放弃此次编辑?"));
            // The activity must finish once the draft is kept.
            ShadowDialog.getLatestDialog().findViewById(R.id.confirm_button).performClick();   // 保存
            assertTrue(apply.isFinishing());
            // Ends the screen's lifecycle fully before another apply screen is opened.
            screen.pause().stop().destroy();
        } finally {
            AppDriver.server();
        }
        // driver() runs fresh() and logs in again, so the draft has to survive both.
        driver();
    }

    @Test
    public void aDraftKeptWhenTheServerIsUnreachableIsOfferedAgain() {
        // Built through a controller so keepDraftWithoutServer can end its lifecycle.
        ActivityController<MaintApplyActivity> screen = Robolectric.buildActivity(MaintApplyActivity.class, new Intent()).setup();
        fill(screen.get());
        keepDraftWithoutServer(screen);

        MaintApplyActivity again = launch(MaintApplyActivity.class, new Intent());
        // Opening the form again offers the draft; confirming loads it.
        assertTrue(AppDriver.dialogText().contains("加载上次未提交的申请单?"));
        ShadowDialog.getLatestDialog().findViewById(R.id.confirm_button).performClick();
        assertEquals("京A12345", ((TextView) again.findViewById(R.id.et_plateNum)).getText().toString());
        assertEquals("常规保养", ((TextView) again.findViewById(R.id.tv_businessType)).getText().toString());
        assertTrue(((TextView) again.findViewById(R.id.tv_maintainTime)).getText().length() > 0);
        click(again, R.id.ti_text_right);
        waitUntil("submit", 5000, () -> "提交成功".equals(toast()));
        List<JsonObject> all = apps();
        assertEquals("常规保养", all.get(all.size() - 1).getAsJsonArray("serviceItems").get(0).getAsJsonObject().get("itemName").getAsString());
        // The photo from the draft was submitted as well: the record has one vehicle photo.
        assertEquals(1, all.get(all.size() - 1).getAsJsonArray("vehiclePhotos").size());
    }

    @Test
    public void aDraftTurnedDownOnOpeningKeepsTheNewEditsWhenSaved() {
        ActivityController<MaintApplyActivity> first = Robolectric.buildActivity(MaintApplyActivity.class, new Intent()).setup();
        fill(first.get());
        keepDraftWithoutServer(first);

        ActivityController<MaintApplyActivity> second = Robolectric.buildActivity(MaintApplyActivity.class, new Intent()).setup();
        assertTrue(AppDriver.dialogText().contains("加载上次未提交的申请单?"));
        // dialog_close turns the old draft down.
        ShadowDialog.getLatestDialog().findViewById(R.id.dialog_close).performClick();   // 取消
        fill(second.get());
        // The new plate replaces the one fill() typed, so the saved draft can be told apart from
        // the first one.
        type(second.get(), R.id.et_plateNum, "京B67890");
        keepDraftWithoutServer(second);

        MaintApplyActivity third = launch(MaintApplyActivity.class, new Intent());
        // Confirming loads the latest draft, which must hold the second plate.
        ShadowDialog.getLatestDialog().findViewById(R.id.confirm_button).performClick();
        assertEquals("京B67890", ((TextView) third.findViewById(R.id.et_plateNum)).getText().toString());
    }

    @Test
    public void checkFormRulesAndARefusedCheckCanBeSentAgain() {
        // State 9 means the repair is under way.
        int oid = seed(2, "京A12345", 9, "");
        // opened from the list, a repair under way goes on to the navigation page
        MaintDetailActivity redirect = launch(MaintDetailActivity.class, new Intent().putExtra("appOid", oid));
        MaintDetailNavigationActivity nav = next(MaintDetailNavigationActivity.class, 5000);
        assertTrue(redirect.isFinishing());
        click(nav, R.id.ti_right_container);   // 导航, before any fix
        assertEquals("起始位置不明，无法导航", toast());

        // fromNavigationPage makes the detail open as the check form.
        MaintDetailActivity check = launch(MaintDetailActivity.class, new Intent().putExtra("appOid", oid).putExtra("fromNavigationPage", true));
        waitUntil("check form", 5000, () -> "提交".equals(((TextView) check.findViewById(R.id.ti_text_right)).getText().toString()));
        TextView submit = (TextView) check.findViewById(R.id.ti_text_right);
        submit.performClick();
        assertEquals("验车说明不能为空", toast());
        // 101 copies of one character, one over the 100 limit. new char[101] is all '\0', and
        // replace turns each into the character.
        type(check, R.id.check_comment, new String(new char[101]).replace('\0', '好'));
        submit.performClick();
        assertEquals("请将验车说明的文字长度控制在100字范围以内", toast());
        type(check, R.id.check_comment, "已修好");
        // 17 characters, one over the 16-character limit for the garage.
        type(check, R.id.check_garage, "一二三四五六七八九十一二三四五六七");
        submit.performClick();
        assertEquals("请将车库信息的文字长度控制在16字以内", toast());
        type(check, R.id.check_garage, "前门停车场");
        submit.performClick();
        assertEquals("请上传验车照片", toast());

        addPhoto(check, R.id.check_carImage_layout, "check.png");
        // Setting the stored state back to 8 makes the server refuse the check. The form must stay
        // open after the failure toast.
        AppDriver.server().read(s -> { s.maintApps.get(s.maintApps.size() - 1).addProperty("appState", 8); return null; });
        submit.performClick();
        waitUntil("refused", 5000, () -> "验车信息上传失败".equals(toast()));
        assertFalse(check.isFinishing());
        // Restoring state 9 lets the same form, with its photo and texts, be sent again, and the
        // record reaches 10.
        AppDriver.server().read(s -> { s.maintApps.get(s.maintApps.size() - 1).addProperty("appState", 9); return null; });
        submit.performClick();
        waitUntil("sent", 5000, () -> check.isFinishing());
        assertEquals(10, app(oid).get("appState").getAsInt());
    }
}
