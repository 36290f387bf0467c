/*
 * Robolectric tests that drive a supplier's qualification screens and the open or closed switch
 * from the home screen, checking the screens and the records the server holds afterwards. setUp
 * resets the app, removes user 5's qualification applications and logs in, keeping the home
 * activity for its entries. openList, pickPlace and fill go through the list, map chooser, city
 * selector, item dialog and location screens in the order a user would. fill leaves the last of
 * the five picture sections empty, so each test decides whether to complete it. uploaded and
 * application read the results back from the form and from the server.
 */
package com.solrator.anan_carmate;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.widget.ListView;
import android.view.View;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.solrator.anan_carmate.bean.ServiceLocationData;
import com.solrator.anan_carmate.myviews.XListView;
import com.solrator.anan_carmate.ui.activity.ActivitySupplierList;
import com.solrator.anan_carmate.ui.activity.ApplyCarChooseMapActivity;
import com.solrator.anan_carmate.ui.activity.HomePageActivity;
import com.solrator.anan_carmate.ui.supplier.SupplierAuthenticationActivity;
import com.solrator.anan_carmate.ui.supplier.SupplierServiceActivity;
import com.solrator.anan_carmate.ui.supplier.SupplierWebChooseActivity;
import com.nornenia.CitySelectorActivity;

import backend.QulifApi;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.Collections;

import static com.solrator.anan_carmate.AppDriver.click;
import static com.solrator.anan_carmate.AppDriver.launch;
import static com.solrator.anan_carmate.AppDriver.dialogText;
import static com.solrator.anan_carmate.AppDriver.next;
import static com.solrator.anan_carmate.AppDriver.server;
import static com.solrator.anan_carmate.AppDriver.texts;
import static com.solrator.anan_carmate.AppDriver.toast;
import static com.solrator.anan_carmate.AppDriver.type;
import static com.solrator.anan_carmate.AppDriver.waitUntil;
import static com.solrator.anan_carmate.SupplierQuotTest.addPicture;
import static com.solrator.anan_carmate.SupplierQuotTest.deliver;
import static com.solrator.anan_carmate.SupplierQuotTest.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** A supplier's qualification (apply, list, view, modify) and open/closed switch, from the Mine tab. */
@RunWith(RobolectricTestRunner.class)
public class SupplierScreensTest {
    /**
     * Order matters: fill adds pictures to the first four, tests add the fifth on their own, and
     * uploaded checks all five.
     */
    private static final int[] SECTIONS = {R.id.supplier_layout_business, R.id.supplier_layout_org, R.id.supplier_layout_tax,
            R.id.supplier_layout_identity, R.id.supplier_layout_qualif};
    /**
     * The home screen that login returns; tests click its entries and check its switch directly.
     */
    private HomePageActivity home;

    @Before
    public void setUp() {
        AppDriver.fresh();
        server().read(s -> {   // the supplier without applications, open for business as seeded
            // Removes only user 5's applications, so the list starts empty and a later
            // application() sees no earlier application of this supplier.
            s.qulifApps.removeIf(a -> a.get("userOid").getAsInt() == 5);
            return null;
        });
        home = AppDriver.login("13800000005", "abc12345");
        // Drops the activities the login started, so next returns the screens the tests open.
        shadowOf(RuntimeEnvironment.getApplication()).clearNextStartedActivities();
    }

    private ActivitySupplierList openList(int rows) {
        click(home, R.id.rl_supplier_authentication);
        ActivitySupplierList list = next(ActivitySupplierList.class, 3000);
        ListView lv = (ListView) list.findViewById(R.id.supplier_apply_list_view);
        View noData = list.findViewById(R.id.ll_applier_list_no_data);
        // The adapter holds two entries besides the data rows (an empty list reports 2, as the
        // load-more test asserts), so rows=1 waits for a count of 3; for rows=0 it waits on the
        // no-data view instead.
        waitUntil("the list", 5000, () -> rows == 0 ? noData.getVisibility() == View.VISIBLE : lv.getAdapter().getCount() - 2 == rows);
        return list;
    }

    /** A place from the map chooser, returned to the caller under its request code. */
    private static void pickPlace(Activity caller, int request, String name) {
        // The chooser must already be the next started activity, so callers click the entry that
        // opens it first.
        ApplyCarChooseMapActivity map = next(ApplyCarChooseMapActivity.class, 3000);
        type(map, R.id.et_map_keyword, name);
        click(map, R.id.btn_map_search);
        ListView results = (ListView) map.findViewById(R.id.lv_map_result);
        waitUntil("places", 3000, () -> results.getAdapter().getCount() > 0);
        // The first search result is picked, and its name becomes the place's name on the caller.
        results.performItemClick(results.getAdapter().getView(0, null, results), 0, 0);
        deliver(caller, request, map);
    }

