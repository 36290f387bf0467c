/*
 * Opens the supplier chooser for fuel stations. Each LocationData in the activity's fuelStations
 * is copied field by field into a new ServiceLocationData. The list is put in the intent along
 * with the flag "Oil". The chooser is then started for a result under request code 1111, which
 * comes back to the activity's onActivityResult.
 */
package com.solrator.anan_carmate.ui.activity;

import android.content.Intent;

import com.solrator.anan_carmate.bean.LocationData;
import com.solrator.anan_carmate.bean.ServiceLocationData;
import com.solrator.anan_carmate.ui.supplier.SupplierWebChooseActivity;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import rx.functions.Action1;

class TaskResultsActivity$19 implements Action1 {
    final TaskResultsActivity activity;

    TaskResultsActivity$19(TaskResultsActivity taskResultsActivity) {
        this.activity = taskResultsActivity;
    }

    @Override
    public void call(Object obj) {
        openSupplierChooser((Void) obj);
    }

    public void openSupplierChooser(Void unused) {
        List<ServiceLocationData> wresultList;
        ServiceLocationData wlocData;

        Intent intent = new Intent(this.activity, SupplierWebChooseActivity.class);
        wresultList = new ArrayList();
        // A null fuelStations gives an empty list rather than an error, so the chooser always
        // receives a locationList extra.
        if (this.activity.fuelStations != null) {
            for (LocationData wlocation : this.activity.fuelStations) {
                wlocData = new ServiceLocationData();
                wlocData.setLatitude(wlocation.getLatitude());
                wlocData.setLocationName(wlocation.getLocationName());
                wlocData.setLocationOid(wlocation.getLocationOid());
                wlocData.setLongitude(wlocation.getLongitude());
                wlocData.setAddr(wlocation.getAddr());
                wresultList.add(wlocData);
            }
        }
        // The cast selects the Serializable overload of putExtra; the ArrayList and its elements
        // must be serializable for the extra to be written.
        intent.putExtra("locationList", (Serializable) wresultList);
        intent.putExtra("FromFlag", "Oil");
        this.activity.startActivityForResult(intent, 1111);
    }
}
