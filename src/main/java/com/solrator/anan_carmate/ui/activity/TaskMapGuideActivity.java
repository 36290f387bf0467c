/*
 * Shows a driving task's route on a 2D AMap map while a bound RouteService records the drive, and
 * closes the trip when the driver confirms. Task data comes from the network when TASK_OID is
 * non-zero, or otherwise from the CarUseInfoUtil singleton. Either way setRoutePoints fills
 * startPoint and endPoint, which planRoute and navigateToMap read. Ending runs in a fixed chain:
 * refreshTrace, then locateParking and drawTrace, then the trace-correction callback, uiHandler,
 * takeScreenshot, the image upload, showPopWindow, checkUnreadMsg and finally TaskResultsActivity.
 * An OK result from that activity clears the service cache and closes this screen. routeService
 * stays null until the service connection fires, and the ending chain depends on it.
 */
package com.solrator.anan_carmate.ui.activity;

import android.app.Activity;
import android.app.Service;
import android.content.BroadcastReceiver;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.ServiceConnection;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.IBinder;
import android.os.Message;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.amap.api.maps.model.LatLng;
import com.amap.api.maps2d.AMap;
import com.amap.api.maps2d.AMapException;
import com.amap.api.maps2d.AMapUtils;
import com.amap.api.maps2d.CameraUpdateFactory;
import com.amap.api.maps2d.MapView;
import com.amap.api.maps2d.model.BitmapDescriptorFactory;
import com.amap.api.maps2d.model.LatLngBounds;
import com.amap.api.maps2d.model.MarkerOptions;
import com.amap.api.maps2d.model.PolylineOptions;
import com.amap.api.services.core.LatLonPoint;
import com.amap.api.services.core.PoiItem;
import com.amap.api.services.route.DrivePath;
import com.amap.api.trace.LBSTraceClient;
import com.amap.api.trace.TraceListener;
import com.amap.api.trace.TraceLocation;
import com.solrator.anan_carmate.MyApplication;
import com.solrator.anan_carmate.R;
import com.solrator.anan_carmate.bean.DrvTaskData;
import com.solrator.anan_carmate.bean.ImgData;
import com.solrator.anan_carmate.bean.LocationData;
import com.solrator.anan_carmate.bean.MyTraceLocation;
import com.solrator.anan_carmate.bean.PresignedReqData;
import com.solrator.anan_carmate.bean.SignedRespData;
import com.solrator.anan_carmate.bean.SingleValueData;
import com.solrator.anan_carmate.map.MapManager;
import com.solrator.anan_carmate.map.PoiSearchUtil;
import com.solrator.anan_carmate.map.RouteUtil;
import com.solrator.anan_carmate.net.NetErrorDialog;
import com.solrator.anan_carmate.net.NetService;
import com.solrator.anan_carmate.net.NetUtil;
import com.solrator.anan_carmate.net.YvmErrorFunction;
import com.solrator.anan_carmate.net.YvmSubscriber;
import com.solrator.anan_carmate.utils.CarUseInfoUtil;
import com.solrator.anan_carmate.utils.FileUtils;
import com.solrator.anan_carmate.utils.LogUtil;
import com.solrator.anan_carmate.utils.PopWindowUtils;
import com.solrator.anan_carmate.utils.RouteService;
import com.solrator.anan_carmate.utils.ToastUtil;
import com.solrator.anan_carmate.utils.UserInfoUtil;
import com.elvishew.xlog.XLog;
import com.google.gson.Gson;

import java.io.File;
import java.net.URISyntaxException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.List;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import rx.Observable;
import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Func1;
import rx.schedulers.Schedulers;

public class TaskMapGuideActivity extends Activity {

    @Bind(R.id.taskMapGuideBackId)
    ImageView backButton;
    @Bind(R.id.taskMapGuideId)
    TextView titleText;
    @Bind(R.id.taskMapGuideTitleBar)
    RelativeLayout titleBar;
    @Bind(R.id.mapView)
    MapView mapView;
    @Bind(R.id.taskMapGuideConfirm)
    Button confirmButton;
    @Bind(R.id.task_detail_map_guide_carName)
    TextView carNameView;
    @Bind(R.id.map_layout)
    FrameLayout mapLayout;
    /**
     * Set in onCreate from the singleton when taskOid is 0, or by the detail request otherwise.
     * navigateToMap and checkUnreadMsg dereference it.
     */
    public DrvTaskData taskData;
    /**
     * A value of 0 selects the cached task instead of a network load. The value is also what
     * onServiceConnected passes to RouteService.startTracking.
     */
    public int taskOid;
    /**
     * Empty body, so the hardware back key never leaves this screen. Only backButton and an OK
     * result from TaskResultsActivity call finish.
     */
    @Override
    public void onBackPressed() {

    }
    /**
     * Filled by navigateToMap from the task's destination, with a fixed default when that is
     * missing or empty.
     */
    private String destinationName;
    MapManager mapManager;
    NetService netService;

    /**
     * Built from the task's origin and destination. Both must be non-null for planRoute and for
     * the title-bar navigation to run.
     */
    LatLonPoint startPoint, endPoint;
    /**
     * Set asynchronously by planRoute. The only read here is the null-guarded log line in
     * checkUnreadMsg.
     */
    DrivePath drivePath;