    /** Fills the new form as a user does; pictures in every section but the last. */
    private static void fill(SupplierAuthenticationActivity form, String groupCode) {
        type(form, R.id.supplier_name_tv, "顺达汽修");
        click(form, R.id.supplier_layout_address);
        // The address comes back under request 3002 and shows the searched name, "北京南站".
        pickPlace(form, 3002, "北京南站");
        // The group code is typed, not picked, so tests can pass a code the server doesn't know.
        type(form, R.id.supplier_code_tv, groupCode);

        click(form, R.id.supplier_layout_service_scope);
        CitySelectorActivity cities = next(CitySelectorActivity.class, 3000);
        type(cities, R.id.search_et, "beijing");
        ListView found = (ListView) cities.findViewById(R.id.search_result);
        // Taps the first match for "beijing", and the form's scope then reads "北京".
        found.getAdapter().getView(0, null, found).performClick();
        click(cities, R.id.rl_right);
        deliver(form, 100, cities);

        click(form, R.id.supplier_layout_service_content);
        Dialog dialog = ShadowDialog.getLatestDialog();
        ListView items = (ListView) dialog.findViewById(R.id.listview_contents);
        waitUntil("the service items", 5000, () -> items.getAdapter().getCount() == 4);
        // Rows 0 and 2 are ticked, giving "常规保养,轮胎更换" on the form.
        items.getAdapter().getView(0, null, items).performClick();
        items.getAdapter().getView(2, null, items).performClick();
        dialog.findViewById(R.id.btn_confirm).performClick();

        click(form, R.id.supplier_service_network_tv);
        SupplierWebChooseActivity web = next(SupplierWebChooseActivity.class, 3000);
        // rb_maddposition opens the map chooser, and the chosen place is added to this screen's
        // list of locations.
        click(web, R.id.rb_maddposition);
        pickPlace(web, 1000, "北京西站");
        // The back button on this screen returns its list, delivered to the form under 1111.
        click(web, R.id.task_results_back_id);
        deliver(form, 1111, web);

        for (int i = 0; i < 4; i++) addPicture(form, SECTIONS[i]);
    }

    /**
     * A section counts as done when its iv_frame is GONE; the first section still showing one
     * makes the result false.
     */
    private static boolean uploaded(Activity form) {
        for (int root : SECTIONS)
            if (form.findViewById(root).findViewById(R.id.iv_frame).getVisibility() != View.GONE) return false;
        return true;
    }

    private static JsonObject application() {
        // Reads the first application in the whole list, or null when there is none; a test that
        // fails to submit asserts this null.
        return server().read(s -> s.qulifApps.isEmpty() ? null : s.qulifApps.get(0).deepCopy());
    }

