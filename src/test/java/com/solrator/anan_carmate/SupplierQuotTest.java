/*
 * Robolectric tests that drive a supplier's quotation screens and service profile, then check both
 * what the screens show and the records the server holds afterwards. setUp resets the app, logs in
 * and gives user 5 two service locations, numbered 1001 and 1002. seedTask adds one maintenance
 * application with user 5's quotation task in a chosen state, and task reads that task back.
 * openDetail, deliver and addPicture stand in for the platform between screens: they launch the
 * detail with its extras, hand a finished screen's result back to its caller, and answer a gallery
 * pick with a freshly written picture. Each test calls them in screen order, so every step works
 * on the screen the step before it opened.
 */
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

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.solrator.anan_carmate.ui.activity.ApplyCarChooseMapActivity;
import com.solrator.anan_carmate.ui.activity.PriceSheetMyDetailActivity;
import com.solrator.anan_carmate.ui.activity.QuotedPriceActivity;
import com.solrator.anan_carmate.ui.supplier.SelectLocationActivity;
import com.solrator.anan_carmate.ui.supplier.SupplierServiceActivity;
import com.solrator.anan_carmate.ui.supplier.SupplierServiceSelectActivity;
import com.solrator.anan_carmate.utils.FileUtils;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.util.List;

import static com.solrator.anan_carmate.AppDriver.click;
import static com.solrator.anan_carmate.AppDriver.dialogText;
import static com.solrator.anan_carmate.AppDriver.launch;
import static com.solrator.anan_carmate.AppDriver.next;
import static com.solrator.anan_carmate.AppDriver.server;
import static com.solrator.anan_carmate.AppDriver.texts;
import static com.solrator.anan_carmate.AppDriver.toast;
import static com.solrator.anan_carmate.AppDriver.type;
import static com.solrator.anan_carmate.AppDriver.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** A supplier's quotations (task detail, quote with a service location and photos, re-quote, draft) and service profile. */
@RunWith(RobolectricTestRunner.class)
public class SupplierQuotTest {

    /**
     * Runs before every test, so each test starts from a fresh app and server with the supplier
     * logged in and the two locations seeded.
     */
    @Before
    public void setUp() {
        AppDriver.fresh();
        AppDriver.login("13800000005", "abc12345");
        // Drops the activities the login started, so the first started activity a test takes with
        // next is one that its own clicks opened.
        shadowOf(RuntimeEnvironment.getApplication()).clearNextStartedActivities();
        server().read(s -> {
            // The order matters: the location picker lists these in this order, so row 1 is the
            // 1002 location that the quote test expects to be stored.
            s.userById(5).add("serviceLocations", JsonParser.parseString("[{locationOid:1001,locationName:'东城汽修店',addr:'东城区东四北大街8号'},"
                    + "{locationOid:1002,locationName:'朝阳汽修店',addr:'朝阳区建国路88号'}]"));
            return null;
        });
    }

    /** A maintenance application of driver 2 and supplier 5's quotation task on it, as the maintenance workflow leaves them. */
    private static int seedTask(int state, String taskExtra) {
        // The application and the task are written in one read callback, so the task's appOid and
        // userOid point at records that exist together.
        return server().read(s -> {
            int app = s.next("maintApp"), task = s.next("quotTask");
            long now = System.currentTimeMillis();
            // The service time is one day after creation (86400000 ms = 24 h), and appState takes
            // the same state value as the task's taskState.
            s.maintApps.add(JsonParser.parseString("{appOid:" + app + ",userOid:2,createTime:" + now + ",driverName:'李强',phone:'13800000002',plateNum:'京A12345',"
                    + "vehicleColor:'黑色',vehicleModel:'中型轿车',serviceItems:[{itemOid:201,itemName:'常规保养',selected:true},"
                    + "{itemOid:203,itemName:'轮胎更换',selected:true}],serviceTimestamp:" + (now + 86400000L) + ",remark:'左前胎漏气',"
                    + "appState:" + state + ",vehiclePhotos:[],checkInfo:{instruction:'已换胎，车况良好',checkCarPhotos:[]}}").getAsJsonObject());
            // taskExtra is spliced in just before the closing brace, so a caller's string must
            // begin with a comma, as in ",quotation:900".
            s.quotTasks.add(JsonParser.parseString("{taskOid:" + task + ",appOid:" + app + ",userOid:5,taskState:" + state + ",createTimestamp:"
                    + now + ",groupInfo:{groupCode:'G01',groupName:'集团车管中心'}" + taskExtra + "}").getAsJsonObject());
            // Returns the task's oid, not the application's; tests reach the application through
            // the task's appOid.
            return task;
        });
    }

