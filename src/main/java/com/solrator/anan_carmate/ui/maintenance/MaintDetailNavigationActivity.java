/*
 * Shows a driving route from the device's position to a destination passed in the launching
 * intent, and moves a maintenance job through its states. onCreate reads the extras, forwards the
 * map lifecycle to MapManager, and draws the route once the device is located; init then fetches
 * the job detail. handleData branches on the app state: 8 submits a start action and then reloads
 * the detail, 9 reveals the finish button, and 10 opens the finish confirmation. Confirming
 * locates the device again, searches nearby parking and opens MaintDetailActivity with the first
 * result's snippet as parkName. The title bar's right button hands both points to an installed
 * external map app.
 */
package com.solrator.anan_carmate.ui.maintenance;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.amap.api.location.AMapLocation;
import com.amap.api.maps2d.MapView;
import com.amap.api.services.core.LatLonPoint;
import com.amap.api.services.core.PoiItem;
import com.solrator.anan_carmate.ExitUtil;
import com.solrator.anan_carmate.R;
import com.solrator.anan_carmate.bean.CommonRespData;
import com.solrator.anan_carmate.bean.MaintAppActionData;
import com.solrator.anan_carmate.bean.MaintAppsData;
import com.solrator.anan_carmate.map.LocateUtil;
import com.solrator.anan_carmate.map.MapManager;
import com.solrator.anan_carmate.map.PoiSearchUtil;
import com.solrator.anan_carmate.myviews.TitleBar;
import com.solrator.anan_carmate.myviews.TitleBar.LEFT_MODE;
import com.solrator.anan_carmate.myviews.TitleBar.RIGHT_MODE;
import com.solrator.anan_carmate.net.NetErrorDialog;
import com.solrator.anan_carmate.net.NetService;
import com.solrator.anan_carmate.net.NetUtil;
import com.solrator.anan_carmate.net.YvmErrorFunction;
import com.solrator.anan_carmate.net.YvmSubscriber;
import com.solrator.anan_carmate.utils.LogUtil;
import com.solrator.anan_carmate.utils.ToastUtil;
import com.google.gson.Gson;

import java.net.URISyntaxException;
import java.util.List;

import rx.Subscriber;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * 维修详情 页面
 */
public class MaintDetailNavigationActivity extends Activity {
    /**
     * Views are injected by ButterKnife.bind in onCreate and are null before that call.
     */
    @Bind(R.id.titleBar)
    TitleBar titleBar;

    /**
     * Static handle to the live instance, set in onCreate and cleared in onDestroy; a newer
     * instance overwrites an older one.
     */
    public static MaintDetailNavigationActivity current = null;

    @Bind(R.id.mapView)
    MapView mapView;
    @Bind(R.id.btn)
    Button btn;

    //网络请求服务API
    private NetService netService;

    /**
     * Latest job detail, set by handleData and replaced by reloadMaintDetail; openMaintDetail
     * forwards it to the next page.
     */
    MaintAppsData appsData;
    /**
     * Comes from the intent; its action is set to "start" before submitStart, and handleRespData
     * checks that value.
     */
    MaintAppActionData actionData;

    //传过来的数据ID
    private Integer appOid;

    /**
     * Set only by the first locate callback in onCreate; startNavigation reads its city and
     * address.
     */
    AMapLocation currentLocation;

    /**
     * startPoint stays null until locating succeeds, and the navigate button refuses to start
     * while it is null.
     */
    LatLonPoint startPoint;
    LatLonPoint endPoint;
    private String locationName;
    /**
     * Stays null unless a parking search returns at least one POI.
     */
    String parkName;

    private MapManager mapManager;

    /**
     * Only the first detail query is stored here for onDestroy; the subscriptions made in
     * submitStart and reloadMaintDetail are not stored.
     */
    private Subscription detailSubscription;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        LogUtil.log("");

        setContentView(R.layout.activity_maint_detail_navigation);

        current = this;
        ExitUtil.getInstance().addActivity(this);
        ButterKnife.bind(this);

        // Missing coordinate extras default to 0, so endPoint becomes (0, 0) rather than null and
        // the null check before navigation does not catch it.
        actionData = (MaintAppActionData) getIntent().getSerializableExtra("MaintAppActionData");
        double longitude = getIntent().getDoubleExtra("longitude", 0);
        double latitude = getIntent().getDoubleExtra("latitude", 0);
        locationName = getIntent().getStringExtra("locationName");
        // The fallback name is what the external map app shows as the destination label.
        if(locationName == null || locationName.length() == 0 )
            locationName = "目的地";
        // LatLonPoint takes latitude first, the reverse of the order the extras are read in.
        endPoint = new LatLonPoint(latitude, longitude);

