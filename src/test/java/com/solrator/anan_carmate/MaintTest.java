package com.solrator.anan_carmate;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.github.jjobes.slidedatetimepicker.SlideDateTimeDialogFragment;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.solrator.anan_carmate.ui.activity.ApplyCarReasonActivity;
import com.solrator.anan_carmate.ui.maintenance.MaintApplyActivity;
import com.solrator.anan_carmate.utils.FileUtils;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.util.Calendar;
import java.util.List;

import static com.solrator.anan_carmate.AppDriver.click;
import static com.solrator.anan_carmate.AppDriver.launch;
import static com.solrator.anan_carmate.AppDriver.next;
import static com.solrator.anan_carmate.AppDriver.toast;
import static com.solrator.anan_carmate.AppDriver.type;
import static com.solrator.anan_carmate.AppDriver.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** A driver's maintenance applications: apply, list, detail, start the repair, check-in feedback. */
@RunWith(RobolectricTestRunner.class)
public class MaintTest {

    @Before
    public void driver() {
        AppDriver.fresh();
        AppDriver.login("13800000002", "abc12345");
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE);
        shadowOf(RuntimeEnvironment.getApplication()).clearNextStartedActivities();
    }

    private static List<JsonObject> apps() {
        return AppDriver.server().read(s -> {
            List<JsonObject> c = new java.util.ArrayList<>();
            for (JsonObject a : s.maintApps) c.add(a.deepCopy());
            return c;
        });
    }

    /** Picks a picture from the gallery into the picture control under root, and waits for its upload. */
    private static void addPhoto(Activity activity, int root, String name) {
        int before = AppDriver.server().read(s -> s.files.size());
        activity.findViewById(root).findViewById(R.id.btn_add).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.title_right_text).performClick();
        ShadowActivity.IntentForResult pick = shadowOf(activity).getNextStartedActivityForResult();
        assertEquals(Intent.ACTION_PICK, pick.intent.getAction());
        File picture = new File(activity.getCacheDir(), name);
        FileUtils.saveBitmap(Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888), picture.getPath(), 100);
        shadowOf(activity).receiveResult(pick.intent, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(picture)));
        waitUntil("upload", 5000, () -> AppDriver.server().read(s -> s.files.size()) > before);
        AppDriver.settle(200);
    }

    @Test
    public void applyForMaintenanceWithTypeTimeRemarkAndPhoto() {
        MaintApplyActivity apply = launch(MaintApplyActivity.class, new Intent());
        TextView submit = (TextView) apply.findViewById(R.id.ti_text_right);
        assertEquals("维修保养申请", ((TextView) apply.findViewById(R.id.ti_text_content)).getText().toString());
        assertEquals("13800000002", ((TextView) apply.findViewById(R.id.et_phone)).getText().toString());
        type(apply, R.id.et_plateNum, "京A12345");

        // business type: the dialog lists content list 2
        waitUntil("types", 3000, () -> {
            click(apply, R.id.tv_businessType);
            return ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing();
        });
        Dialog types = ShadowDialog.getLatestDialog();
        ListView list = (ListView) types.findViewById(R.id.content_list);
        assertEquals(4, list.getAdapter().getCount());
        list.getAdapter().getView(1, null, list).performClick();
        list.getAdapter().getView(3, null, list).performClick();
        types.findViewById(R.id.dialog_confirm_button).performClick();
        assertEquals("故障维修,车辆清洗", ((TextView) apply.findViewById(R.id.tv_businessType)).getText().toString());

        // time: tomorrow
        click(apply, R.id.tv_maintainTime);
        SlideDateTimeDialogFragment picker = (SlideDateTimeDialogFragment) apply.getSupportFragmentManager()
                .findFragmentByTag("slideDateTimeDialogFragment");
        Calendar when = Calendar.getInstance();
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
        shadowOf(apply).callOnActivityResult(1003, shadowOf(reason).getResultCode(), shadowOf(reason).getResultIntent());
        assertEquals("左前轮异响", ((TextView) apply.findViewById(R.id.tv_remark)).getText().toString());

        addPhoto(apply, R.id.carImage_layout, "car.png");
        assertEquals(apply.getResources().getColor(R.color.white), submit.getCurrentTextColor());
        submit.performClick();
        waitUntil("submit", 5000, () -> "提交成功".equals(toast()));
        assertTrue(apply.isFinishing());

        JsonObject a = apps().get(0);
        assertEquals(2, a.get("userOid").getAsInt());
        assertEquals(4, a.get("appState").getAsInt());
        assertEquals("京A12345", a.get("plateNum").getAsString());
        assertEquals("黑色", a.get("vehicleColor").getAsString());
        assertEquals("故障维修", a.getAsJsonArray("serviceItems").get(0).getAsJsonObject().get("itemName").getAsString());
        assertEquals("左前轮异响", a.get("remark").getAsString());
        assertEquals(1, a.getAsJsonArray("vehiclePhotos").size());
        assertTrue(a.get("serviceTimestamp").getAsLong() > System.currentTimeMillis());
    }
}