    /**
     * Returns a deep copy of the matching task, so assertions never hold the server's live object;
     * returns null when no task has that oid.
     */
    private static JsonObject task(int taskOid) {
        return server().read(s -> {
            for (JsonObject t : s.quotTasks) if (t.get("taskOid").getAsInt() == taskOid) return t.deepCopy();
            return null;
        });
    }

    /** The detail screen as the task list or a message row opens it. */
    private static PriceSheetMyDetailActivity openDetail(int taskOid) {
        // The group code and name passed here are the ones seedTask puts in every task's
        // groupInfo.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), PriceSheetMyDetailActivity.class)
                .putExtra("TASK_OID", taskOid).putExtra("GROUP_CODE", "G01").putExtra("GROUP_NAME", "集团车管中心");
        PriceSheetMyDetailActivity detail = launch(PriceSheetMyDetailActivity.class, intent);
        // The driver's name reaching the name field shows that the detail has loaded the seeded
        // task from the server, not just inflated its layout.
        waitUntil("the task", 5000, () -> "李强".equals(text(detail, R.id.price_sheet_detail_name)));
        return detail;
    }

    /**
     * Fails with a ClassCastException if the id is not a TextView, and with a NullPointerException
     * if the activity has no such view.
     */
    static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    /**
     * The callee must already have set its result, and the request code must match the one the
     * caller used when it started the callee, or the caller ignores the result.
     */
    static void deliver(Activity caller, int requestCode, Activity callee) {
        shadowOf(caller).callOnActivityResult(requestCode, shadowOf(callee).getResultCode(), shadowOf(callee).getResultIntent());
    }

