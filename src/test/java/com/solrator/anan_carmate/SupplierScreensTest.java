package com.solrator.anan_carmate;

import android.content.Intent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.solrator.anan_carmate.ui.activity.ActivitySupplierList;
import com.solrator.anan_carmate.ui.supplier.SupplierAuthenticationActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import static com.solrator.anan_carmate.AppDriver.click;
import static com.solrator.anan_carmate.AppDriver.launch;
import static com.solrator.anan_carmate.AppDriver.next;
import static com.solrator.anan_carmate.AppDriver.texts;
import static com.solrator.anan_carmate.AppDriver.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** The supplier screens the Mine tab opens show their content for a logged-in supplier. */
@RunWith(RobolectricTestRunner.class)
public class SupplierScreensTest {

    @Before
    public void setUp() {
        AppDriver.fresh();
    }

    @Test
    public void applicationListAndQualificationFormOpen() {
        AppDriver.login("13800000005", "abc12345");
        ActivitySupplierList list = launch(ActivitySupplierList.class,
                new Intent(RuntimeEnvironment.getApplication(), ActivitySupplierList.class));
        View noData = list.findViewById(R.id.ll_applier_list_no_data);
        waitUntil("the list reply", 5000, () -> noData.getVisibility() == View.VISIBLE
                && texts(list.getWindow().getDecorView()).contains("暂无认证申请"));
        assertTrue(texts(list.getWindow().getDecorView()).contains("供应商认证"));

        click(list, R.id.supplier_apply_certificate);
        SupplierAuthenticationActivity form = next(SupplierAuthenticationActivity.class, 3000);
        assertEquals("13800000005", ((TextView) form.findViewById(R.id.supplier_phone_tv)).getText().toString());
        assertTrue(texts(form.getWindow().getDecorView()).contains("营业执照"));
        // the service items come from the stand-in's catalogue; the content row opens them in the bottom dialog
        AppDriver.settle(1000);   // the catalogue's reply lands first: the dialog takes the items it has when opened
        click(form, R.id.supplier_layout_service_content);
        ListView items = (ListView) ShadowDialog.getLatestDialog().findViewById(R.id.listview_contents);
        waitUntil("the service items", 5000, () -> items.getAdapter().getCount() == 4);
    }
}