    @Test
    public void qualificationIsAppliedForListedAndModified() {
        ActivitySupplierList list = openList(0);
        // The list's no-data view shows "暂无认证申请".
        assertTrue(texts(list.getWindow().getDecorView()).contains("暂无认证申请"));
        click(list, R.id.supplier_apply_certificate);
        SupplierAuthenticationActivity form = next(SupplierAuthenticationActivity.class, 3000);
        // The form's phone field starts with the logged-in supplier's phone.
        assertEquals("13800000005", text(form, R.id.supplier_phone_tv));
        fill(form, "G01");
        assertEquals("北京南站", text(form, R.id.supplier_address_tv));
        assertEquals("北京", text(form, R.id.supplier_service_scope_tv));
        assertEquals("常规保养,轮胎更换", text(form, R.id.supplier_service_content_tv));
        assertEquals("北京西站", text(form, R.id.supplier_service_network_tv));
        addPicture(form, R.id.supplier_layout_qualif);
        // Submit is clickable as soon as the last picture is added, before its upload ends, so the
        // test still waits for every upload before submitting.
        assertTrue(form.findViewById(R.id.supplier_authentication_submit).isClickable());
        waitUntil("the uploads", 5000, () -> uploaded(form));
        click(form, R.id.supplier_authentication_submit);
        waitUntil("the reply", 5000, form::isFinishing);
        assertEquals("提交成功", toast());

        JsonObject app = application();
        // The stored application starts in qualification state 1, and the server fills the group
        // name from the code G01.
        assertEquals(1, app.get("qulifState").getAsInt());
        assertEquals("集团车管中心", app.getAsJsonObject("groupInfo").get("groupName").getAsString());
        assertEquals("顺达汽修", app.get("name").getAsString());
        assertEquals("[\"北京\"]", app.get("serviceRanges").toString());
        assertEquals("北京西站", app.getAsJsonArray("serviceLocations").get(0).getAsJsonObject().get("locationName").getAsString());
        // Each of the five picture fields holds exactly one picture, under the key names the
        // server stores.
        for (String k : new String[]{"businessLicense", "orgCodeLicense", "taxRegsLicense", "indentityLicense", "qualifCertificate"})
            assertEquals(k, 1, app.getAsJsonArray(k).size());
        // Once the supplier has applied, isFirstQualified is false, and the home service entry
        // then opens the service profile.
        assertFalse(server().user("13800000005").get("isFirstQualified").getAsBoolean());
        click(home, R.id.supplier_service_layout);   // qualified now: the home entry opens the service profile
        next(SupplierServiceActivity.class, 3000);

        // the list shows it; its row opens it read-only, "修改" unlocks it, "保存" sends it again
        ActivitySupplierList again = openList(1);
        assertTrue(texts(again.getWindow().getDecorView()).containsAll(java.util.Arrays.asList("集团车管中心", "审核中")));
        ListView lv = (ListView) again.findViewById(R.id.supplier_apply_list_view);
        // Position 1 is the first data row, since position 0 is one of the two extra entries that
        // openList subtracts.
        lv.getAdapter().getView(1, null, lv).findViewById(R.id.layout_supplier_action).performClick();
        SupplierAuthenticationActivity view = next(SupplierAuthenticationActivity.class, 3000);
        waitUntil("the application", 5000, () -> "顺达汽修".equals(text(view, R.id.supplier_name_tv)));
        assertEquals("审核中", text(view, R.id.supplier_authentication_info_tv_status));
        assertEquals("修改", text(view, R.id.supplier_authentication_submit));
        assertEquals("G01", text(view, R.id.supplier_code_tv));
        // An opened application is read-only until its "修改" button switches the form to editing
        // and relabels the button "保存".
        assertFalse(view.findViewById(R.id.supplier_name_tv).isEnabled());
        click(view, R.id.supplier_authentication_submit);
        assertEquals("保存", text(view, R.id.supplier_authentication_submit));
        assertTrue(view.findViewById(R.id.supplier_name_tv).isEnabled());
        type(view, R.id.supplier_name_tv, "顺达汽修二店");
        click(view, R.id.supplier_layout_service_content);
        Dialog dialog = ShadowDialog.getLatestDialog();
        ListView items = (ListView) dialog.findViewById(R.id.listview_contents);
        // Tapping row 0 again unticks item 201, leaving only "轮胎更换".
        items.getAdapter().getView(0, null, items).performClick();
        dialog.findViewById(R.id.btn_confirm).performClick();
        assertEquals("轮胎更换", text(view, R.id.supplier_service_content_tv));
        click(view, R.id.supplier_authentication_submit);
        waitUntil("the reply", 5000, view::isFinishing);
        JsonObject changed = application();
        // Saving keeps the same appOid, so a modification updates the application already stored
        // instead of adding another.
        assertEquals(app.get("appOid"), changed.get("appOid"));
        assertEquals("顺达汽修二店", changed.get("name").getAsString());
        JsonArray chosen = changed.getAsJsonArray("serviceItems");
        // serviceItems is stored as the full item list with selected flags: row 0 is now false and
        // row 2 still true.
        assertFalse(chosen.get(0).getAsJsonObject().get("selected").getAsBoolean());
        assertTrue(chosen.get(2).getAsJsonObject().get("selected").getAsBoolean());
    }

    @Test
    public void loadingMoreAfterTheListFailedToLoadLeavesItEmpty() {
        click(home, R.id.rl_supplier_authentication);
        // The server is stopped after the entry is clicked but before the list has loaded, so the
        // list's first load fails.
        AppDriver.stopServer();
        try {
            ActivitySupplierList list = next(ActivitySupplierList.class, 3000);
            // The network error can take longer than the other waits, so this one allows 12000 ms.
            waitUntil("no connection", 12000, () -> dialogText().contains("网络连接失败"));
            ShadowDialog.getLatestDialog().findViewById(R.id.confirm_button).performClick();
            ((XListView) list.findViewById(R.id.supplier_apply_list_view)).footer.performClick();
            // Only the two extra entries remain, the count an empty list has.
            assertEquals(2, ((ListView) list.findViewById(R.id.supplier_apply_list_view)).getAdapter().getCount());
        } finally {
            // Runs in finally, so the call happens even when an assertion above fails.
            AppDriver.server();
        }
    }

