/*
 * Seeds three maintenance applications and matching quotation tasks in states 4, 6 and 8 through
 * server().read, then opens the supplier price-sheet screen. It checks which tasks each ViewPager
 * tab lists, their order and labels, and the intent a row sends to the detail screen. Each driver
 * name carries its state, so rows can be found by text.
 */
package com.solrator.anan_carmate;

import android.content.Intent;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ListView;

import com.google.gson.JsonParser;
import com.solrator.anan_carmate.ui.activity.PriceSheetMyDetailActivity;
import com.solrator.anan_carmate.ui.supplier.SupplierPriceSheetActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

import static com.solrator.anan_carmate.AppDriver.launch;
import static com.solrator.anan_carmate.AppDriver.server;
import static com.solrator.anan_carmate.AppDriver.texts;
import static com.solrator.anan_carmate.AppDriver.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * A supplier's quotation tasks under the three tabs. (The list joins the build with push/*, which
 * it observes; the pom keeps this test out until then.)
 */
@RunWith(RobolectricTestRunner.class)
public class PriceSheetListTest {

    @Test
    public void tabsListMyTasksByStateAndOpenTheDetail() {
        AppDriver.fresh();
        AppDriver.login("13800000005", "abc12345");
        // Drops the activity intents queued during login, so getNextStartedActivity further down
        // returns the detail intent.
        shadowOf(RuntimeEnvironment.getApplication()).clearNextStartedActivities();
        int[] states = {4, 6, 8};
        List<Integer> oids = new ArrayList<>();
        for (int state : states) {
            oids.add(server().read(s -> {
                // s.next hands out fresh oids, so the application and its task link by appOid.
                // JsonParser.parseString is lenient, which lets the unquoted keys and single
                // quotes through.
                int app = s.next("maintApp"), task = s.next("quotTask");
                s.maintApps.add(JsonParser.parseString("{appOid:" + app + ",userOid:2,driverName:'周杰" + state + "',serviceItems:[{itemOid:202,"
                        + "itemName:'故障维修'}],serviceTimestamp:" + System.currentTimeMillis() + ",appState:" + state + "}").getAsJsonObject());
                s.quotTasks.add(JsonParser.parseString("{taskOid:" + task + ",appOid:" + app + ",userOid:5,taskState:" + state
                        + ",createTimestamp:" + System.currentTimeMillis() + ",groupInfo:{groupCode:'G01',groupName:'集团车管中心'}}").getAsJsonObject());
                // The returned task oid goes into oids in state order, so oids.get(1) is the
                // state-6 task.
                return task;
            }));
        }
        SupplierPriceSheetActivity sheet = launch(SupplierPriceSheetActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), SupplierPriceSheetActivity.class));
        TabLayout tabs = (TabLayout) sheet.findViewById(R.id.price_sheet_view_tab_layout);
        assertEquals("待报价", tabs.getTabAt(0).getText().toString());
        ViewPager pager = (ViewPager) sheet.findViewById(R.id.mViewPager);

        // to quote: the new task and the rejected one, newest first, labelled by state
        ListView list = (ListView) pager.getChildAt(0).findViewById(R.id.fragmen_intraday_taskListView);
        waitUntil("the tasks to quote", 5000, () -> texts(list).contains("周杰6"));
        List<String> shown = texts(list);
        // The list text is the failure message. If the state-4 row is missing, indexOf gives -1
        // and the check fails.
        assertTrue(shown.toString(), shown.indexOf("周杰6") < shown.indexOf("周杰4"));
        assertTrue(shown.containsAll(java.util.Arrays.asList("已驳回", "待报价", "故障维修")));
        // The state-8 task must not appear on the first tab.
        assertTrue(!shown.contains("周杰8"));

        // quoted: the task waiting for maintenance
        pager.setCurrentItem(1);
        // More than one pager child means the second page has been created.
        waitUntil("the quoted tab", 5000, () -> pager.getChildCount() > 1 && texts(pager).contains("待保养"));

        // a row opens its detail
        int row = list.getFirstVisiblePosition();
        View first = list.getChildAt(list.getHeaderViewsCount() - row);
        first.findViewById(R.id.detail_layout).performClick();
        Intent open = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(PriceSheetMyDetailActivity.class.getName(), open.getComponent().getClassName());
        // The top row is the state-6 task, the second seeded, and its intent carries that oid and
        // the seeded groupInfo name.
        assertEquals((int) oids.get(1), open.getIntExtra("TASK_OID", 0));
        assertEquals("集团车管中心", open.getStringExtra("GROUP_NAME"));
    }
}
