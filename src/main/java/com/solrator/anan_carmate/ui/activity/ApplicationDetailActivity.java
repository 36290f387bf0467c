/*
 * Screen showing one vehicle application, chosen by the integer "appOid" intent extra. onCreate
 * only inflates and binds the layout and reads that id. Each onResume sets up the title bar,
 * builds one manager per section over its bound layout, and requests the detail on an io thread,
 * observing results on the main thread. The subscriber stores the response in appData and calls
 * refreshViews, which hands that object to all eight managers.
 */
package com.solrator.anan_carmate.ui.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.widget.LinearLayout;
import android.widget.ListView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.solrator.anan_carmate.ExitUtil;
import com.solrator.anan_carmate.R;
import com.solrator.anan_carmate.bean.VehAppData;
import com.solrator.anan_carmate.myviews.TitleBar;
import com.solrator.anan_carmate.net.NetService;
import com.solrator.anan_carmate.net.NetUtil;
import com.solrator.anan_carmate.net.YvmErrorFunction;
import com.solrator.anan_carmate.ui.activity.appsdetail.ApplierManager;
import com.solrator.anan_carmate.ui.activity.appsdetail.CarManager;
import com.solrator.anan_carmate.ui.activity.appsdetail.DriverManager;
import com.solrator.anan_carmate.ui.activity.appsdetail.FlowManager;
import com.solrator.anan_carmate.ui.activity.appsdetail.RateManager;
import com.solrator.anan_carmate.ui.activity.appsdetail.RiderManager;
import com.solrator.anan_carmate.ui.activity.appsdetail.StatusManager;
import com.solrator.anan_carmate.ui.activity.appsdetail.VehUseInfoManager;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * @class ApplicationDetailActivity
 * @description 查看申请详情activity
 */
public class ApplicationDetailActivity extends Activity {

    /**
     * Latest loaded detail, written only by the request subscriber; it is null until a response
     * arrives and again after an error or a null response.
     */
    VehAppData appData;
    @Bind(R.id.title_bar) TitleBar titleBar;
    @Bind(R.id.ll_state) LinearLayout llState;
    @Bind(R.id.ll_use_veh) LinearLayout llUseVeh;
    @Bind(R.id.ll_rider) LinearLayout llRider;
    @Bind(R.id.ll_applier) LinearLayout llApplier;
    @Bind(R.id.ll_driver) LinearLayout llDriver;
    @Bind(R.id.ll_car) LinearLayout llCar;
    @Bind(R.id.ll_rate) LinearLayout llRate;
    @Bind(R.id.lv_flow) ListView lvFlow;
    @Bind(R.id.view_gone) LinearLayout viewGone;

    private NetService netService;
    private StatusManager statusManager;
    private VehUseInfoManager vehUseInfoManager;
    private RiderManager riderManager;
    private ApplierManager applierManager;
    private DriverManager driverManager;
    private CarManager carManager;
    private RateManager rateManager;
    private FlowManager flowManager;
    /**
     * Id sent to getUserAppDetail; it is 0 when the starting intent has no "appOid" extra.
     */
    private Integer appOid;

    @Override protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_application_detail);
        ExitUtil.getInstance().addActivity(this);
        // Must follow setContentView because the binder looks the views up in the inflated layout;
        // every @Bind field is null until this runs.
        ButterKnife.bind(this);
        appOid = getIntent().getIntExtra("appOid", 0);
    }

    /**
     * Runs on every resume, so each return to this screen creates a new NetService and new
     * managers and sends a new request. createManagers has to run before loadAppDetail because the
     * response callback calls into the managers.
     */
    private void initViews() {
        titleBar.setFocusable(true);
        titleBar.setFocusableInTouchMode(true);
        titleBar.requestFocus();
        netService = NetUtil.getRetrofit().create(NetService.class);
        titleBar.setRightMode(TitleBar.RIGHT_MODE.NONE);
        titleBar.titleView.setText("申请详情");
        createManagers();
        loadAppDetail();
    }

    private void loadAppDetail() {
        // subscribeOn moves the network call to the io scheduler, and observeOn delivers results
        // on the main thread. The YvmErrorFunction mapping and the subscriber's view updates
        // therefore run on the UI thread.
        netService.getUserAppDetail(appOid)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .map(new YvmErrorFunction<VehAppData>(ApplicationDetailActivity.this))
                .subscribe(new ApplicationDetailActivity$1(this, this));

    }

    /**
     * Each manager receives the bound layout of its own section. RiderManager also takes viewGone,
     * and the rider, rate and flow managers additionally take the activity.
     */
    private void createManagers() {
        statusManager = new StatusManager(llState);
        vehUseInfoManager = new VehUseInfoManager(llUseVeh);
        riderManager = new RiderManager(this, llRider,viewGone);
        applierManager = new ApplierManager(llApplier);
        driverManager = new DriverManager(llDriver);
        carManager = new CarManager(llCar);
        rateManager = new RateManager(this, llRate);
        flowManager = new FlowManager(this, lvFlow);
    }

    @Override protected void onResume() {
        super.onResume();
        initViews();
        // Runs after initViews, so it acts on the RateManager that was just created, before any
        // response for this resume has arrived.
        rateManager.onReset();
    }

    /**
     * Does nothing while appData is null; otherwise every manager receives the same object, in a
     * fixed order.
     */
    final void refreshViews() {
        if (appData != null) {
            statusManager.setAppData(appData);
            vehUseInfoManager.setAppData(appData);
            riderManager.setAppData(appData);
            applierManager.setAppData(appData);
            driverManager.setAppData(appData);
            carManager.setAppData(appData);
            rateManager.setAppData(appData);
            flowManager.setAppData(appData);
        }
    }

    @Override protected void onActivityResult(int requestCode, int resultCode, Intent data) {

    }
}