        // 0 is used when the extra is absent; every request in this class sends this id.
        appOid = getIntent().getIntExtra("appOid", 0);



        // Must come after ButterKnife.bind because mapView is injected there; forwarding onCreate
        // starts the MapView lifecycle that the later overrides continue.
        mapManager = new MapManager(mapView, null, this);
        mapManager.onCreate(savedInstanceState);

        // On success the start point is fixed and the route drawn; failure is ignored, so
        // startPoint stays null and the navigate button only shows a toast.
        mapManager.locate(endPoint, new MapManager.OnLocateSuccessListener() {
            @Override
            public void onLocated(AMapLocation aMapLocation) {
                currentLocation = aMapLocation;
                startPoint = new LatLonPoint(aMapLocation.getLatitude(), aMapLocation.getLongitude());
                drawRoute();
            }

            @Override
            public void onLocateFailed(String errMsg) {

            }
        });



        // Runs after the map setup; it needs titleBar and btn already bound.
        init();

    }

    /**
     * Needs both points set, which is why it is called only from the locate callback.
     */
    final void drawRoute(){
        mapManager.searchRoute(startPoint, endPoint, null);
    }




    @Override
    protected void onResume() {
        super.onResume();
        // The MapView must receive each lifecycle call, so resume, pause, save and destroy are all
        // passed on to mapManager.
        mapManager.onResume();
    }

    @Override
    protected void onPause() {
        super.onPause();
        mapManager.onPause();
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        mapManager.onSaveInstanceState(outState);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        mapManager.onDestroy();
        // Unsubscribing stops a pending detail response from reaching handleData after the
        // activity is gone.
        if (detailSubscription != null)
            detailSubscription.unsubscribe();
        if (current != null)
            current = null;
    }

    private void init() {
        // netService must exist before the query, and initTitleBar hides btn before any response
        // can make it visible again.
        initNetService();
        initTitleBar();
        queryMaintDetail();
    }

    protected void queryMaintDetail() {
        LogUtil.log("");

        LogUtil.log("this.queryData = " + new Gson().toJson(actionData).toString());
        // The request runs on the io scheduler; after observeOn, YvmErrorFunction and the
        // subscriber run on the main thread, which handleData needs because it touches views.
        detailSubscription = netService.getMaintenanceDetail(appOid)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .map(new YvmErrorFunction<MaintAppsData>(MaintDetailNavigationActivity.this))
                .subscribe(new Subscriber<MaintAppsData>() {
                    @Override
                    public void onNext(MaintAppsData data) {
                        handleData(data);
                    }

                    @Override
                    public void onCompleted() {
                    }

                    @Override
                    public void onError(Throwable e) {
                        LogUtil.log("onError = " + e.getMessage());
                        NetUtil.handleError(e, MaintDetailNavigationActivity.this);
                    }
                });
    }

    public void handleData(MaintAppsData data) {
        LogUtil.log("on next = " + new Gson().toJson(data).toString());
        // Here a non-null errCode marks a failed detail, whereas CommonRespData treats errCode 0
        // as success.
        if (data == null || data.getErrCode() != null) {
            return;
        }

        LogUtil.log("");
        appsData = data;
        // State 8 submits "start", whose success shows btn and reloads; state 9 only shows btn;
        // state 10 goes straight to the finish dialog; any other state leaves the page unchanged.
        if (data.getAppState().intValue() == 8) {
            //开始
            actionData.setAction("start");
            submitStart();
        } else if (data.getAppState().intValue() == 9) {
            //结束
            btn.setVisibility(View.VISIBLE);
        } else if (data.getAppState().intValue() == 10) {
            onFinishRequested();
        }
    }

    final void submitStart() {
        LogUtil.log("this.queryData = " + new Gson().toJson(actionData).toString());
        // Sends actionData with action "start" for the job identified by appOid.
        netService.executeMaint(appOid, actionData)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .map(new YvmErrorFunction<CommonRespData>(MaintDetailNavigationActivity.this))
                .subscribe(new YvmSubscriber<CommonRespData>(this) {
                    @Override
                    public void onNext(CommonRespData data) {
                        // The YvmSubscriber base handling runs before this class's own handling.
                        super.onNext(data);
                        handleRespData(data);
                    }

                    @Override
                    public void onCompleted() {
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        LogUtil.log("onError = " + e.getMessage());
                        NetUtil.handleError(e, MaintDetailNavigationActivity.this);
                    }
                });
    }

    public void handleRespData(CommonRespData data) {
        LogUtil.log("on next = " + new Gson().toJson(data).toString());
        // Null data or any errCode other than 0 shows the failure toast and stops.
        if (data == null || data.getErrCode() != 0) {
            ToastUtil.show(MaintDetailNavigationActivity.this, "开始任务提交失败");
            return;
        }
        LogUtil.log("");
        // Only "start" is acted on. The reload only stores the fresh detail without calling
        // handleData again, so the start action is not submitted a second time.
        if (actionData.getAction().equals("start")) {
            btn.setVisibility(View.VISIBLE);
            ToastUtil.show(MaintDetailNavigationActivity.this, "开始任务提交成功");
            reloadMaintDetail();
        }
    }

    /**
     * Reached from state 10 and from btn.
     */
    final void onFinishRequested() {
        showFinishDialog();
    }

    final void locateCurrent(){
        // Each callback path below dismisses this progress dialog, either directly or through
        // searchNearbyParking.
        NetErrorDialog.showProgress(this);
        // A separate locator from mapManager's; it is stopped after the first callback, so this
        // locates exactly once.
        final LocateUtil locateUtil = new LocateUtil(mapView.getMap(), this);
        locateUtil.locate(endPoint, new MapManager.OnLocateSuccessListener() {
            @Override
            public void onLocated(AMapLocation aMapLocation) {
                // The device's own position, not endPoint, becomes the centre of the parking
                // search.
                searchNearbyParking(new LatLonPoint(aMapLocation.getLatitude(), aMapLocation.getLongitude()));
                locateUtil.stopLocation();
            }

            @Override
            public void onLocateFailed(String errMsg) {
                locateUtil.stopLocation();
                // Even when locating fails, the detail page still opens, with parkName left as it
                // was, possibly null.
                openMaintDetail();
                NetErrorDialog.dismissProgress();
            }
        });
    }

    private void showFinishDialog() {
        // Reuses the error dialog, making the close button and divider visible to get a confirm
        // and cancel pair.
        final NetErrorDialog.ErrorDialog dialog = new NetErrorDialog.ErrorDialog(this);
        dialog.setMessage("确认已完成验车并进行反馈?");
        dialog.confirmButton.setText("确定");
        dialog.closeButton.setVisibility(View.VISIBLE);
        dialog.closeButton.setText("取消");
        dialog.divider.setVisibility(View.VISIBLE);
        dialog.confirmButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Confirming starts the locate, then parking search, then detail page chain.
                locateCurrent();
                dialog.dismiss();
            }
        });
        dialog.closeButton.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        dialog.show();
    }

    final void openMaintDetail(){
        Intent intent = new Intent(MaintDetailNavigationActivity.this, MaintDetailActivity.class);
        // Extra keys must match what MaintDetailActivity reads; fromNavigationPage tells it where
        // it was opened from.
        intent.putExtra("BUNDLE_DATE", appsData);
        intent.putExtra("appOid", appOid);
        intent.putExtra("parkName", parkName);
        intent.putExtra("fromNavigationPage", true);
        startActivity(intent);
    }

    private void searchNearbyParking(LatLonPoint center) {
        PoiSearchUtil util = new PoiSearchUtil(mapView.getMap(), this);
        // Centred on the located position passed in by locateCurrent.
        util.setCenter(new LatLonPoint(center.getLatitude(), center.getLongitude()));
        // useBound is static, so setting it here also affects every later PoiSearchUtil search.
        PoiSearchUtil.useBound = true;
        util.search("停车场", new MapManager.Callback() {
            @Override
            public void onPoiResult(List<PoiItem> pois) {
                // Only the first POI is used, and its snippet becomes parkName. When there are no
                // results, the detail page is not opened and the user can confirm again.
                if (pois != null && pois.size() != 0) {
                    PoiItem poiItem = pois.get(0);
                    String snippet = poiItem.getSnippet();
                    parkName = snippet;
                    openMaintDetail();
                    NetErrorDialog.dismissProgress();
                } else {
                    NetErrorDialog.dismissProgress();
                    Toast.makeText(MaintDetailNavigationActivity.this, "正在获取数据...", Toast.LENGTH_SHORT).show();
                }
            }
        }, "");

    }

    //初始化Retrofit
    private void initNetService() {
        // Retrofit builds the NetService implementation from its interface.
        netService = NetUtil.getRetrofit().create(NetService.class);
    }

    //初始化标题栏
    private void initTitleBar() {
        titleBar.setModes(LEFT_MODE.RETURN, RIGHT_MODE.NAVIGATE);
        titleBar.titleView.setText("我的维修详情");
        titleBar.rightContainer.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //导航
                if (endPoint == null || startPoint == null) {
                    ToastUtil.show(MaintDetailNavigationActivity.this, "起始位置不明，无法导航");
                } else {
                    LogUtil.log("endPoint = " + endPoint.getLatitude() + ", " + endPoint.getLongitude());
                    LogUtil.log("startPoint = " + startPoint.getLatitude() + ", " + startPoint.getLongitude());
                    startNavigation();
                }
            }
        });

        // btn stays hidden until state 9 or a successful start.
        btn.setVisibility(View.GONE);

        btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onFinishRequested();
            }
        });
    }

    protected void reloadMaintDetail() {
        LogUtil.log("");
        // The result is only stored; it does not go through handleData's state branching.
        netService.getMaintenanceDetail(appOid)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .map(new YvmErrorFunction<MaintAppsData>(MaintDetailNavigationActivity.this))
                .subscribe(new YvmSubscriber<MaintAppsData>(this) {
                    @Override
                    public void onNext(MaintAppsData data) {
                        super.onNext(data);
                        handleAppsData(data);
                    }

                    @Override
                    public void onCompleted() {
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        LogUtil.log("onError = " + e.getMessage());
                        NetUtil.handleError(e, MaintDetailNavigationActivity.this);
                    }
                });
    }

    public void handleAppsData(MaintAppsData data) {
        appsData = data;
    }


    private boolean isAppInstalled(String uri) {
        // Treats a map app as installed when the package manager knows its package.
        try {
            getPackageManager().getPackageInfo(uri, 0);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }

    final void startNavigation() {
        // The packages are checked in a fixed order: the Baidu map package first, then the AMap
        // client, and only the first one found is used.
        Intent intent = null;
        // City and address are joined with no separator and used as the start label.
        String startLoc = currentLocation.getCity() + currentLocation.getAddress();
        String endLoc = locationName;
        if (isAppInstalled("com.baidu.BaiduMap")) {
            LogUtil.log("百度地图客户端已经安装");
            try {
                String firstPart = "origin=latlng:" + startPoint.getLatitude() + "," + startPoint.getLongitude() + "|name:" + startLoc;
                String secondPart = "destination=latlng:" + endPoint.getLatitude() + "," + endPoint.getLongitude() + "|name:" + endLoc;
                String thirdPart = "region=" + currentLocation.getCity();
                String uri = "intent://map/direction?" + firstPart + "&" + secondPart + "&mode=driving&" + thirdPart + "#Intent;scheme=bdapp;package=com.baidu.BaiduMap;end";
                LogUtil.log("uri = " + uri);
                intent = Intent.getIntent(uri);
            } catch (URISyntaxException e) {
                e.printStackTrace();
            }

        } else if (isAppInstalled("com.autonavi.minimap")) {
            LogUtil.log("高德地图客户端已经安装");

            try {
                intent = new Intent();
                intent.setAction(Intent.ACTION_VIEW);
                intent.addCategory(Intent.CATEGORY_DEFAULT);

                // Coordinates and names are inserted into the query as they are, with no encoding.
                String firstPart = "slat=" + startPoint.getLatitude() + "&slon=" + startPoint.getLongitude() + "&sname=" + startLoc;
                String secondPart = "dlat=" + endPoint.getLatitude() + "&dlon=" + endPoint.getLongitude() + "&dname=" + endLoc;
                String uri = "androidamap://route?sourceApplication=" + "com.solrator.anan_carmate&" + firstPart + "&" + secondPart + "&dev=0&m=0&t=2";
                LogUtil.log("uri = " + uri);
                intent.setData(Uri.parse(uri));
                // setPackage limits resolution to the AMap client, so no chooser appears.
                intent.setPackage("com.autonavi.minimap");
            } catch (Exception e) {
                LogUtil.log(e.getMessage());
                e.printStackTrace();
            }
        }

        // intent is null when neither package is installed or when building the first URI failed.
        if (intent != null) {
            startActivity(intent);
        } else {
            ToastUtil.show(this, "您的手机未安装百度地图或高德地图，无法导航；如已安装其它的地图应用，请手动打开");
        }
    }

}