    /** Adds a picture to the form's picture section under root through the gallery (the upload follows). */
    static void addPicture(Activity quote, int root) {
        // The permission is granted up front, so adding a picture goes straight to the picker with
        // no permission prompt.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE);
        // Picture sections reuse the same btn_add id, so the button is looked up under the
        // section's root view.
        quote.findViewById(root).findViewById(R.id.btn_add).performClick();
        // The latest dialog's title_right_text button is the choice that leads to the ACTION_PICK
        // intent checked below.
        ShadowDialog.getLatestDialog().findViewById(R.id.title_right_text).performClick();
        ShadowActivity.IntentForResult pick = shadowOf(quote).getNextStartedActivityForResult();
        assertEquals(Intent.ACTION_PICK, pick.intent.getAction());
        // nanoTime makes each file name unique, so several pictures added in one test do not
        // overwrite each other.
        File picture = new File(quote.getCacheDir(), "quote" + System.nanoTime() + ".png");
        FileUtils.saveBitmap(Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888), picture.getPath(), 100);
        // The picked picture comes back as a file Uri in the result intent's data, as a gallery
        // would return it.
        shadowOf(quote).receiveResult(pick.intent, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(picture)));
    }

    @Test
    public void taskDetailShowsTheWorkOrderAndOffersTheQuote() {
        // Task state 4 with no extra fields: a task with no quotation yet.
        PriceSheetMyDetailActivity detail = openDetail(seedTask(4, ""));
        // Collects every text shown in the whole window, so containsAll checks the fields no
        // matter which section holds them.
        List<String> shown = texts(detail.getWindow().getDecorView());
        assertTrue(shown.toString(), shown.containsAll(java.util.Arrays.asList("集团车管中心", "13800000002", "京A12345", "黑色",
                "中型轿车", "常规保养,轮胎更换", "左前胎漏气", "报价")));
        // no quotation yet: the price section and the check section stay hidden
        assertEquals(View.GONE, detail.findViewById(R.id.task_results_car_boss_info).getVisibility());
        assertEquals(View.GONE, detail.findViewById(R.id.check_myPartView).getVisibility());
        // Tapping the car-use header still leaves its detail section hidden.
        click(detail, R.id.price_sheet_carUseInfo_layout);
        assertEquals(View.GONE, detail.findViewById(R.id.taskResultCarUseInfo).getVisibility());
    }

    @Test
    public void quoteWithALocationAndAPhotoGoesToTheApprover() {
        int taskOid = seedTask(4, "");
        PriceSheetMyDetailActivity detail = openDetail(taskOid);
        // The confirm button, labelled "报价" here, opens the quotation form.
        click(detail, R.id.task_detail_confirm);
        QuotedPriceActivity quote = next(QuotedPriceActivity.class, 3000);
        // The form's number field is filled with the logged-in supplier's phone.
        assertEquals("13800000005", text(quote, R.id.price_sheet_detail_number));

        // rl_carUseTime on this form opens the service location picker.
        click(quote, R.id.rl_carUseTime);
        SelectLocationActivity select = next(SelectLocationActivity.class, 3000);
        ListView locations = (ListView) select.findViewById(R.id.mListView);
        // Waits for both locations seeded in setUp, which shows the picker loaded them from the
        // server.
        waitUntil("my locations", 5000, () -> locations.getAdapter() != null && locations.getAdapter().getCount() == 2);
        // Row 1 is the second seeded location, 1002, named "朝阳汽修店".
        locations.performItemClick(locations.getAdapter().getView(1, null, locations), 1, 1);
        // Picking a row finishes the picker at once, so its result is ready for deliver.
        assertTrue(select.isFinishing());
        deliver(quote, 1000, select);
        assertEquals("朝阳汽修店", text(quote, R.id.price_sheet_website));

        // The unit label appears once a price is typed, but a price alone does not enable submit.
        type(quote, R.id.quote_price_value, "860");
        assertEquals(View.VISIBLE, quote.findViewById(R.id.tv_quote_price_unit).getVisibility());
        assertFalse("no photo yet", quote.findViewById(R.id.task_results_submit_id).isClickable());
        addPicture(quote, R.id.id_add_pic);
        // The upload runs after the pick returns, and submit becomes clickable only when it is
        // done.
        waitUntil("the upload, then submit enabled", 5000, () -> quote.findViewById(R.id.task_results_submit_id).isClickable());
        click(quote, R.id.task_results_submit_id);
        waitUntil("the reply", 5000, quote::isFinishing);
        assertEquals("报价提交成功", toast());
        // Delivering the form's result with request code 100 makes the detail screen finish as
        // well.
        deliver(detail, 100, quote);
        assertTrue(detail.isFinishing());

        JsonObject t = task(taskOid);
        assertEquals(5, t.get("taskState").getAsInt());
        assertEquals(860.0, t.get("quotation").getAsDouble(), 0.001);
        assertEquals(1002, t.getAsJsonObject("serviceLocation").get("locationOid").getAsInt());
        JsonArray photos = t.getAsJsonArray("quotationPhotos");
        assertEquals(1, photos.size());
        // Strips everything up to the last slash, so ".../files/x.png" becomes "x.png", and checks
        // that the server holds a file under that name.
        assertTrue(server().read(s -> s.files.containsKey(photos.get(0).getAsJsonObject().get("url").getAsString().replaceAll(".*/", ""))));
        int appOid = t.get("appOid").getAsInt();
        assertTrue(server().read(s -> s.maintApps.stream().anyMatch(a -> a.get("appOid").getAsInt() == appOid && a.get("appState").getAsInt() == 5)));
        assertTrue(server().read(s -> s.maintRewTasks.stream().anyMatch(r -> r.get("appOid").getAsInt() == appOid && r.get("reviewerOid").getAsInt() == 7)));
        assertTrue(server().messages(7).stream().anyMatch(m -> m.has("maintRewTaskMsg")));
    }

    @Test
    public void serviceItemsAndLocationsAreEditedAndSaved() {
        server().read(s -> {
            // The supplier starts with item 201 only, so the item list opens with one row.
            s.userById(5).add("serviceItems", JsonParser.parseString("[201]"));
            return null;
        });
        SupplierServiceActivity service = launch(SupplierServiceActivity.class, null);
        ListView content = (ListView) service.findViewById(R.id.vContentLV), places = (ListView) service.findViewById(R.id.vLocationLV);
        // Waits for one item and the two locations seeded in setUp.
        waitUntil("items and locations", 5000, () -> content.getAdapter().getCount() == 1 && places.getAdapter().getCount() == 2);

        // the items: 轮胎更换 ticked on the picker, which goes back with the whole list
        click(service, R.id.vLayoutContent);
        SupplierServiceSelectActivity select = next(SupplierServiceSelectActivity.class, 3000);
        ListView all = (ListView) select.findViewById(R.id.content_list);
        // The picker lists all four items, whichever ones the supplier already has.
        assertEquals(4, all.getAdapter().getCount());
        // Row 2 is item 203, the one added to the saved [201,203] below.
        all.getAdapter().getView(2, null, all).performClick();
        click(select, R.id.btn_back);
        // The picker's result is delivered under 1101, and the profile then lists two items.
        deliver(service, 1101, select);
        assertEquals(2, content.getAdapter().getCount());

        // the locations: one added on the map chooser, one deleted
        click(service, R.id.vLayoutLocation);
        ApplyCarChooseMapActivity map = next(ApplyCarChooseMapActivity.class, 3000);
        type(map, R.id.et_map_keyword, "北京南站");
        click(map, R.id.btn_map_search);
        ListView results = (ListView) map.findViewById(R.id.lv_map_result);
        waitUntil("places", 3000, () -> results.getAdapter().getCount() > 0);
        // Takes the first search result, which is saved below under the keyword's name.
        results.performItemClick(results.getAdapter().getView(0, null, results), 0, 0);
        deliver(service, 1000, map);
        assertEquals(3, places.getAdapter().getCount());
        // Deletes row 0, the first seeded location, which asks for confirmation before anything is
        // removed.
        places.getAdapter().getView(0, null, places).findViewById(R.id.layout).performClick();
        assertTrue(((AlertDialog) ShadowDialog.getLatestDialog()).isShowing());
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Waits on the count, since the row goes only after the dialog's positive button is
        // pressed.
        waitUntil("deleted", 2000, () -> places.getAdapter().getCount() == 2);

        click(service, R.id.vBtnConfirm);
        waitUntil("saved", 5000, service::isFinishing);
        JsonObject me = server().user("13800000005");
        assertEquals(JsonParser.parseString("[201,203]"), me.get("serviceItems"));
        JsonArray saved = me.getAsJsonArray("serviceLocations");
        assertEquals(2, saved.size());
        // The kept seeded location stays first and the place from the map is appended after it.
        assertEquals("朝阳汽修店", saved.get(0).getAsJsonObject().get("locationName").getAsString());
        assertEquals("北京南站", saved.get(1).getAsJsonObject().get("locationName").getAsString());
        assertTrue(saved.get(1).getAsJsonObject().get("locationOid").getAsInt() > 1000);

        // the picker on its own loads the items, and its save stores them at once
        SupplierServiceSelectActivity alone = launch(SupplierServiceSelectActivity.class, null);
        ListView items = (ListView) alone.findViewById(R.id.content_list);
        // Waits for all_select to be clickable as well, since tapping it before the load finishes
        // would select nothing.
        waitUntil("the items", 5000, () -> items.getAdapter().getCount() == 4 && alone.findViewById(R.id.all_select).isClickable());
        click(alone, R.id.all_select);
        click(alone, R.id.save_button);
        waitUntil("saved", 5000, alone::isFinishing);
        // Select-all plus save stores all four item ids on the server without going through the
        // profile screen.
        assertEquals(JsonParser.parseString("[201,202,203,204]"), server().user("13800000005").get("serviceItems"));
    }

    @Test
    public void requoteRulesAndAFailedSubmitKeptAsADraft() {
        // a checked car: the check section is shown, nothing to quote
        PriceSheetMyDetailActivity checked = openDetail(seedTask(10, ",quotation:700,serviceLocation:{locationOid:1001,locationName:'东城汽修店'},quotationPhotos:[]"));
        assertEquals(View.VISIBLE, checked.findViewById(R.id.check_myPartView).getVisibility());
        assertTrue(texts(checked.findViewById(R.id.check_myPartView)).contains("已换胎，车况良好"));
        assertEquals(View.GONE, checked.findViewById(R.id.task_detail_confirm).getVisibility());

        // a rejected quotation: re-quoted from the form the server fills
        String photo = ",quotationPhotos:[{url:'http://localhost/files/old.png'}],serviceLocation:{locationOid:1001,locationName:'东城汽修店'},quotation:900";
        int taskOid = seedTask(6, photo);
        PriceSheetMyDetailActivity detail = openDetail(taskOid);
        // In state 6 the confirm button reads "重新报价", and the earlier price is shown as "900.0元".
        assertEquals("重新报价", text(detail, R.id.task_detail_confirm));
        assertEquals(View.VISIBLE, detail.findViewById(R.id.task_results_car_boss_info).getVisibility());
        assertTrue(texts(detail.getWindow().getDecorView()).contains("900.0元"));
        click(detail, R.id.task_detail_confirm);
        QuotedPriceActivity quote = next(QuotedPriceActivity.class, 3000);
        // The form fills from the server's stored quotation, shown as the double 900.0.
        waitUntil("the filled form", 5000, () -> "900.0".equals(text(quote, R.id.quote_price_value)));
        assertEquals("东城汽修店", text(quote, R.id.price_sheet_website));
        type(quote, R.id.quote_price_value, "780");
        assertTrue(quote.findViewById(R.id.task_results_submit_id).isClickable());

        // meanwhile the task moved on: the server's refusal is shown and the form stays
        server().read(s -> {
            // Moves the task to state 8 behind the form's back, so the next submit reaches a task
            // the server will not accept a quote for.
            for (JsonObject t : s.quotTasks) if (t.get("taskOid").getAsInt() == taskOid) t.addProperty("taskState", 8);
            return null;
        });
        click(quote, R.id.task_results_submit_id);
        waitUntil("the refusal", 5000, () -> "该任务当前状态不可报价".equals(toast()));
        // On a refusal the form stays open with what was typed.
        assertFalse(quote.isFinishing());
        server().read(s -> {
            // Puts the task back in state 6 so the same form can submit again.
            for (JsonObject t : s.quotTasks) if (t.get("taskOid").getAsInt() == taskOid) t.addProperty("taskState", 6);
            return null;
        });
        click(quote, R.id.task_results_submit_id);
        waitUntil("the re-quote", 5000, quote::isFinishing);
        // A re-quote from state 6 leads to state 7, where a first quote from state 4 leads to 5.
        assertEquals(7, task(taskOid).get("taskState").getAsInt());
        assertEquals(780.0, task(taskOid).get("quotation").getAsDouble(), 0.001);

        // no server: leaving asks, "保存" keeps the draft, the form offers it next time
        int other = seedTask(6, photo);
        // The form takes lower-case extra keys, unlike the detail screen's TASK_OID and
        // GROUP_CODE.
        Intent form = new Intent(RuntimeEnvironment.getApplication(), QuotedPriceActivity.class)
                .putExtra("taskOid", other).putExtra("groupCode", "G01").putExtra("phone", "13800000005");
        QuotedPriceActivity offline = launch(QuotedPriceActivity.class, form);
        waitUntil("the filled form", 5000, () -> "900.0".equals(text(offline, R.id.quote_price_value)));
        type(offline, R.id.quote_price_value, "650");
        AppDriver.stopServer();
        // Keeps the current dialog, so the wait below accepts only a new dialog showing the
        // network error.
        Dialog before = ShadowDialog.getLatestDialog();
        click(offline, R.id.task_results_submit_id);
        waitUntil("the network error", 5000, () -> ShadowDialog.getLatestDialog() != before && dialogText().contains("网络连接失败"));
        // Going back with unsaved edits asks "是否放弃此次编辑?" before the form closes.
        offline.onBackPressed();
        assertTrue(dialogText().contains("是否放弃此次编辑?"));
        ShadowDialog.getLatestDialog().findViewById(R.id.confirm_button).performClick();
        assertTrue(offline.isFinishing());
        // Relaunching with the same intent, and so the same task, offers the saved draft at once.
        QuotedPriceActivity again = launch(QuotedPriceActivity.class, form);
        assertTrue(dialogText().contains("加载未提交的报价单?"));
        ShadowDialog.getLatestDialog().findViewById(R.id.confirm_button).performClick();
        // Both the typed 650 and the stored location come back from the draft.
        assertEquals("650.0", text(again, R.id.quote_price_value));
        assertEquals("东城汽修店", text(again, R.id.price_sheet_website));
    }
}