    /**
     * The same intent is used to start, bind and, in onDestroy, stop the service.
     */
    private Intent routeServiceIntent;
    /**
     * Null until onServiceConnected, so refreshTrace and onActivityResult rely on the connection
     * having already happened.
     */
    public RouteService routeService;
    AMap aMap;
    /**
     * Produces the maps2d LatLng that this 2D map draws with, rather than the
     * com.amap.api.maps.model.LatLng that the trace client reports.
     */
    public static com.amap.api.maps2d.model.LatLng toLatLng(MyTraceLocation location) {
        return new com.amap.api.maps2d.model.LatLng(location.getLatitude(), location.getLongitude());
    }

    /**
     * Maps element by element with toLatLng, keeping the same length and order.
     */
    public static com.amap.api.maps2d.model.LatLng[] toLatLngArray(MyTraceLocation[] location) {
        com.amap.api.maps2d.model.LatLng[] arr = new com.amap.api.maps2d.model.LatLng[location.length];
        for (int i = 0; i < location.length; i++) {
            arr[i] = toLatLng(location[i]);
        }
        return arr;
    }

    /**
     * Wraps trace-client points so they can go back through toLatLngArray. Speed, bearing and time
     * are all set to zero because only the coordinates are used.
     */
    public static MyTraceLocation[] toMyTraceLocations(List<LatLng> location) {
        MyTraceLocation[] arr = new MyTraceLocation[location.size()];
        for (int i = 0; i < location.size(); i++) {
            arr[i] = new MyTraceLocation(location.get(i).latitude, location.get(i).longitude,
                    0.0f, 0.0f, 0);
        }
        return arr;
    }
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        XLog.d("onCreate");
        setContentView(R.layout.activity_task_map_guide);
        // Created first because drawTrace later calls queryProcessedTrace on it.
        traceClient = new LBSTraceClient(this.getApplicationContext());
        // A restored instance with no token sends the user to FlashActivity and finishes. The rest
        // of onCreate still runs in that case.
        if (savedInstanceState != null && TextUtils.isEmpty(NetUtil.token)) {
            startActivity(new Intent(TaskMapGuideActivity.this, FlashActivity.class));
            Log.i("tag", "挂了");
            finish();
        }
        Intent intent = getIntent();
        Bundle extras = intent.getExtras();
        // Bundle.getInt returns 0 for a missing key, so an intent without TASK_OID takes the
        // cached-task branch below.
        taskOid = extras.getInt("TASK_OID");
        // Must run before mapView is used; otherwise the view fields are still null.
        ButterKnife.bind(this);
        aMap = mapView.getMap();
        netService = NetUtil.getRetrofit().create(NetService.class);
        mapManager = new MapManager(mapView, null, this);
        // The map needs each lifecycle call forwarded, which is why onResume, onPause,
        // onSaveInstanceState and onDestroy call through to mapManager as well.
        mapManager.onCreate(savedInstanceState);
        int permissionCheck = ContextCompat.checkSelfPermission(this,
                android.Manifest.permission.ACCESS_FINE_LOCATION);
        // Only asks for fine location, with request code 1. The code carries on without waiting
        // for the answer.
        if (permissionCheck != PackageManager.PERMISSION_GRANTED) {
            ActivityCompat
                    .requestPermissions(this,
                            new String[]{android.Manifest.permission.ACCESS_FINE_LOCATION},
                            1);
        }
        // Starting the service before binding keeps it running across unbind until stopService in
        // onDestroy. Tracking itself begins in onServiceConnected.
        routeServiceIntent = new Intent(this, RouteService.class);
        startService(routeServiceIntent);
        bindService(routeServiceIntent, serviceConnection, Service.BIND_AUTO_CREATE);
        // register receiver
        IntentFilter filter = new IntentFilter();
        filter.addAction(RouteService.locationChangeAction);
        // This receiver only logs, and must be unregistered in onDestroy.
        registerReceiver(locationReceiver, filter);