    @Test
    public void aQuickDoubleTapOnAServicePlacesDeleteRemovesOnlyThatPlace() {
        // The two places are built in the test and passed in the intent, so this screen needs no
        // server data.
        ArrayList<ServiceLocationData> places = new ArrayList<>();
        for (String name : new String[]{"东城汽修店", "西城汽修店"}) {
            ServiceLocationData place = new ServiceLocationData();
            place.setLocationName(name);
            places.add(place);
        }
        SupplierWebChooseActivity web = launch(SupplierWebChooseActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), SupplierWebChooseActivity.class).putExtra("locationList", places));
        ListView list = (ListView) web.findViewById(R.id.lv_locations);
        // Lets the list lay out its rows before getChildAt(0) is read.
        shadowOf(Looper.getMainLooper()).idle();
        View delete = list.getChildAt(0).findViewById(R.id.ll_layout_delete);
        // Two full down and up taps on row 0's delete, each followed by an idle looper, as a quick
        // double tap would send them.
        for (int tap = 0; tap < 2; tap++) {
            long now = SystemClock.uptimeMillis();
            delete.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 1, 1, 0));
            delete.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_UP, 1, 1, 0));
            shadowOf(Looper.getMainLooper()).idle();
        }
        // Iterates a copy of the shown dialogs and presses the positive button on every one still
        // showing, so a dialog opened by either tap is confirmed.
        for (Dialog asked : new ArrayList<>(ShadowDialog.getShownDialogs())) {
            if (asked instanceof AlertDialog && asked.isShowing()) {
                ((AlertDialog) asked).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
            }
        }
        shadowOf(Looper.getMainLooper()).idle();
        // Even with every confirmation pressed, only row 0 goes and "西城汽修店" remains.
        assertEquals(1, list.getAdapter().getCount());
        assertEquals(Collections.singletonList("西城汽修店"), texts(list.getAdapter().getView(0, null, list)));
    }

    @Test
    public void formChecksRefusalAndDraft() {
        click(openList(0), R.id.supplier_apply_certificate);
        SupplierAuthenticationActivity form = next(SupplierAuthenticationActivity.class, 3000);
        View submit = form.findViewById(R.id.supplier_authentication_submit);
        // "X" is a group code the server doesn't know, which the refusal below depends on.
        fill(form, "X");
        // With the fifth section empty, submit stays disabled even though everything else is
        // filled.
        assertFalse("a section without a picture", submit.isClickable());
        addPicture(form, R.id.supplier_layout_qualif);
        waitUntil("the uploads", 5000, () -> uploaded(form));
        assertTrue(submit.isClickable());
        // A phone number that is too short disables submit, and the full number enables it again.
        type(form, R.id.supplier_phone_tv, "1380000");
        assertFalse("a bad phone number", submit.isClickable());
        type(form, R.id.supplier_phone_tv, "13800000005");
        assertTrue(submit.isClickable());

        // a group code the server doesn't know: refused, nothing stored, the form stays
        click(form, R.id.supplier_authentication_submit);
        // An unknown group code is refused with "提交失败", and application() stays null, so nothing
        // was stored.
        waitUntil("the refusal", 5000, () -> "提交失败".equals(toast()));
        assertFalse(form.isFinishing());
        assertNull(application());

        // no server: leaving asks, "保存" keeps the draft, the form offers it next time
        AppDriver.stopServer();
        // Keeps the current dialog, so the wait accepts only a new network error dialog.
        Dialog before = ShadowDialog.getLatestDialog();
        click(form, R.id.supplier_authentication_submit);
        waitUntil("the network error", 5000, () -> ShadowDialog.getLatestDialog() != before && dialogText().contains("网络连接失败"));
        // Leaving with unsent data asks "是否放弃此次申请?", and confirming saves the draft.
        click(form, R.id.im_back);
        assertTrue(dialogText().contains("是否放弃此次申请?"));
        ShadowDialog.getLatestDialog().findViewById(R.id.confirm_button).performClick();
        assertTrue(form.isFinishing());
        // A new form with no extras; with the server still stopped, its own loads also fail while
        // it offers the draft.
        SupplierAuthenticationActivity again = launch(SupplierAuthenticationActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), SupplierAuthenticationActivity.class));
        // the draft is offered under the network error of the form's own loads
        Dialog offer = ShadowDialog.getShownDialogs().stream().filter(d -> d.isShowing()
                && texts(d.getWindow().getDecorView()).contains("加载上次未提交的认证申请?")).findFirst().get();
        offer.findViewById(R.id.confirm_button).performClick();
        // The draft restores the name, the unknown code "X", the items and the location, and
        // submit is clickable again.
        assertEquals("顺达汽修", text(again, R.id.supplier_name_tv));
        assertEquals("X", text(again, R.id.supplier_code_tv));
        assertEquals("常规保养,轮胎更换", text(again, R.id.supplier_service_content_tv));
        assertEquals("北京西站", text(again, R.id.supplier_service_network_tv));
        assertTrue(again.findViewById(R.id.supplier_authentication_submit).isClickable());
    }

    @Test
    public void theGroupsApprovalIsNoticedAndLeavesTheApplicationReadOnly() {
        // Seeds an application in state 1 with two business licence pictures, then has
        // QulifApi.review approve it the way the group's approver would.
        int appOid = server().read(s -> {
            int oid = s.next("qulifApp");
            s.qulifApps.add(JsonParser.parseString("{appOid:" + oid + ",userOid:5,qulifState:1,groupInfo:{groupCode:'G01',groupName:'集团车管中心'},"
                    + "name:'顺达汽修',addr:'北京南站',phone:'13800000005',groups:['G01'],serviceRanges:['北京'],serviceItems:[{itemOid:201,itemName:'常规保养',selected:true}],"
                    + "serviceLocations:[{locationOid:1001,locationName:'北京西站'}],businessLicense:[{url:'http://localhost/files/a.png'},{url:'http://localhost/files/b.png'}],"
                    + "orgCodeLicense:[{url:'http://localhost/files/c.png'}],taxRegsLicense:[{url:'http://localhost/files/d.png'}],"
                    + "indentityLicense:[{url:'http://localhost/files/e.png'}],qualifCertificate:[{url:'http://localhost/files/f.png'}]}").getAsJsonObject());
            QulifApi.review(s, oid, true);
            return oid;
        });
        // The list shows the approved application as "已通过".
        assertTrue(texts(openList(1).getWindow().getDecorView()).contains("已通过"));

        // The second tab holds the messages; the approval notice appears there as "认证成功".
        click(home, R.id.layout_navi_tab2);
        ListView news = (ListView) home.findViewById(R.id.list_view);
        waitUntil("the notice", 5000, () -> texts(news).contains("认证成功"));
        for (int i = 0; i < news.getChildCount(); i++)
            if (texts(news.getChildAt(i)).contains("认证成功")) news.getChildAt(i).performClick();
        SupplierAuthenticationActivity view = next(SupplierAuthenticationActivity.class, 3000);
        // The notice opens the application through its appOid extra.
        assertEquals(appOid, view.getIntent().getIntExtra("appOid", 0));
        waitUntil("the application", 5000, () -> "已通过".equals(text(view, R.id.supplier_authentication_info_tv_status)));
        // An approved application hides the submit button, so it can't be modified.
        assertEquals(View.GONE, view.findViewById(R.id.supplier_authentication_submit).getVisibility());
        View business = view.findViewById(R.id.supplier_layout_business);
        // The second business picture slot is shown because the application holds two pictures.
        assertEquals(View.VISIBLE, business.findViewById(R.id.layout_pic_2).getVisibility());
        for (int slot : new int[]{R.id.layout_pic_1, R.id.layout_pic_2})
            assertEquals("no delete on a read-only picture", View.GONE, business.findViewById(slot).findViewById(R.id.iv_del_pic).getVisibility());
    }

    @Test
    public void openOrClosedForBusinessIsSwitchedAndKept() {
        View sw = home.findViewById(R.id.iv_is_working), badge = home.findViewById(R.id.fragment_working_state);
        // The supplier starts open for business: the switch and the badge are both selected.
        waitUntil("the state", 5000, () -> sw.isSelected() && badge.isSelected());
        click(home, R.id.iv_is_working);
        waitUntil("the reply", 5000, () -> !sw.isSelected() && !badge.isSelected());
        // One tap closes the supplier, and the server's serviceActive turns false.
        assertEquals("修改服务状态成功", toast());
        assertFalse(server().user("13800000005").get("serviceActive").getAsBoolean());

        HomePageActivity again = AppDriver.login("13800000005", "abc12345");
        View sw2 = again.findViewById(R.id.iv_is_working);
        // Gives the new home screen time to load its state, so the check below reads the stored
        // closed state rather than a default.
        AppDriver.settle(500);
        assertFalse("kept closed", sw2.isSelected());
        click(again, R.id.iv_is_working);
        // Tapping again reopens the supplier: both views turn selected and serviceActive is true
        // again.
        waitUntil("open", 5000, () -> sw2.isSelected() && again.findViewById(R.id.fragment_working_state).isSelected());
        assertTrue(server().user("13800000005").get("serviceActive").getAsBoolean());
    }
}
