/*
 * Shows the current user's service locations and returns the one picked to the caller. onCreate
 * sets the layout, binds views, builds the network service, reads the screen density, starts the
 * load and wires the back button. LocationsSubscriber later fills locations and adapter and sets
 * the list's click handling on the main thread.
 */
package com.solrator.anan_carmate.ui.supplier;

import android.app.Activity;
import android.os.Bundle;
import android.widget.ImageView;
import android.widget.ListView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.solrator.anan_carmate.R;
import com.solrator.anan_carmate.bean.ServiceLocationData;
import com.solrator.anan_carmate.net.NetService;
import com.solrator.anan_carmate.net.NetUtil;
import com.solrator.anan_carmate.net.YvmErrorFunction;
import com.solrator.anan_carmate.utils.UserInfoUtil;
import com.jakewharton.rxbinding.view.RxView;

import java.util.List;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class SelectLocationActivity extends Activity {

    @Bind(R.id.task_results_back_id)
    ImageView backButton;
    @Bind(R.id.mListView)
    ListView locationListView;

    /**
     * Read in onCreate and used by MyAdapter to turn dp padding into pixels.
     */
    float density;
    MyAdapter adapter;
    List<ServiceLocationData> locations;

    private NetService netService;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_select_location);

        // Must follow setContentView because binding looks views up in the inflated layout;
        // backButton and locationListView stay null until it runs.
        ButterKnife.bind(this);

        netService = NetUtil.getRetrofit().create(NetService.class);

        density = getResources().getDisplayMetrics().density;

        loadLocations();

        RxView.clicks(backButton).subscribe(new FinishAction(this));
    }

    private void loadLocations() {
        // The request runs on the IO scheduler, while YvmErrorFunction's mapping and the
        // subscriber both run on the main thread, so the subscriber can touch views.
        netService
            .getServiceLocation(UserInfoUtil.getInstance().getUserId())
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .map(new YvmErrorFunction<>(this))
            .subscribe(new LocationsSubscriber(this));
    }

}