        // A non-zero id loads the task over the network. Zero reuses the task already held by
        // CarUseInfoUtil.
        if (taskOid != 0) {
            loadTaskDetail();
        } else {
            // The inner catch lets setRoutePoints run even when coordinates are missing. The outer
            // catch covers a missing task or car info, which leaves taskData and the route unset.
            try {

                LogUtil.log("地图中 " + CarUseInfoUtil.getInstance().getTaskData().getAppInfo().getCarInfo().getPlateNum());
                carNameView.setText(CarUseInfoUtil.getInstance().getTaskData().getAppInfo().getCarInfo().getPlateNum());
                taskData = CarUseInfoUtil.getInstance().getTaskData();
                try {
                    startPoint = new LatLonPoint(taskData.getAppInfo().getOrig().getLatitude(), taskData.getAppInfo().getOrig().getLongitude());
                   endPoint = new LatLonPoint(taskData.getAppInfo().getDest().getLatitude(), taskData.getAppInfo().getDest().getLongitude());
                } catch (Exception e) {
                    LogUtil.log(e.getMessage());
                }
                setRoutePoints(taskData);
            } catch (Exception e) {
                LogUtil.log("地图中 e =" + e.getMessage());
            }
        }
        // The button opens a two-button confirmation dialog. Only its confirm button starts the
        // ending chain through refreshTrace.
        confirmButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                final NetErrorDialog.ErrorDialog dialog = new NetErrorDialog.ErrorDialog(TaskMapGuideActivity.this);
                dialog.setMessage("确认要结束此行程?");
                dialog.confirmButton.setText("确定");
                dialog.closeButton.setVisibility(View.VISIBLE);
                dialog.closeButton.setText("取消");
                dialog.divider.setVisibility(View.VISIBLE);
                dialog.confirmButton.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        refreshTrace();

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
        });
        backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        // Tapping the title hands the route to an external map app, but only when both endpoints
        // are known.
        titleText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (endPoint == null || startPoint == null) {
                    ToastUtil.show(TaskMapGuideActivity.this, "起始位置不明，无法导航");
                    return;
                }
                LogUtil.log("endPoint = " + endPoint.getLatitude() + ", " + endPoint.getLongitude());
                LogUtil.log("startPoint = " + startPoint.getLatitude() + ", " + startPoint.getLongitude());

                navigateToMap();
            }
        });

    }


    /**
     * Stops recording and then reads the recorded trace, the bound points and the total distance
     * from the service. It fits the camera to the bounds, then resolves the end location and draws
     * the trace. The screenshot and upload follow from drawTrace.
     */
    void refreshTrace() {
        // Hidden so the trip cannot be ended twice while processing runs. The upload error path
        // and openResults show it again.
        confirmButton.setVisibility(View.GONE);
        routeService.stopTracking();
        traceLocations = routeService.getTraceLocations();
        ArrayList<MyTraceLocation> locations = routeService.getBoundPoints();
        mileage = routeService.getTotalDistance();
        // Indexes 0 and 1 of the bound points are used as the two corners of the camera bounds,
        // with 60 px of padding.
        if (locations.size() != 0) {
            com.amap.api.maps2d.model.LatLng location1 = new com.amap.api.maps2d.model.LatLng(
                    locations.get(0).getLatitude(),
                    locations.get(0).getLongitude());
            com.amap.api.maps2d.model.LatLng location2 = new com.amap.api.maps2d.model.LatLng(
                    locations.get(1).getLatitude(),
                    locations.get(1).getLongitude());
            try {
                LatLngBounds bounds = new LatLngBounds(location1, location2);
                aMap.moveCamera(CameraUpdateFactory.newLatLngBounds(
                        bounds, 60));
            } catch (AMapException e) {
                LogUtil.log(e.getMessage());
            }
        }

        // A null trace draws nothing and takes no screenshot, and the confirm button stays hidden.
        if (traceLocations != null) {
            locateParking(traceLocations);
            drawTrace(traceLocations);
        }
    }

    /**
     * Builds the distance popup over the map. Its two options set dissent to "0" or "1" and then
     * both go on to checkUnreadMsg.
     */
    PopWindowUtils showPopWindow() {
        final PopWindowUtils utils = new PopWindowUtils(this, getLayoutInflater(), findViewById(R.id.taskMapGuideTitleBar));
        // Uses the corrected distance when correction succeeded and the service's raw total
        // otherwise. For example, traceSucceeded=false with mileage 5230.5 shows 5230.5.
        utils.setDistance(traceSucceeded ? traveledDistance:mileage);
        utils.getFirstLayout().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dissent = "0";
                checkUnreadMsg();
                mapLayout.removeView(utils.contentView);
            }
        });
        // The second option first shows an information dialog. dissent becomes "1" only when that
        // dialog is confirmed.
        utils.getSecondLayout().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mapLayout.removeView(utils.contentView);
                final NetErrorDialog.ErrorDialog dialog = new NetErrorDialog.ErrorDialog(TaskMapGuideActivity.this);
                dialog.setMessage("请尽快与车管员进行沟通\n沟通完毕车管员将会进行修改");
                dialog.confirmButton.setText("确定");
                dialog.confirmButton.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        dialog.dismiss();
                        dissent = "1";
                        checkUnreadMsg();
                    }
                });
                dialog.show();
            }
        });
        confirmButton.setVisibility(View.GONE);
        // The content is added only while the map is mapLayout's single child, so repeated calls
        // never stack a second popup.
        if (mapLayout.getChildCount() == 1) {
            mapLayout.addView(utils.contentView);
        }
        return utils;

    }

    /**
     * Filled by locateParking from the last real trace point and the first POI result, then sent
     * to TaskResultsActivity.
     */
    LocationData endLocation;
    /**
     * Holds the uploaded screenshot's URL with the query stripped. It is set in onImageReady and
     * sent to TaskResultsActivity.
     */
    ImgData screenshotData;
    /**
     * Each message waits one second before capturing, which gives the polylines added just before
     * time to render; the capture and the dialogs it shows stay on the main thread. Every message
     * sent here leads to one screenshot and one upload.
     */
    Handler uiHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            postDelayed(new Runnable() {

                @Override
                public void run() {
                    takeScreenshot();
                }
            }, 1000);
        }
    };

    /**
     * Asks the map for an asynchronous screenshot. The listener saves it as a PNG under the
     * external storage root and uploads it. On success the popup is shown; on failure the end
     * button and title come back so the driver can retry.
     */
    void takeScreenshot() {

        AMap.OnMapScreenShotListener listener  = new AMap.OnMapScreenShotListener() {
            @Override
            public void onMapScreenShot(Bitmap bitmap) {
                // The name carries a timestamp to the second, so two shots taken in the same
                // second share one file path.
                SimpleDateFormat sdf=new SimpleDateFormat("yyyyMMddHHmmss");
                String nowDate = sdf.format(System.currentTimeMillis());
                String path =Environment.getExternalStorageDirectory()+"/screen"+nowDate+".png";
                FileUtils.saveBitmap(bitmap,path,30);
                uploadScreenshot(path);
            }
            // Runs in three steps. It asks netService for a signed upload URL, PUTs the file body
            // to that URL through the upload Retrofit instance, and then turns the URL into an
            // ImgData.
            private void uploadScreenshot(final String path) {
               File file = new File(path);
                RequestBody fileRequestBody = RequestBody.create(MediaType.parse("image/png"), file);
                final PresignedReqData data = new PresignedReqData();
                data.setContentType("image/png");
                data.setUserOid(UserInfoUtil.instance.getUserId());

                final RequestBody body = fileRequestBody;
                Log.e("TAG", "......");
                NetErrorDialog.showProgress(TaskMapGuideActivity.this);
                // Two clients are in play: the signing request goes through netService, while the
                // file itself goes through this upload client.
                final NetService service = NetUtil.getUploadRetrofit().create(NetService.class);
                netService.getSingedData(data)
                        .subscribeOn(Schedulers.io())
                        .flatMap(new Func1<SignedRespData, Observable<SignedRespData>>() {
                            @Override
                            public Observable<SignedRespData> call(final SignedRespData singedRespData) {
                                // Once the upload completes, the signed response is emitted again
                                // so the next step can still read its URL.
                                return service.uploadImg(body, singedRespData.getUrl(), "image/png")
                                        .flatMap(new Func1<Void, Observable<SignedRespData>>() {
                                            @Override
                                            public Observable<SignedRespData> call(Void v) {
                                                Log.e("TAG", singedRespData.getUrl());
                                                return Observable.just(singedRespData);
                                            }
                                        });
                            }
                        })
                        .flatMap(new Func1<SignedRespData, Observable<ImgData>>() {
                            @Override
                            public Observable<ImgData> call(SignedRespData signedRespData) {
                                // Everything from the first "?" onward is dropped, so a signed URL
                                // with query parameters becomes its bare path. An empty or null
                                // URL yields an ImgData without a URL and shows a toast on the UI
                                // thread.
                                ImgData birth = new ImgData();
                                String imgUrl=  signedRespData.getUrl();
                                if (imgUrl != null && !TextUtils.isEmpty(imgUrl)) {
                                    String imgUrls = signedRespData.getUrl().split("\\?")[0];
                                    birth.setUrl(imgUrls);
                                }else{
                                    runOnUiThread(new Runnable() {
                                        @Override
                                        public void run() {
                                            Toast.makeText(TaskMapGuideActivity.this,"图片上传失败!",Toast.LENGTH_SHORT).show();
                                        }
                                    });
                                }
                                return Observable.just(birth);

                            }
                        })
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(new Subscriber<ImgData>() {
                            @Override
                            public void onCompleted() {
                            }

                            @Override
                            public void onError(Throwable e) {
                                confirmButton.setVisibility(View.VISIBLE);
                                titleText.setVisibility(View.VISIBLE);
                                NetErrorDialog.dismissProgress();
                                NetUtil.handleError(e, TaskMapGuideActivity.this);
                                Toast.makeText(TaskMapGuideActivity.this, "截图失败或者上传失败", Toast.LENGTH_SHORT).show();

                            }
                            @Override
                            public void onNext(ImgData response) {
                                onImageReady(response);
                            }
                            // Hides the title so it cannot start navigation, then keeps the image
                            // data for checkUnreadMsg before showing the popup.
                            public void onImageReady(ImgData response) {
                                NetErrorDialog.dismissProgress();
                                titleText.setVisibility(View.GONE);
                                screenshotData = response;
                                Log.e("TAG", response.getUrl());
                                showPopWindow();

                            }
                        });

            }
        };
        // The listener fires later. invalidate requests a redraw of the map.
        aMap.getMapScreenShot(listener);
        aMap.invalidate();// 刷新地图
    }

    /**
     * Builds a driving-route intent for the first of two known map apps that is installed. Origin
     * and destination names fall back to fixed defaults. When neither app is found, or the first
     * app's URI fails to parse, a toast is shown instead.
     */
    void navigateToMap() {
        Intent intent = null;
        String locationName = "";
        try {
            locationName = taskData.getAppInfo().getOrig().getLocationName();
        } catch (Exception e) {
            LogUtil.log(e.getMessage());
        }
        if (locationName == null || locationName.length() == 0) {
            locationName = "出发地";
        }
        try {
            destinationName = taskData.getAppInfo().getDest().getLocationName();
        } catch (Exception e) {
            LogUtil.log(e.getMessage());
        }
        if (destinationName == null || destinationName.length() == 0) {
            destinationName = "目的地";
        }
        String bdpackage = "com.baidu.BaiduMap";
        String adpackage = "com.autonavi.minimap";
        String pakageName;
        if (isAppInstalled(bdpackage)) {
            pakageName = bdpackage;
            LogUtil.log("百度地图客户端已经安装");
            try {
                // For example, a start at 30.1,120.2 named X gives
                // "origin=latlng:30.1,120.2|name:X". The destination follows the same pattern.
                String stPar = "origin=latlng:" + startPoint.getLatitude() +
                        "," + startPoint.getLongitude() + "|name:" + locationName;
                String edPar = "destination=latlng:" + endPoint.getLatitude() +
                        "," + endPoint.getLongitude() + "|name:" + destinationName;
                String reg = "region=" + destinationName;
                String rout = "intent://map/direction?"
                        + stPar
                        + "&"
                        + edPar
                        + "&mode=driving&"
                        + reg
                        + "#Intent;scheme=bdapp;package=" + pakageName + ";end";
                LogUtil.log("uri = " + rout);
                // Parses the intent: URI into an Intent. A URISyntaxException leaves intent null,
                // and the second app is then not tried.
                intent = Intent.getIntent(rout);
            } catch (URISyntaxException e) {
                e.printStackTrace();
            }
        } else if (isAppInstalled(adpackage)) {
            LogUtil.log("高德地图客户端已经安装");
            try {
                // Uses a VIEW intent with a route URI, restricted to the second package by
                // setPackage.
                intent = new Intent();
                intent.setAction(Intent.ACTION_VIEW);
                intent.addCategory(Intent.CATEGORY_DEFAULT);
                String stPar = "slat=" + startPoint.getLatitude() +
                         "&slon=" +
                         startPoint.getLongitude() + "&sname=" + locationName;
                String edPar = "dlat=" + endPoint.getLatitude() +
                        "&dlon=" +
                        endPoint.getLongitude() + "&dname=" + destinationName;
                String rout = "androidamap://route?sourceApplication=com.solrator.anan_carmate"
                        + "&"
                        + stPar
                        + "&"
                        + edPar
                        + "&dev=0&m=0&t=2";
                LogUtil.log("uri = " + rout);
                Uri uri = Uri.parse(rout);
                intent.setData(uri);
                intent.setPackage(adpackage);
            } catch (Exception e) {
                LogUtil.log(e.getMessage());
                e.printStackTrace();
            }
        }
        if (intent != null) {
            startActivity(intent);
        } else {
            ToastUtil.show(this, "您的手机未安装百度地图或高德地图，无法导航；" +
                    "如已安装其它的地图应用，请手动打开");
        }

    }

    /**
     * Registered for RouteService.locationChangeAction, but it only logs.
     */
    private BroadcastReceiver locationReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            LogUtil.log("received some");
        }
    };
    private boolean finished = true;

    private ArrayList<Integer> pendingIds = new ArrayList<Integer>();
    /**
     * Returns true only when the package manager knows a package with the given name.
     */
    private boolean isAppInstalled(String uri) {
        boolean installed = false;
        try {
            getPackageManager().getPackageInfo(uri, 0);
            installed = true;
        } catch (PackageManager.NameNotFoundException e) {
            installed = false;
        }
        return installed;
    }

    /**
     * Asynchronous route search. The result only lands in drivePath.
     */
    private void planRoute() {
        mapManager.searchRoute(startPoint, endPoint, new RouteUtil.RouteCallback() {
            @Override
            public void onRouteReady(DrivePath drivePath) {
                TaskMapGuideActivity.this.drivePath = drivePath;
            }
        });
    }

    /**
     * Fetches the task by taskOid. YvmErrorFunction is applied after observeOn, so it runs on the
     * main thread. Success fills the plate view, the singleton, taskData and the route points.
     */
    private void loadTaskDetail() {
        netService.getDriverTaskDetail(taskOid)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .map(new YvmErrorFunction<DrvTaskData>(this))
                .subscribe(new Subscriber<DrvTaskData>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        LogUtil.log("onError = " + e.getMessage());
                        NetUtil.handleError(e, TaskMapGuideActivity.this);
                    }

                    @Override
                    public void onNext(DrvTaskData taskDetail) {
                        showTaskDetail(taskDetail);
                    }

                    public void showTaskDetail(DrvTaskData drvTaskData) {
                        if (drvTaskData != null) {

                            LogUtil.log("地图中回调任务详情成功" + new Gson().toJson(drvTaskData).toString());
                            carNameView.setText("" + drvTaskData.getAppInfo().getCarInfo().getPlateNum());
                            // The task is stored in the same singleton that the taskOid==0 branch
                            // of onCreate reads.
                            CarUseInfoUtil.getInstance().setTaskData(drvTaskData);
                            taskData = drvTaskData;
                            setRoutePoints(drvTaskData);
                        }
                    }
                });
    }

    /**
     * Set by the trace-correction callbacks. It chooses between traveledDistance and mileage in
     * the popup and in the stored mileage.
     */
    boolean traceSucceeded;

    /**
     * Copies a segment list into an array of the same order and length so it can be stored in
     * segments.
     */
    private MyTraceLocation[] toLocationArray(List<MyTraceLocation> points) {
        MyTraceLocation[] esArr = new MyTraceLocation[points.size()];
        for (int i = 0; i < points.size(); i++) {
            esArr[i] = points.get(i);
        }
        return esArr;
    }

    /**
     * Queries unread messages for the user, then opens TaskResultsActivity. The response is only
     * passed to YvmSubscriber.onNext and is not used otherwise. On error the end button is shown
     * again.
     */
    void checkUnreadMsg() {
        netService.getUnreadMsg(UserInfoUtil.getInstance().getUserId())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .map(new YvmErrorFunction<SingleValueData>(this))
                .subscribe(new YvmSubscriber<SingleValueData>(this) {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        confirmButton.setVisibility(View.VISIBLE);
                        NetUtil.handleError(e, TaskMapGuideActivity.this);
                    }

                    @Override
                    public void onNext(SingleValueData responseData) {
                        openResults(responseData);
                    }

                    public void openResults(SingleValueData responseData) {
                        super.onNext(responseData);
                        Intent intent = new Intent(TaskMapGuideActivity.this, TaskResultsActivity.class);
                        Bundle bundle = new Bundle();
                        // The bundle carries the task id, the screenshot, the dissent flag and the
                        // end location computed earlier in the chain.
                        bundle.putInt("TASK_OID", taskData.getTaskOid());
                        bundle.putBoolean("IS_FROM_NOTICE", false);
                        bundle.putBoolean("IS_FROM_MAP", true);
                        bundle.putSerializable("IMAGE_DATA", screenshotData);
                        bundle.putSerializable("ISDISSENT", dissent);
                        bundle.putSerializable("LOCATIONDATA",endLocation);
                        LogUtil.log("获取里程为："+(drivePath != null ? drivePath.getDistance() : null)+"oid ="+taskData.getTaskOid()+"=="+taskOid);
                        // The key is the task id followed by "mileage". For example, task 42 with
                        // a corrected distance of 1234.9 stores 1234 under "42mileage", because
                        // the cast truncates. commit writes synchronously.
                        MyApplication.preferences.edit().putLong(taskData.getTaskOid()+"mileage", traceSucceeded?(long)traveledDistance: (long) mileage).commit();
                        intent.putExtras(bundle);
                        // Request code 10001 is the one onActivityResult checks for.
                        startActivityForResult(intent, 10001);
                        confirmButton.setVisibility(View.VISIBLE);
                    }
                });
    }

    /**
     * Takes the last trace point whose latitude or longitude is non-zero as the end location, then
     * runs a keyword POI search around it. The first result's snippet and title become the
     * location name and address, and that write happens asynchronously.
     */
    private void locateParking(ArrayList<MyTraceLocation> traceLocations) {
        if (traceLocations.size() != 0) {
            // last point that is not a (0,0) separator
            int i = 0;
            // For [P, Q, (0,0)] the scan stops at Q. When every point is (0,0) it ends at -1, and
            // index 0 is then used.
            for (i = traceLocations.size() - 1; i >= 0; i--) {
                if (traceLocations.get(i).getLatitude() != 0
                        || traceLocations.get(i).getLongitude() != 0) {
                    break;
                }
            }
            if (i < 0) {
                i = 0;
            }
            MyTraceLocation last1 = traceLocations.get(i);
            //保存还车参数
            endLocation = new LocationData();
            endLocation.setLatitude(last1.getLatitude());
            endLocation.setLongitude(last1.getLongitude());



            PoiSearchUtil util = new PoiSearchUtil(aMap, this);
            util.setCenter(new LatLonPoint(last1.getLatitude(),
                    last1.getLongitude()));
            // useBound is static, so setting it here also stays in effect for any later
            // PoiSearchUtil search.
            PoiSearchUtil.useBound = true;
            util.search(
                    "停车场",
                    new MapManager.Callback() {

                        @Override
                        public void onPoiResult(List<PoiItem> result) {
                            // The search calls back with null when it fails.
                            if (result != null && result.size() != 0) {
                                PoiItem last = result.get(0);
                                String last2 = last.getSnippet();
                                endLocation.setLocationName(last2);
                                endLocation.setAddr(last.getTitle());
                            } else {
                                Toast.makeText(TaskMapGuideActivity.this,
                                        "正在获取数据...", Toast.LENGTH_SHORT).show();
                            }
                        }
                    }, "");
        }
    }

    /**
     * Recomputes both endpoints from the task. If reading them throws, the fields keep whatever
     * values they had before, and a route is planned only when both are non-null.
     */
    private void setRoutePoints(DrvTaskData taskDetail) {
        try {
            startPoint = new LatLonPoint(taskDetail.getAppInfo().getOrig().getLatitude(),
                    taskDetail.getAppInfo().getOrig().getLongitude());
            endPoint = new LatLonPoint(taskDetail.getAppInfo().getDest().getLatitude(),
                    taskDetail.getAppInfo().getDest().getLongitude());
        } catch (Exception e) {
            LogUtil.log(e.getMessage());
        }
        if (startPoint != null && endPoint != null) {
            planRoute();
        } else {
            LogUtil.log("起始位点信息不完全，不能规划路线");
        }
    }

    /**
     * Forwards the lifecycle to the map, as mapManager requires.
     */
    @Override
    protected void onResume() {
        super.onResume();
        mapManager.onResume();
        XLog.d("onResume");
    }

    @Override
    protected void onPause() {
        super.onPause();
        mapManager.onPause();
        XLog.d("onPause");
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        mapManager.onSaveInstanceState(outState);
    }

    /**
     * Releases resources in order: it unbinds, stops the started service, unregisters the receiver
     * set up in onCreate, and destroys the map.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        unbindService(serviceConnection);
        stopService(routeServiceIntent);
        unregisterReceiver(locationReceiver);
        mapManager.onDestroy();
        XLog.d("onDestroy");
    }

    LBSTraceClient traceClient;
    /**
     * The raw points from the service. They feed locateParking, drawTrace and the trace client.
     */
    ArrayList<MyTraceLocation> traceLocations;
    /**
     * Trace pieces split at jumps longer than 1000 m. They are drawn as-is when correction fails.
     */
    ArrayList<MyTraceLocation[]> segments = new ArrayList<MyTraceLocation[]>();

    /**
     * Sum of the straight-line distances inside each corrected chunk, in metres.
     */
    double traveledDistance;

    /**
     * The service's own total distance, used when correction fails.
     */
    float mileage;
    /**
     * "0" or "1" depending on the popup option chosen; it is passed to TaskResultsActivity.
     */
    String dissent = "0";

    /**
     * Splits the raw trace into segments at large jumps and marks the start and end, then asks the
     * trace client for a corrected track. Both callbacks draw polylines, either the corrected
     * chunks or the raw segments, and then post to uiHandler, which takes the screenshot. An empty
     * segment list skips correction and takes the screenshot at once.
     */
    private void drawTrace(ArrayList<MyTraceLocation> points) {
        // A second end-trip, after a failed upload, starts from a clean slate.
        segments.clear();
        tracedPoints.clear();
        traveledDistance = 0;

        // insert a (0,0) separator between consecutive points more than 1000 m apart
        ArrayList<MyTraceLocation> locations = new ArrayList<MyTraceLocation>();
        // For points A, B, C where A to B is 1500 m and B to C is 200 m, the result is [A, (0,0),
        // B, C]. The last point is always added by the else branch.
        for (int i = 0; i < points.size(); i++) {
            MyTraceLocation current = points.get(i),
                    next;
            if (i + 1 < points.size()) {
                next = points.get(i + 1);
            } else {
                locations.add(current);
                break;
            }
            if ((current.getLatitude() == 0.0f && current.getLongitude() == 0.0f)
                    || (next.getLatitude() == 0.0f && next.getLongitude() == 0.0f)) {
                locations.add(current);
            } else {
                double a = (current.getLongitude() + next.getLatitude()) / 2;
                double b = (current.getLongitude() + next.getLongitude()) / 2;
                com.amap.api.maps2d.model.LatLng middle = new com.amap.api.maps2d.model.LatLng(a, b);
                float distance = AMapUtils.calculateLineDistance(
                        new com.amap.api.maps2d.model.LatLng(current.getLatitude(), current.getLongitude()),
                        new com.amap.api.maps2d.model.LatLng(next.getLatitude(), next.getLongitude()));
                if (distance > 1000) {
                    locations.add(current);
                    XLog.d("*******is add (0,0) YES*******");
                    locations.add(new MyTraceLocation(0.0d, 0.0d, 0.0f, 0.0f, 0));
                } else {
                    locations.add(current);
                }
            }
        }

        for (int i = 0; i < locations.size(); i++) {
            MyTraceLocation last = locations.get(i);
            Log.i("tag", last.getLatitude() + ".." + last.getLongitude());
            XLog.d("  HANDLE 0.0 = " + last.getLatitude() + "   " + last.getLongitude());
        }

        // split the points into segments at the separators
        ArrayList<MyTraceLocation> segment = new ArrayList<MyTraceLocation>();
        // Continuing that example, [A, sep, B, C] gives segments [[A], [B, C]]. Lists with fewer
        // than two entries run no iterations and produce no segments.
        for (int i = 0; i < locations.size() - 1; i++) {
            MyTraceLocation current = locations.get(i),
                    next = locations.get(i + 1);
            // A following point with either coordinate at zero counts as a separator. The current
            // point closes the segment and the separator is skipped.
            if (next.getLatitude() == 0.0 || next.getLongitude() == 0.0) {
                segment.add(current);
                segments.add(toLocationArray(segment));
                segment = new ArrayList<MyTraceLocation>();
                ++i;
                // If skipping the separator leaves only the final point, that point becomes a
                // one-point segment on its own.
                if (i == locations.size() - 2) {
                    segment.add(locations.get(i + 1));
                    segments.add(toLocationArray(segment));
                    segment = new ArrayList<MyTraceLocation>();
                }
                continue;
            } else {
                segment.add(current);
                // When next is the final point, it is appended and the segment closed.
                if (i == locations.size() - 2) {
                    segment.add(next);
                    segments.add(toLocationArray(segment));
                    segment = new ArrayList<MyTraceLocation>();
                    continue;
                }
            }
        }
        for (MyTraceLocation[] puts : segments) {
            XLog.d("-----------------");
            for (MyTraceLocation put : puts) {
                XLog.d(put.getLatitude() + "    " + put.getLongitude());
            }
            XLog.d("-----------------");
        }
        // Removes earlier markers and lines, so a retry after a failed upload redraws from
        // scratch.
        aMap.clear();
        if (segments.size() == 0) {
            takeScreenshot();
        }else {
            MyTraceLocation[] lastRouteSegment = segments.get(segments.size() - 1);
            // This local endPoint hides the field of the same name, so the navigation destination
            // is not touched.
            MyTraceLocation endPoint = lastRouteSegment[lastRouteSegment.length - 1];
            // An anchor of 0.5, 0.5 centres each icon on its point.
            aMap.addMarker(new MarkerOptions().position(toLatLng(endPoint)).anchor(0.5f,
                    0.5f).icon(BitmapDescriptorFactory.fromResource(R.drawable.end_icon)));
            aMap.addMarker(new MarkerOptions().position(toLatLng(segments.get(0)[0])).anchor(0.5f,
                    0.5f).icon(BitmapDescriptorFactory.fromResource(R.drawable.start_icon)));


            XLog.d("开始纠偏");
            for (TraceLocation traceLocation : traceLocations) {
                XLog.d(traceLocation.getLatitude() + "   " + traceLocation.getLongitude() + "  "
                        + traceLocation.getSpeed() + "   " + traceLocation.getTime());
            }
            // Sends every raw point, with speed, bearing and time, to the trace client for
            // correction.
            traceClient.queryProcessedTrace(0, toTraceLocationList(traceLocations), 1,
                    new TraceListener() {
                        @Override
                        public void onRequestFailed(int i, String s) {
                            XLog.d("纠偏失败,失败原因:" + s);
                            traceSucceeded = false;
                            for (MyTraceLocation[] eses : segments) {
                                PolylineOptions polylineOptions = new PolylineOptions();
                                polylineOptions.color(Color.parseColor("#28d500"))
                                        .width(getResources().getDimension(R.dimen.line_size));
                                polylineOptions.add(toLatLngArray(eses));
                                aMap.addPolyline(polylineOptions).setGeodesic(true);
                                aMap.invalidate();
                            }
                            uiHandler.sendMessage(new Message());
                        }

                        @Override
                        public void onTraceProcessing(int i, int i2, List<LatLng> list) {
                            tracedPoints.add(list);
                            for (int i1 = 0; i1 < list.size()-1; i1++) {
                                traveledDistance += AMapUtils.calculateLineDistance(
                                        new com.amap.api.maps2d.model.LatLng(list.get(i1).latitude,
                                                list.get(i1).longitude),
                                        new com.amap.api.maps2d.model.LatLng(list.get(i1+1).latitude,
                                                list.get(i1+1).longitude));
                            }
                        }

                        @Override
                        public void onFinished(int i, List<LatLng> list, int i2, int i3) {
                            XLog.d("成功纠偏");
                            for (List<LatLng> puts : tracedPoints) {
                                PolylineOptions polylineOptions = new PolylineOptions();
                                polylineOptions.color(Color.parseColor("#2e84d4"))
                                        .width(getResources().getDimension(R.dimen.line_size));
                                polylineOptions.add(toLatLngArray(toMyTraceLocations(puts)));
                                aMap.addPolyline(polylineOptions).setGeodesic(true);
                                aMap.invalidate();
                            }
                            traceSucceeded = true;
                            uiHandler.sendMessage(new Message());
                        }
                    });
        }
    }
    /**
     * Corrected chunks collected by onTraceProcessing and drawn in onFinished. drawTrace clears
     * them first.
     */
    List<List<LatLng>> tracedPoints = new ArrayList<List<LatLng>>();





    /**
     * Converts service points into the trace client's type, keeping coordinates, speed, bearing
     * and time.
     */
    private List<TraceLocation> toTraceLocationList(List<MyTraceLocation> traceLocations) {
        List<TraceLocation> locations = new ArrayList<TraceLocation>();
        for (MyTraceLocation traceLocation : traceLocations) {
            TraceLocation location = new TraceLocation(traceLocation.getLatitude(),
                    traceLocation.getLongitude(),
                    traceLocation.getSpeed(),
                    traceLocation.getBearing(),
                    traceLocation.getTime());
            locations.add(location);
        }
        return locations;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only an OK result from TaskResultsActivity clears the service's cached trace and closes
        // this screen.
        if (requestCode == 10001 && resultCode == Activity.RESULT_OK) {
            routeService.clearCache();
            finished = false;
            finish();
        }
    }

    private ServiceConnection serviceConnection = new ServiceConnection() {
        @Override
        public void onServiceConnected(ComponentName name, IBinder service) {
            routeService = ((RouteService.RouteBinder) service).getService();
            routeService.startTracking(taskOid);
        }

        @Override
        public void onServiceDisconnected(ComponentName name) {

        }
    };
}
