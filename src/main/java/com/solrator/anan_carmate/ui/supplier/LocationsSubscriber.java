/*
 * Receives the supplier's service locations from the network call and either shows them in the
 * picker's list or reports the failure. On success it writes the list, a new adapter and the item
 * click listener into the activity's fields, so the activity has no adapter until onNext arrives.
 */
package com.solrator.anan_carmate.ui.supplier;

import com.solrator.anan_carmate.bean.ServiceLocationData;
import com.solrator.anan_carmate.net.NetUtil;
import com.solrator.anan_carmate.utils.LogUtil;
import com.solrator.anan_carmate.utils.ToastUtil;

import java.util.List;

import rx.Subscriber;

class LocationsSubscriber extends Subscriber<List<ServiceLocationData>> {


    final SelectLocationActivity activity;

    LocationsSubscriber(SelectLocationActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onCompleted() {

    }

    @Override
    public void onError(Throwable e) {
        LogUtil.log("报价失败,原因" + e.toString());
        NetUtil.handleError(e, activity);
    }

    @Override
    public void onNext(List<ServiceLocationData> serviceLocationDatas) {
        showLocations(serviceLocationDatas);
    }

    public void showLocations(List<ServiceLocationData> serviceLocationDatas) {
        // A null list counts as failure and only shows a toast, leaving the list view without an
        // adapter.
        if (serviceLocationDatas != null) {
            activity.locations = serviceLocationDatas;
            activity.adapter = new MyAdapter(activity, activity);
            activity.locationListView.setAdapter(activity.adapter);
            activity.locationListView.setOnItemClickListener(new LocationClickListener(this));
        }
        else {
            ToastUtil.show(activity, "维修网点获取失败");
        }

    }

}
