/*
 * Shows a driver's trip record for one task and lets the driver start the task or finish and
 * submit it. onCreate reads the task id and optional extras from the intent, then fetches the task
 * detail either read-only or editable depending on IS_FROM_MAP. The fetch result is stored in
 * taskData and posted to a main-thread Handler, whose message code tells bindTaskDetail which
 * variant to draw. In the editable variant, text watchers turn the four fee fields into float
 * fields and a running total, and fillActionData gathers form state into actionData before it is
 * sent as a "Finish" action or kept in a per-task cache. Leaving with unsaved edits asks whether
 * to keep the form, and reopening the same task from the map offers the kept form back.
 */
package com.solrator.anan_carmate.ui.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.solrator.anan_carmate.MyApplication;
import com.solrator.anan_carmate.R;
import com.solrator.anan_carmate.bean.DrvActionData;
import com.solrator.anan_carmate.bean.DrvActionRespData;
import com.solrator.anan_carmate.bean.DrvTaskData;
import com.solrator.anan_carmate.bean.ImgData;
import com.solrator.anan_carmate.bean.LocationData;
import com.solrator.anan_carmate.bean.RiderData;
import com.solrator.anan_carmate.bean.ServiceLocationData;
import com.solrator.anan_carmate.net.NetErrorDialog;
import com.solrator.anan_carmate.net.NetService;
import com.solrator.anan_carmate.net.NetUtil;
import com.solrator.anan_carmate.net.YvmErrorFunction;
import com.solrator.anan_carmate.net.YvmSubscriber;
import com.solrator.anan_carmate.ui.activity.appsdetail.ShowRoutlineImage;
import com.solrator.anan_carmate.ui.supplier.SupplierPictureCtrl;
import com.solrator.anan_carmate.ui.supplier.SupplierWebChooseActivity;
import com.solrator.anan_carmate.ui.supplier.SupplierPictureCtrl$OnStateChangeListener;
import com.solrator.anan_carmate.utils.CacheUtil;
import com.solrator.anan_carmate.utils.LogUtil;
import com.solrator.anan_carmate.utils.ToastUtil;
import com.solrator.anan_carmate.utils.UserInfoUtil;
import com.google.gson.Gson;
import com.jakewharton.rxbinding.view.RxView;
import com.jakewharton.rxbinding.widget.RxTextView;

import java.math.BigDecimal;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * 出车行程单界面
 */
public class TaskResultsActivity extends Activity {
    /**
     * Request code for the fuel station chooser started from oilStationLayout; onActivityResult
     * rebuilds fuelStations when a result with this code comes back.
     */
    private static final int ACTIVITY_REQUEST_MAP_MADE_CODE_FUEL_STATION = 0x457;
    /**
     * onActivityResult copies the returned CONTENT_STRING into remarkEdit for results carrying
     * this request code.
     */
    private static final int ACTIVITY_REQUEST_CREATE_COMPANY_CAR_MADE_CODE_REMARK = 2001;
    /**
     * onActivityResult copies the returned CONTENT_STRING into garageEdit for results carrying
     * this request code.
     */
    private static final int ACTIVITY_REQUEST_CREATE_COMPANY_CAR_MADE_CODE_GARAGE = 2002;
    @Bind(R.id.remark_text)
    TextView remarkText;
    @Bind(R.id.fuel_photo_layout)
    RelativeLayout fuelPhotoLayout;
    @Bind(R.id.fuel_photo_icon)
    ImageView fuelPhotoIcon;
    @Bind(R.id.road_photo_layout)
    LinearLayout roadPhotoLayout;
    @Bind(R.id.park_photo_layout)
    RelativeLayout parkPhotoLayout;
    @Bind(R.id.park_photo_icon)
    ImageView parkPhotoIcon;
    @Bind(R.id.rider_block_layout)
    RelativeLayout riderBlockLayout;

    @Bind(R.id.other_photo_layout)
    RelativeLayout otherPhotoLayout;

    @Bind(R.id.other_detail_layout)
    LinearLayout otherDetailLayout;
    @Bind(R.id.other_photo_icon)
    ImageView otherPhotoIcon;

    @Bind(R.id.garage_photo_layout)
    RelativeLayout garagePhotoLayout;

    @Bind(R.id.garage_photo_icon)
    ImageView garagePhotoIcon;
    @Bind(R.id.garage_detail_layout)
    LinearLayout garageDetailLayout;
    @Bind(R.id.user_item_name)
    TextView userNameView;       //用车人姓名
    @Bind(R.id.user_item_phone)
    TextView userPhoneView;      //用车人电话
    @Bind(R.id.driver_name)
    TextView driverNameView;     //驾驶人姓名
    @Bind(R.id.driver_phone)
    TextView driverPhoneView;    //驾驶人电话
    @Bind(R.id.text_plate_num)
    TextView plateNumView;       //牌照号
    @Bind(R.id.text_vehicle_color)
    TextView vehicleColorView;   //车辆颜色
    @Bind(R.id.text_vehicle_model)
    TextView vehicleModelView;   //车型
    @Bind(R.id.rate_layout)
    LinearLayout rateLayout;     //评价部分
    TextView rateRemarkText;     //评价栏
    @Bind(R.id.rider_empty_layout)
    LinearLayout riderEmptyLayout;
    @Bind(R.id.rider_list_layout)
    LinearLayout riderListLayout;
    @Bind(R.id.sms_icon)
    ImageView smsIcon;          //短信图标
    @Bind(R.id.form_layout)
    LinearLayout formLayout;

    EditText formFuelFeeEdit;
    @Bind(R.id.back_layout)
    RelativeLayout backLayout;
    @Bind(R.id.end_time_layout)
    RelativeLayout endTimeLayout;
    @Bind(R.id.dissent_layout)
    RelativeLayout dissentLayout; //异议栏
    @Bind(R.id.dissent_icon)
    ImageView dissentIcon;//异议 图标
    /**
     * These hold the last parsed value of each fee field: 0 for empty or unparsable text. They are
     * what fillActionData() submits and updateSumFee() sums.
     */
    float fuelFee = 0;          //加油费
    float roadFee = 0;          //道路费
    float parkFee = 0;          //停车费
    /**
     * Non-private like the other fees, but only the watchers write it.
     */
    float otherFee = 0;         //其他费用
    /**
     * Sum of the four fee fields, rewritten by updateSumFee() after every fee change and copied
     * into actionData by fillActionData(), e.g. 10.5 + 20 + 0 + 3 gives 33.5.
     */
    private float sumFee = 0;

    /**
     * Holds the latest list that pictureCtrl reported through its listener; it stays null until
     * the first report, and fillActionData() then leaves the photos already in actionData
     * untouched.
     */
    List<ImgData> vehiclePhotos; //出车照片
    /**
     * One object serves both the "Start" and the "Finish" request; fillActionForm() may swap it
     * for the cached object, after which all writes go into that one.
     */
    DrvActionData actionData = new DrvActionData();  //提交的行程信息
    /**
     * Created only in loadTaskForEditing(), keyed by the task id as text; in the viewing path it
     * stays null, so neither onDestroy() nor the save dialog can write anything.
     */
    CacheUtil<DrvActionData> actionCache;
    /**
     * Read from preferences under the key taskOid + "mileage" with 0 as default, so it is 0 in the
     * viewing path; bindTaskDetail() shows it divided by 1000 as kilometers.
     */
    long mileage;             //总里程 from任务信息
    DrvTaskData taskData;     //任务信息
    int taskOid;            //任务编号
    /**
     * Assigned in initHandler() during onCreate; the network callbacks post to it to run
     * bindTaskDetail() on the main thread.
     */
    Handler handler;  //消息传递
    private NetService netService;  //网络请求服务
    TextView formRemarkEdit;            //备注
    boolean detailLoaded = false;      //详细任务信息是否加载完成
    boolean isEditing = false;
    /**
     * fillActionForm() may replace it with the cached list, and onActivityResult() clears and
     * refills it in place; fillActionData() hands this same list instance to actionData.
     */
    List<LocationData> fuelStations = new ArrayList<LocationData>();       //选择加油站信息
    EditText formRoadFeeEdit;
    EditText formParkFeeEdit;
    EditText formOtherFeeEdit;

    /**
     * Whatever actionCache.get() returned for this task; a non-null value makes
     * loadTaskForEditing() offer it back through showUnsubmittedDialog().
     */
    DrvActionData cachedAction;//缓存之前的信息

    TextView formTotalFeeText;  //总费用
    @Bind(R.id.fuel_station_layout)
    LinearLayout stationLayout;
    @Bind(R.id.garage_layout)
    LinearLayout garageLayout;
    @Bind(R.id.title_view)
    TextView titleView;

    @Bind(R.id.confirm_button)
    Button confirmButton;
    @Bind(R.id.pictures_layout)
    LinearLayout picturesLayout;

    @Bind(R.id.distance_text)
    TextView distanceText; //距离
    @Bind(R.id.duration_text)
    TextView durationText; //时间长度

    @Bind(R.id.intention_icon)
    ImageView intentionIcon; //用车意愿图标
    @Bind(R.id.intention_divider)
    View intentionDivider; //分割线
    @Bind(R.id.intention_layout)
    RelativeLayout intentionLayout;
    private SupplierPictureCtrl pictureCtrl;
    @Bind(R.id.oil_icon)
    ImageView oilIcon;
    @Bind(R.id.road_icon)
    ImageView roadIcon;
    @Bind(R.id.park_icon)
    ImageView parkIcon;
    @Bind(R.id.other_icon)
    ImageView otherIcon;
    @Bind(R.id.garage_icon)
    ImageView garageIcon;
    @Bind(R.id.route_icon)
    ImageView routeIcon;

    private List<ImageView> starViews;
    @Bind(R.id.rider_header_layout)
    LinearLayout riderHeaderLayout;  //乘车人
    @Bind(R.id.oil_station_layout)
    LinearLayout oilStationLayout; //加油站选择整体布局
    @Bind(R.id.oil_station_text)
    TextView oilStationText; //加油站文字显示
    @Bind(R.id.oil_station_icon)
    ImageView oilStationIcon;
    @Bind(R.id.photo_layout)
    LinearLayout photoLayout;
    @Bind(R.id.notice_layout)
    LinearLayout noticeLayout;
    /**
     * Taken from the IMAGE_DATA extra and may be null; fillActionData() and submitFinish() attach
     * it to every finish request unchanged.
     */
    private ImgData routePhoto; //行驶轨迹照片
    ImgData pendingPhoto;  //待提交的照片
    /**
     * Taken from the LOCATIONDATA extra when arriving from the map; fillActionData() keeps its
     * address and coordinates but takes the name from garageEdit.
     */
    LocationData garageLocation;   //选择车库信息
    private String isDissent;//异议状态，"1"为有异议
    @Bind(R.id.backIcon)
    ImageView backIcon;
    @Bind(R.id.fuel_fee_edit)
    EditText fuelFeeEdit;
    @Bind(R.id.fuel_fee_label)
    TextView fuelFeeLabel;
    @Bind(R.id.road_fee_edit)
    EditText roadFeeEdit;
    @Bind(R.id.road_fee_label)
    TextView roadFeeLabel;
    @Bind(R.id.park_fee_edit)
    EditText parkFeeEdit;
    @Bind(R.id.park_fee_label)
    TextView parkFeeLabel;
    @Bind(R.id.other_fee_edit)
    EditText otherFeeEdit;
    @Bind(R.id.other_fee_label)
    TextView otherFeeLabel;
    @Bind(R.id.total_fee_text)
    TextView totalFeeText;

    @Bind(R.id.garage_edit)
    EditText garageEdit;
    @Bind(R.id.remark_edit)
    EditText remarkEdit;
    @Bind(R.id.fuel_station_edit_layout)
    LinearLayout fuelStationLayout;
    @Bind(R.id.remark_layout)
    LinearLayout remarkLayout;
    @Bind(R.id.add_rider_button)
    TextView addRiderButton;
    @Bind(R.id.add_photo_button)
    ImageView addPhotoButton;
    @Bind(R.id.trip_type_text)
    TextView tripTypeText;
    @Bind(R.id.orig_text)
    TextView origText;
    @Bind(R.id.dest_text)
    TextView destText;
    @Bind(R.id.start_time_text)
    TextView startTimeText;
    @Bind(R.id.end_time_text)
    TextView endTimeText;
    @Bind(R.id.rider_count_text)
    TextView riderCountText;
    @Bind(R.id.reason_text)
    TextView reasonText;
    @Bind(R.id.departmentText)
    TextView departmentText;
    /**
     * Set true by the remark and garage watchers and by the save button, and read by
     * onBackPressed() to decide whether to ask before leaving; edits to the fee fields do not set
     * it.
     */
    boolean hasUnsaved = false;  //是否有未提交的编辑
    /**
     * Only the save button in showDiscardDialog() sets it, so onDestroy() writes the cache only
     * after the driver chose to keep the form.
     */
    boolean shouldCache = false;
    boolean fromNotice = false;
    /**
     * Chooses the fetch in onCreate: false shows the trip through loadTaskForViewing(), true opens
     * the editable form through loadTaskForEditing().
     */
    private boolean fromMap = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_task_results);
        ButterKnife.bind(this);//绑定
        // Built once here; the detail fetches, the start action and the finish action all go
        // through this one proxy.
        netService = NetUtil.getRetrofit().create(NetService.class);
        starViews = new ArrayList<>();
        // getExtras() must not be null here; if TASK_OID is absent, getInt returns 0 and that id
        // is fetched.
        taskOid = getIntent().getExtras().getInt("TASK_OID");
        fromNotice = getIntent().getExtras().getBoolean("IS_FROM_NOTICE");
        fromMap = getIntent().getExtras().getBoolean("IS_FROM_MAP");
        // getSerializable returns null when the caller did not put the key, so routePhoto,
        // isDissent and garageLocation may each be null from here on.
        routePhoto = (ImgData) getIntent().getExtras().getSerializable("IMAGE_DATA");
        isDissent = (String) getIntent().getExtras().getSerializable("ISDISSENT");
        garageLocation = (LocationData) getIntent().getExtras().getSerializable("LOCATIONDATA");

        stationLayout.setVisibility(View.GONE);
        // loadTaskForViewing() and loadTaskForEditing() run before initHandler() creates the handler. This works because onNext is delivered
        // on the main thread, and that cannot happen until onCreate returns and the handler
        // exists. loadTaskForViewing() posts 1, showing the submitted trip read-only (0 with the start button for a
        // task not started); loadTaskForEditing() posts 0, the editable form.
        if (!fromMap) {
            LogUtil.log(taskOid + "==不是从地图过来的");
            loadTaskForViewing();                     //从查看行程单界面获取
        } else {
            loadTaskForEditing();                    //从地图界面获取
            // A garage picked on the map is shown and stored at once; fillActionData() later
            // rebuilds the garage from garageEdit's text, so the driver can still rename it.
            if (garageLocation != null) {
                // initInputs() has not subscribed to garageEdit yet, but textChanges emits the
                // current text on subscribe, so a non-empty name set here still marks hasUnsaved
                // once that subscription exists.
                garageEdit.setText(garageLocation.getLocationName());
                actionData.setGarage(garageLocation);
            }
            // Null or empty isDissent leaves the dissent row as the layout declares it; "1" shows
            // it with the dissent icon, any other value hides it.
            if (!TextUtils.isEmpty(isDissent)) {
                if ("1".equals(isDissent)) {
                    dissentLayout.setVisibility(View.VISIBLE);
                    dissentIcon.setImageResource(R.mipmap.ic_list_has_dissent);
                } else {
                    dissentLayout.setVisibility(View.GONE);
                }
            }
        }
        // Must run before any handler message reaches bindTaskDetail(int), which indexes starViews.
        initStarViews();          //星级评价  初始化5个星星
        initSectionToggles();          //图标显示
        initFormViews();          //出车反馈明细表格初始化
        // Creates pictureCtrl, which fillActionForm() and bindTaskDetail() use; both run only from
        // callbacks after onCreate returns, so the order here is enough.
        initInputs();          //图片控件  表单输入监听  点击事件
        initHandler();          //初始化Handler
        // Runs after initSectionToggles(), overriding the "less" icons it set, so these sections open collapsed
        // with the "more" icon.
        riderEmptyLayout.setVisibility(View.GONE);
        parkPhotoIcon.setImageResource(R.mipmap.ic_list_more);
        otherDetailLayout.setVisibility(View.GONE);
        otherPhotoIcon.setImageResource(R.mipmap.ic_list_more);
        roadPhotoLayout.setVisibility(View.GONE);
        fuelPhotoIcon.setImageResource(R.mipmap.ic_list_more);
    }

    private void initStarViews() {  //5个星星初始化
        ImageView star1 = (ImageView) findViewById(R.id.star_1_view);
        ImageView star2 = (ImageView) findViewById(R.id.star_2_view);
        ImageView star3 = (ImageView) findViewById(R.id.star_3_view);
        ImageView star4 = (ImageView) findViewById(R.id.star_4_view);
        ImageView star5 = (ImageView) findViewById(R.id.star_5_view);
        starViews.add(star1);
        starViews.add(star2);
        starViews.add(star3);
        starViews.add(star4);
        starViews.add(star5);
        rateRemarkText = (TextView) findViewById(R.id.rate_remark_text);
    }

    /**
     * Replaces actionData with the cached object, so later fillActionData() writes go into it. Setting the fee
     * texts triggers the watchers, which restore fuelFee etc. and the total. Station names are
     * joined with commas and the trailing comma is cut, e.g. "A,B," becomes "A,B".
     */
    final void fillActionForm() {   //继续编辑   初始化显示已填写信息
        if (cachedAction != null) {
            actionData = cachedAction;
            LogUtil.log("发现缓存" + new Gson().toJson(cachedAction).toString());
            // An empty or null cached list keeps the current fuelStations and station text.
            if (actionData.getFuelStations() != null && actionData.getFuelStations().size() > 0) {
                StringBuffer sb = new StringBuffer();
                for (int i = 0; i < actionData.getFuelStations().size(); i++) {
                    sb.append(actionData.getFuelStations().get(i).getLocationName()).append(",");
                }
                String str = sb.toString();
                // Cuts the trailing comma only when the text is longer than two characters: "A,B,"
                // becomes "A,B", but a one-letter name "A," stays as it is.
                if (sb.toString().length() > 2) {
                    str = sb.substring(0, sb.length() - 1);
                }
                oilStationText.setText(str); //填充加油站名字
                // From here fuelStations and actionData share one list, so a later station pick
                // that clears fuelStations also empties the list inside actionData before
                // refilling it.
                fuelStations = actionData.getFuelStations();
                LogUtil.log("mOilLocationList  == "+fuelStations);
            }
            if (actionData.getFuelFee() != null) {
                // A Float plus "" gives text such as "12.5" or "0.0", which the fee watcher parses
                // back into fuelFee and adds into the total.
                fuelFeeEdit.setText(actionData.getFuelFee() + "");//将所有数值类型转换成String
            }
            LogUtil.log("");
            if (actionData.getRoadFee() != null) {
                roadFeeEdit.setText(actionData.getRoadFee() + "");
            }
            LogUtil.log("");
            if (actionData.getParkFee() != null) {
                parkFeeEdit.setText(actionData.getParkFee() + "");
            }
            LogUtil.log("");
            if (actionData.getOtherFee() != null) {
                otherFeeEdit.setText(actionData.getOtherFee() + "");
            }
            LogUtil.log("");

            // Setting non-empty remark or garage text fires their watchers, which sets hasUnsaved,
            // so leaving after a restore asks before discarding.
            if (actionData.getRemark() != null) {
                remarkEdit.setText(actionData.getRemark() + "");
            }
            LogUtil.log("");
            if (actionData.getGarage() != null) {
                garageEdit.setText(actionData.getGarage().getLocationName() + "");
            }
            LogUtil.log("");

            if (actionData.getVehiclePhotos() != null) {
                // The restored photos are shown by pictureCtrl; vehiclePhotos changes only if
                // pictureCtrl then reports through its listener, otherwise actionData keeps these
                // photos.
                pictureCtrl.addImages(actionData.getVehiclePhotos());
            }
            LogUtil.log("");
        }
    }

    /**
     * Only confirming restores the cached form through fillActionForm(); cancel keeps the current state.
     */
    final void showUnsubmittedDialog() {   //询问是否加载上次未提交的申请单
        // Reuses the network error dialog and reveals its second button and divider to make a
        // two-choice prompt.
        final NetErrorDialog.ErrorDialog dialog = new NetErrorDialog.ErrorDialog(TaskResultsActivity.this);
        dialog.closeButton.setVisibility(View.VISIBLE);
        dialog.divider.setVisibility(View.VISIBLE);
        dialog.confirmButton.setText("确定");
        dialog.closeButton.setText("取消");
        dialog.setMessage("加载上次未提交的申请单?");

        dialog.confirmButton.setOnClickListener(v -> {  //点确定
            fillActionForm();
            dialog.dismiss();
        });
        dialog.closeButton.setOnClickListener(v -> dialog.dismiss());  //点取消
        dialog.show();
    }

    private void showDiscardDialog() {   //询问是否放弃此次编辑
        // Save keeps the form in the cache and leaves; discard leaves without writing anything.
        NetErrorDialog.ErrorDialog dialog = new NetErrorDialog.ErrorDialog(TaskResultsActivity.this);
        dialog.closeButton.setVisibility(View.VISIBLE);
        dialog.divider.setVisibility(View.VISIBLE);
        dialog.confirmButton.setText("确定");
        dialog.confirmButton.setText("保存");
        dialog.closeButton.setText("放弃");
        dialog.setMessage("是否放弃此次编辑?");

        dialog.confirmButton.setOnClickListener(v -> {    //点保存
            // Both flags go true so that the put below runs now and onDestroy() repeats it with
            // the same data; hasUnsaved is passed to put, where a successful submit passes false
            // for the same key.
            hasUnsaved = true;
            shouldCache = true;
            fillActionData();    // the form into actionData, which is what is kept
            if (actionCache != null && shouldCache) {
                actionCache.put(actionData, hasUnsaved);//缓存
            }
            dialog.dismiss();
            finish();
        });
        // shouldCache stays false on this path, so onDestroy() writes nothing and any record
        // already cached for this task is left as it was.
        dialog.closeButton.setOnClickListener(v -> {
            dialog.dismiss();
            finish();
        });
        dialog.show();
    }

    /**
     * Needs taskData loaded, since the task id comes from it. On success openMapGuide() opens the map guide;
     * on error nothing happens here.
     */
    final void startDriverAction() {                //提交开始行程信息 Start
        // Sets the action on the shared actionData; if the driver later finishes in this same
        // instance, fillActionData() overwrites it with "Finish".
        actionData.setAction("Start");
        actionData.setUserOid(UserInfoUtil.getInstance().getUserId());
        // Uses the id from the fetched taskData, not the taskOid field, so it needs the detail
        // fetch to have succeeded.
        netService.getDriverAction(taskData.getTaskOid(), actionData)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .map(new YvmErrorFunction<DrvActionRespData>(TaskResultsActivity.this))
                .subscribe(new YvmSubscriber<DrvActionRespData>(TaskResultsActivity.this) {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        NetUtil.handleError(e, TaskResultsActivity.this);
                    }

                    @Override
                    public void onNext(DrvActionRespData respData) {
                        super.onNext(respData);
                        openMapGuide();
                    }
                });
    }

    /**
     * Looks the form widgets up again inside formLayout by id and keeps them in separate fields
     * next to the bound ones.
     */
    private void initFormViews() {                 //出车反馈信息初始化
        formFuelFeeEdit = (EditText) formLayout.findViewById(R.id.fuel_fee_edit);//加油费
        formRoadFeeEdit = (EditText) formLayout.findViewById(R.id.road_fee_edit);//路桥费
        formParkFeeEdit = (EditText) formLayout.findViewById(R.id.park_fee_edit);//停车费
        formOtherFeeEdit = (EditText) formLayout.findViewById(R.id.other_fee_edit); //其它费
        formRemarkEdit = (EditText) formLayout.findViewById(R.id.remark_edit); //备注
        formTotalFeeText = (TextView) formLayout.findViewById(R.id.total_fee_text); //总费用
    }

    private void initHandler() {               //消息处理函数
        // Created in onCreate, so it is bound to the main looper. msg.what selects the variant
        // passed to bindTaskDetail(int).
        handler = new Handler() {
            @Override
            public void handleMessage(Message msg) {
                bindTaskDetail(msg.what);   //0为编辑，1为查看已提交信息
            }
        };
    }

    /**
     * Passes the task id under TASK_OID and finishes, so back from the map guide does not return
     * to this screen.
     */
    final void openMapGuide() {            //开始行程后跳转到地图指导页面
        Intent intent = new Intent();
        intent.setClass(TaskResultsActivity.this, TaskMapGuideActivity.class);
        Bundle bundle = new Bundle();
        bundle.putInt("TASK_OID", taskData.getTaskOid());
        LogUtil.log("jsx == " + taskData.getTaskOid());
        intent.putExtras(bundle);
        startActivity(intent);
        finish();
    }

    private void initInputs() {
        pictureCtrl = new SupplierPictureCtrl(TaskResultsActivity.this, picturesLayout, getLayoutInflater(), true);
        pictureCtrl.setTitle("出车照片");
        pictureCtrl.setSubtitle("(非必填)");

        // Keeps only the latest photo list; allUploaded is ignored here, and onSubmitClicked()
        // asks pictureCtrl for the upload state itself.
        pictureCtrl.setOnStateChangeListener(new SupplierPictureCtrl$OnStateChangeListener() {
            @Override
            public void onStateChanged(boolean allUploaded, List<ImgData> list) {
                vehiclePhotos = list;
            }
        });

        // Shows the floating label only while the field has text; textChanges emits the current
        // text on subscribe, so the label also matches text set before this line.
        com.jakewharton.rxbinding.widget.RxTextView.textChanges(fuelFeeEdit).subscribe(charSequence -> {
            fuelFeeLabel.setVisibility(charSequence.length() > 0 ? View.VISIBLE : View.GONE);
            fuelFeeLabel.setTextColor(getResources().getColor(R.color.primary_1));//设置控件的颜色
        });

        // onTextChanged also fires on programmatic setText, so fillActionForm() and bindTaskDetail(1) refill these fields
        // and recompute the total through updateSumFee(). Input that is not a number, such as "." or "-",
        // counts as 0 instead of throwing.
        fuelFeeEdit.addTextChangedListener(new TextWatcher() {  //加油费
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                try {
                    fuelFee = s.length() > 0 ? Float.valueOf(s.toString()) : 0;
                } catch (NumberFormatException e) {
                    fuelFee = 0;
                }
                updateSumFee();
            }
            @Override
            public void afterTextChanged(Editable s) {
            }
        });

        // Same parse as the fuel fee: "" and "." become 0, "7.5" becomes 7.5, and the total is
        // recomputed after each keystroke.
        roadFeeEdit.addTextChangedListener(new TextWatcher() { //路桥费
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                try {
                    roadFee = s.length() > 0 ? Float.valueOf(s.toString()) : 0; //String转化成float类型
                } catch (NumberFormatException e) {
                    roadFee = 0;
                }
                updateSumFee();
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });

        // Same parse as the fuel fee; an unparsable entry such as "-" counts as 0 in the total
        // rather than keeping the previous value.
        parkFeeEdit.addTextChangedListener(new TextWatcher() {  //停车费
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                try {
                    parkFee = s.length() > 0 ? Float.valueOf(s.toString()) : 0;
                } catch (NumberFormatException e) {
                    parkFee = 0;
                }
                updateSumFee();
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });

        // Same parse as the fuel fee, for the other fee.
        otherFeeEdit.addTextChangedListener(new TextWatcher() {  //其它费
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                try {
                    otherFee = s.length() > 0 ? Float.valueOf(s.toString()) : 0;
                } catch (NumberFormatException e) {
                    otherFee = 0;
                }
                updateSumFee();
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });



        // Floating labels for the remaining fee fields, shown only while each field has text.
        RxTextView.textChanges(roadFeeEdit).subscribe(charSequence -> {
            roadFeeLabel.setVisibility(charSequence.length() > 0 ? View.VISIBLE : View.GONE);
            roadFeeLabel.setTextColor(getResources().getColor(R.color.primary_1));
        });

        RxTextView.textChanges(parkFeeEdit).subscribe(charSequence -> {
            parkFeeLabel.setVisibility(charSequence.length() > 0 ? View.VISIBLE : View.GONE);
            parkFeeLabel.setTextColor(getResources().getColor(R.color.primary_1));
        });

        RxTextView.textChanges(otherFeeEdit).subscribe(charSequence -> {
            otherFeeLabel.setVisibility(charSequence.length() > 0 ? View.VISIBLE : View.GONE);
            otherFeeLabel.setTextColor(getResources().getColor(R.color.primary_1));
        });

        // This button submits in the editable form; RxView.clicks installs an OnClickListener, so
        // the setOnClickListener in loadTaskForViewing() replaces it with the route image viewer
        // in the read-only form. Clicks before the detail arrives do nothing, since taskData is
        // null.
        RxView.clicks(addRiderButton).subscribe(aVoid -> {
            // arePicturesValid() always returns true, so only the fee limit in isFeeWithinLimit() and
            // the upload check in onSubmitClicked() can block submission.
            if (taskData != null && arePicturesValid() && isFeeWithinLimit()) {   //校验通过后提交
                onSubmitClicked();
            }
        });

        // Goes through onBackPressed(), so unsaved edits still get the save or discard prompt.
        RxView.clicks(addPhotoButton).subscribe(aVoid -> onBackPressed());

        // The chooser returns its selection as LOCATION_DATA, handled under
        // ACTIVITY_REQUEST_MAP_MADE_CODE_FUEL_STATION in onActivityResult().
        RxView.clicks(oilStationLayout).subscribe(aVoid -> {
            Intent intent = new Intent(TaskResultsActivity.this, SupplierWebChooseActivity.class);
            intent.putExtra("FromFlag", "Oil");
            startActivityForResult(intent, ACTIVITY_REQUEST_MAP_MADE_CODE_FUEL_STATION);  //选择加油站
        });

        // Only non-empty text marks the form unsaved; clearing the field afterwards does not reset
        // the flag. Programmatic setText counts too.
        RxTextView.textChanges(remarkEdit).subscribe(charSequence -> {
            if (charSequence.length() > 0) {
                hasUnsaved = true;
            }
        });

        // Same rule as the remark: the garage name set from the map in onCreate is emitted on
        // subscribe and marks the form unsaved.
        RxTextView.textChanges(garageEdit).subscribe(charSequence -> {
            if (charSequence.length() > 0) {
                hasUnsaved = true;
            }
        });
    }


    /**
     * When the request fails the error is shown and nothing is posted, so detailLoaded stays false
     * and the form stays empty.
     */
    private void loadTaskForViewing() {                  //请求详情信息 从查看行程单过来的
        netService.getDriverTaskDetail(taskOid)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .map(new YvmErrorFunction<DrvTaskData>(TaskResultsActivity.this))
                .subscribe(new YvmSubscriber<DrvTaskData>(TaskResultsActivity.this) {
                    @Override
                    public void onCompleted() {
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        NetUtil.handleError(e, TaskResultsActivity.this);
                    }

                    @Override
                    public void onNext(DrvTaskData drvTaskData) {
                        super.onNext(drvTaskData);
                        // taskData is set before the message is posted because bindTaskDetail()
                        // reads the field, not the argument.
                        taskData = drvTaskData;
                        detailLoaded = true;
                        // Not started yet: the details and the start button only.
                        if (drvTaskData.getState() == 5) {
                            isEditing = true;
                            titleView.setText("任务详情");
                            formLayout.setVisibility(View.GONE);
                            garageLayout.setVisibility(View.GONE);
                            photoLayout.setVisibility(View.GONE);
                            addRiderButton.setVisibility(View.GONE);
                            confirmButton.setVisibility(View.VISIBLE);
                            // In the not-started state the confirm button sends the "Start"
                            // action, and success moves to the map guide.
                            confirmButton.setOnClickListener(v -> startDriverAction());
                            handler.sendEmptyMessage(0);
                            return;
                        }
                        // Submitted: read-only, and the button shows the route image.
                        for (EditText edit : new EditText[]{fuelFeeEdit, roadFeeEdit, parkFeeEdit, otherFeeEdit, garageEdit, remarkEdit}) {
                            edit.setEnabled(false);
                        }
                        oilStationLayout.setEnabled(false);
                        addRiderButton.setText("行程");
                        // Replaces the submit listener installed through RxView.clicks in
                        // initInputs(), so this button cannot submit in the read-only view.
                        addRiderButton.setOnClickListener(v -> {
                            if (taskData.getRoutePhoto() != null) {
                                Intent intent = new Intent(TaskResultsActivity.this, ShowRoutlineImage.class);
                                // The route image URL is passed to ShowRoutlineImage under the key
                                // spelled exactly "IAMGE_URL".
                                intent.putExtra("IAMGE_URL", taskData.getRoutePhoto().getUrl());
                                startActivity(intent);
                            } else {
                                ToastUtil.show(TaskResultsActivity.this, "此用车申请单无行程数据，请确认");
                            }
                        });
                        // Variant 1 draws the submitted values, the rating and the read-only
                        // photos.
                        handler.sendEmptyMessage(1);
                    }
                });
    }

    /**
     * Same request as loadTaskForViewing(); it differs only in posting 0, the editable variant.
     */
    private void loadTaskForEditing() {             //详情 从地图界面过来的
        netService.getDriverTaskDetail(taskOid)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .map(new YvmErrorFunction<DrvTaskData>(TaskResultsActivity.this))
                .subscribe(new YvmSubscriber<DrvTaskData>(TaskResultsActivity.this) {
                    @Override
                    public void onCompleted() {
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        NetUtil.handleError(e, TaskResultsActivity.this);
                    }

                    @Override
                    public void onNext(DrvTaskData drvTaskData) {
                        super.onNext(drvTaskData);
                        taskData = drvTaskData;
                        // A missing preference gives 0, which shows as 0.0KM.
                        mileage = MyApplication.preferences.getLong(taskOid + "mileage", 0);
                        // A record of this task kept unsubmitted is offered back.
                        actionCache = new CacheUtil<>(DrvActionData.class, "" + taskOid);
                        // A non-null result means a form for this task was kept; the dialog lets
                        // the driver refill it after the detail below is drawn.
                        cachedAction = actionCache.get();
                        if (cachedAction != null) {
                            showUnsubmittedDialog();
                        }
                        detailLoaded = true; //加载完成
                        // Variant 0 draws the task and hides the rating; the fee fields stay empty
                        // unless the driver confirms the restore.
                        handler.sendEmptyMessage(0);
                    }
                });
    }

    /**
     * Each header click toggles one detail layout: a visible body is hidden and shows the "more"
     * icon, a hidden one is shown with the "less" icon. The headers pair with bodies as coded:
     * fuel header with roadPhotoLayout, park header with riderEmptyLayout.
     */
    private void initSectionToggles() {          //图标显示
        backIcon.setImageResource(R.mipmap.ic_list_less);
        backLayout.setOnClickListener(v -> {
            if (noticeLayout.getVisibility() == View.VISIBLE) {
                noticeLayout.setVisibility(View.GONE);
                backIcon.setImageResource(R.mipmap.ic_list_more);
            } else {
                noticeLayout.setVisibility(View.VISIBLE);
                backIcon.setImageResource(R.mipmap.ic_list_less);
            }
        });

        fuelPhotoIcon.setImageResource(R.mipmap.ic_list_less);
        fuelPhotoLayout.setOnClickListener(v -> { //点击展开或收起详情
            if (roadPhotoLayout.getVisibility() == View.VISIBLE) {
                roadPhotoLayout.setVisibility(View.GONE); //detail消失
                fuelPhotoIcon.setImageResource(R.mipmap.ic_list_more);
            } else {
                roadPhotoLayout.setVisibility(View.VISIBLE); //detail显示
                fuelPhotoIcon.setImageResource(R.mipmap.ic_list_less);
            }
        });

        parkPhotoIcon.setImageResource(R.mipmap.ic_list_less);
        parkPhotoLayout.setOnClickListener(v -> {
            if (riderEmptyLayout.getVisibility() == View.VISIBLE) {
                riderEmptyLayout.setVisibility(View.GONE);
                parkPhotoIcon.setImageResource(R.mipmap.ic_list_more);
            } else {
                riderEmptyLayout.setVisibility(View.VISIBLE);
                parkPhotoIcon.setImageResource(R.mipmap.ic_list_less);
            }
        });

        otherPhotoIcon.setImageResource(R.mipmap.ic_list_less);
        otherPhotoLayout.setOnClickListener(v -> {
            if (otherDetailLayout.getVisibility() == View.VISIBLE) {
                otherDetailLayout.setVisibility(View.GONE);
                otherPhotoIcon.setImageResource(R.mipmap.ic_list_more);
            } else {
                otherDetailLayout.setVisibility(View.VISIBLE);
                otherPhotoIcon.setImageResource(R.mipmap.ic_list_less);
            }
        });

        garagePhotoIcon.setImageResource(R.mipmap.ic_list_less);
        garagePhotoLayout.setOnClickListener(v -> {
            if (garageDetailLayout.getVisibility() == View.VISIBLE) {
                garageDetailLayout.setVisibility(View.GONE);
                garagePhotoIcon.setImageResource(R.mipmap.ic_list_more);
            } else {
                garageDetailLayout.setVisibility(View.VISIBLE);
                garagePhotoIcon.setImageResource(R.mipmap.ic_list_less);
            }
        });
    }


    /**
     * Builds the finish request from current fields. Both submitFinish() and the save button in
     * showDiscardDialog() rely on it, so anything not copied here is neither sent nor cached.
     */
    private void fillActionData() {       //填充结束行程提交数据
        // A negative mileage leaves whatever mileage actionData already held, such as a cached
        // value.
        if (mileage >= 0) {//里程数不为负时设置
            actionData.setMileage(mileage);
        }
        LogUtil.log("jsx -- mileage = " + mileage);
        actionData.setUserOid(UserInfoUtil.getInstance().getUserId());
        actionData.setAction("Finish");
        // Copies the values the watchers last parsed, not the field text, so "." is sent as 0.
        actionData.setFuelFee(fuelFee);
        actionData.setRoadFee(roadFee);
        actionData.setParkFee(parkFee);
        actionData.setOtherFee(otherFee);
        actionData.setSumFee(sumFee);
        actionData.setRoutePhoto(routePhoto);
        actionData.setRemark(remarkEdit.getText().toString()); //获取填写的文字

        // A new garage record is built on each call: the name always comes from garageEdit, and
        // the address and coordinates come from garageLocation when it was passed in; otherwise
        // only a name is sent.
        if (garageLocation != null) {
            LocationData locationData = new LocationData();
            locationData.setLocationName("" + garageEdit.getText().toString());//更新车库名称
            locationData.setAddr(garageLocation.getAddr());
            locationData.setLatitude(garageLocation.getLatitude());
            locationData.setLongitude(garageLocation.getLongitude());
            actionData.setGarage(locationData);
        } else {
            LocationData loc = new LocationData();
            loc.setLocationName("" + garageEdit.getText().toString());
            actionData.setGarage(loc);
        }

        // A null list keeps whatever photos actionData already had, for example those restored by
        // fillActionForm().
        if (vehiclePhotos != null) {
            actionData.setVehiclePhotos(vehiclePhotos);
        }

        actionData.setFuelStations(fuelStations);

    }

    /**
     * Draws the task detail from taskData. Variant 1 also fills the submitted fees, stations,
     * rating and photos, and variant 0 hides the rating. Fee text set here passes through the
     * watchers like typed text.
     */
    final void bindTaskDetail(int variant) {            //申请单信息初始化
        // Reached only if a message arrives without a stored detail; nothing is drawn then.
        if (taskData == null) {
            LogUtil.log("竟然为空值，不可思议");
        } else {
            if (taskData.getAppInfo() != null) {
                origText.setText(taskData.getAppInfo().getOrig().getLocationName() + "");
                destText.setText(taskData.getAppInfo().getDest().getLocationName() + "");
                tripTypeText.setText(taskData.getAppInfo().isSingleTrip() ? "单程" : "往返"); //is true 输出单程
                // Start and end timestamps are passed to new Date as milliseconds and printed
                // month, day, hour and minute.
                SimpleDateFormat sdf = new SimpleDateFormat("MM月dd日 HH:mm");
                startTimeText.setText(sdf.format(new Date(taskData.getAppInfo().getStartTimestamp())));
                // The end time is optional; without one the whole end time row is hidden.
                if (taskData.getAppInfo().getEndTimestamp() != null) {//结束时间为空，不显示
                    endTimeText.setText(sdf.format(new Date(taskData.getAppInfo().getEndTimestamp())));
                } else {
                    endTimeLayout.setVisibility(View.GONE);
                }
                riderCountText.setText(taskData.getAppInfo().getRiderCnt() + "");
            }
            // A failure while reading the reason is only logged, and the rest of the detail is
            // still drawn.
            try {
                reasonText.setText(taskData.getAppInfo().getReason() + "");
            } catch (Exception e) {
                LogUtil.log("获取原因出错" + e.toString());
            }
            LogUtil.log("备注" + taskData.getAppInfo().getRemark());
            if (taskData.getAppInfo().getRemark() != null) {
                remarkText.setText(taskData.getAppInfo().getRemark() + "");
            }

            if (taskData.getDepartmentName() != null) {
                departmentText.setText(taskData.getDepartmentName() + "");
            }

            LogUtil.log("mark1");
            if (taskData.getAppInfo().getUserInfo() != null) {
                userNameView.setText(taskData.getAppInfo().getUserInfo().getUserName() + "");
                userPhoneView.setText(taskData.getAppInfo().getUserInfo().getPhoneNum() + "");
            }
            LogUtil.log("mark2");
            if (taskData.getAppInfo().getDriverInfo() != null) {
                LogUtil.log("mark2" + taskData.getAppInfo().getDriverInfo().getDriverName());
                LogUtil.log("mark2" + taskData.getAppInfo().getDriverInfo().getPhone());
                LogUtil.log("mark3");
                driverNameView.setText(taskData.getAppInfo().getDriverInfo().getDriverName() + "");
                driverPhoneView.setText(taskData.getAppInfo().getDriverInfo().getPhone() + "");
            }
            LogUtil.log("mark4");

            if (taskData.getAppInfo().getCarInfo() != null) {
                plateNumView.setText(taskData.getAppInfo().getCarInfo().getPlateNum());
                vehicleColorView.setText(taskData.getAppInfo().getCarInfo().getVehicleColor());
                vehicleModelView.setText(taskData.getAppInfo().getCarInfo().getVehicleModel());
            }

            // One row is inflated per rider with a non-empty name; riders without a name are
            // skipped. If none are named, or the list is empty, the rider sections are hidden.
            if(taskData.getAppInfo().getRiderInfo().size()!=0) {
                try {
                    int nameCoun = 0;
                    for (int i = 0; i < taskData.getAppInfo().getRiderInfo().size(); i++) {//乘车人数判断
                        RiderData r = taskData.getAppInfo().getRiderInfo().get(i);
                        if (r.getName() != null && r.getName().length() > 0) {
                            // Inflated with a null parent and added to riderListLayout right
                            // after, one row per named rider.
                            LinearLayout riderRowLayout = (LinearLayout) getLayoutInflater().inflate(R.layout.item_task_rider, null); //乘车人信息节点
                            TextView riderNameView = (TextView) riderRowLayout.findViewById(R.id.rider_name); //乘车人姓名初始化
                            TextView riderPhoneView = (TextView) riderRowLayout.findViewById(R.id.rider_phone);
                            riderNameView.setText(taskData.getAppInfo().getRiderInfo().get(i).getName());
                            riderPhoneView.setText(taskData.getAppInfo().getRiderInfo().get(i).getPhoneNum());
                            riderListLayout.addView(riderRowLayout); //乘车人列表填充
                            nameCoun++;
                        }
                    }
                    int n = nameCoun;
                    if (n == 0) {//乘车人姓名全部为空
                        LogUtil.log("进入标记1获取全部为空值");
                        riderBlockLayout.setVisibility(View.GONE);
                        riderEmptyLayout.setVisibility(View.GONE);
                        parkPhotoLayout.setVisibility(View.GONE);
                        riderHeaderLayout.setVisibility(View.GONE);
                    } else {
                        LogUtil.log("进入2223");
                        // The SMS check is read from the first rider in the list, whether or not
                        // that rider had a name; null counts as off.
                        Boolean needSms = taskData.getAppInfo().getRiderInfo().get(0).getNeedSms();
                        int smsIconId = (needSms != null && needSms) ? R.mipmap.ic_check_on : R.mipmap.ic_check_off;
                        smsIcon.setImageResource(smsIconId);  //初始化短信显示
                    }
                } catch (Exception e) {
                    LogUtil.log("添加乘车人信息出错了 ，出错原因为" + e.toString());
                }
            } else {
                LogUtil.log("进入标记2");
                riderBlockLayout.setVisibility(View.GONE);
                riderEmptyLayout.setVisibility(View.GONE);
                parkPhotoLayout.setVisibility(View.GONE);
                riderHeaderLayout.setVisibility(View.GONE);
            }
            // Divides mileage by 1000 and rounds half up to one decimal: 12345 gives 12.345 and
            // shows "12.3KM", 12350 shows "12.4KM".
            final BigDecimal bd = BigDecimal.valueOf(mileage).movePointLeft(3);
            final double kilometers = bd.setScale(1, BigDecimal.ROUND_HALF_UP).doubleValue();
            distanceText.setText(kilometers + "KM"); //换算单位KM距离

            // Elapsed time is now minus the driver start, both in seconds, cut to whole minutes:
            // 5430 seconds gives 90 minutes, m1 = 1 and n1 = 30, shown as "1小时30 分 ". s1 is only
            // logged.
            long currentTime = System.currentTimeMillis()/1000;  //当前时间戳，单位是s
            long t = (currentTime - taskData.getDriverStartTimestamp()) / 60; //分钟
            int m1 = (int) (t / 60);
            int n1 = (int) (t % 60);
            int s1 = (int) t;
            LogUtil.log("m1 ===" + m1 + "n1 == " + n1 + "s1 ==" + s1);
            String strTemp = m1 + "小时" + n1 + " 分 "; //耗时转中文
            LogUtil.log("jsx" + currentTime + "  ===" + taskData.getDriverStartTimestamp());
            durationText.setText("" + strTemp);

            if (variant == 1) {      //显示已提交的行程信息
                try {
                    // Joins station names with commas; a null list shows the hint "无 " instead.
                    // Any exception here only prints a stack trace.
                    if (taskData.getFuelStations() != null) { // 加油站信息
                        StringBuffer sb = new StringBuffer();
                        for (int i = 0; i < taskData.getFuelStations().size(); i++) {
                            sb.append(taskData.getFuelStations().get(i).getLocationName()).append(",");
                        }
                        String str = sb.toString();
                        // Same trailing comma cut as in fillActionForm(): "A,B," becomes "A,B".
                        if (sb.toString().length() > 2) {
                            str = sb.substring(0, sb.length() - 1);
                        }
                        oilStationText.setText(str);  //不为空就显示加油站信息
                    } else {
                        oilStationText.setHint("无 ");
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                // An empty or null remark shows the hint rather than blank text.
                if (taskData.getRemark() != null && !taskData.getRemark().equals("")) {
                    remarkEdit.setText("" + taskData.getRemark());
                } else {
                    remarkEdit.setHint("无 ");
                }
                String garageStr = taskData.getGarage().getLocationName();
                if (garageStr == null || "".equals(garageStr)) {
                    garageEdit.setText("");
                    garageEdit.setHint("无");
                } else {
                    garageEdit.setText(garageStr);
                }
                // Must come after the remark and garage setText calls above, whose watchers have
                // just set it to true.
                hasUnsaved = false;   //只读显示的文字不算未提交的编辑
                // The submitted mileage from taskData replaces the distance computed from the
                // local mileage above.
                final BigDecimal bd1 = BigDecimal.valueOf(taskData.getMileage()).movePointLeft(3);
                final double kilometers1 = bd1.setScale(1,BigDecimal.ROUND_HALF_UP).doubleValue();

                distanceText.setText(kilometers1 + "KM");

                //calculate time taskData.getduration
                long t1 = (taskData.getDriverEndTimestamp() - taskData.getDriverStartTimestamp()) / 60;
                // t1 is whole minutes between driver end and start, both in seconds: 7260 seconds
                // gives 121, so m = 2, n = 1 and the text "2小时1 分 ".
                int m = (int) (t1 / 60);
                int n = (int) (t1 % 60);
                int s = (int) t1;
                LogUtil.log("m ===" + m + "n == " + n + "s ==" + s);
                String strTemp2 = m + "小时" + n + " 分 ";
                LogUtil.log("");
                durationText.setText("" + strTemp2);

                LogUtil.log("");
                try {
                    // Each setText fires that field's watcher, so fuelFee etc. and the total are
                    // recomputed; the server's sum is written last and replaces the locally
                    // computed total text.
                    fuelFeeEdit.setText(taskData.getFuelFee() + "");
                    LogUtil.log("");
                    roadFeeEdit.setText(taskData.getRoadFee() + "");
                    LogUtil.log("");
                    parkFeeEdit.setText(taskData.getParkFee() + "");
                    LogUtil.log("");
                    otherFeeEdit.setText(taskData.getOtherFee() + "");
                    LogUtil.log("");
                    totalFeeText.setText(taskData.getSumFee() + "元");
                    LogUtil.log("");
                } catch (Exception e) {
                    e.printStackTrace();
                }


                // Without rating info the rating block keeps its layout visibility; with it, the
                // remark, the intention check and the stars are shown.
                if (taskData.getAppInfo().getRateInfo() != null) { //评价信息初始化
                    rateLayout.setVisibility(View.VISIBLE);
                    rateRemarkText.setText(taskData.getAppInfo().getRateInfo().getRemark());
                    if (taskData.getAppInfo().getRateInfo().getIntention()) {  //意愿
                        intentionIcon.setImageResource(R.mipmap.ic_check_on); //意愿初始化
                    } else {
                        intentionLayout.setVisibility(View.GONE);        //隐藏意愿
                        intentionDivider.setVisibility(View.GONE);
                    }
                    // All five stars are reset to grey and hidden first; the next loop lights the
                    // first score stars, so a score of 3 shows stars one to three and leaves four
                    // and five hidden.
                    for (int i = 0; i < starViews.size(); i++) {             //清除星星的绿色图片
                        starViews.get(i).setVisibility(View.INVISIBLE);
                        starViews.get(i).setImageResource(R.mipmap.ic_star_grey);
                    }
                    for (int i = 0; i < taskData.getAppInfo().getRateInfo().getScore(); i++) { //设置星星的绿色图片
                        starViews.get(i).setVisibility(View.VISIBLE);
                        starViews.get(i).setImageResource(R.mipmap.ic_star_green);
                    }
                }



                // Submitted photos are shown and locked; with none, the whole photo block is
                // hidden.
                if (taskData.getVehiclePhotos() != null && taskData.getVehiclePhotos().size() > 0) {  //出车照片信息
                    pictureCtrl.addImages(taskData.getVehiclePhotos());  //图片显示
                    pictureCtrl.setEditable(false);
                    pictureCtrl.setSubtitleVisible(false);
                } else {
                    picturesLayout.setVisibility(View.GONE);
                }

            }

            if (variant == 0) {  //如果任务还没开始时
                rateLayout.setVisibility(View.GONE);  //评价栏暂时隐藏
            }

        }
    }


    /**
     * Called by every fee watcher; the total is shown with the "元" suffix, e.g. 12.5 + 30 + 0 + 0
     * shows "42.5元".
     */
    final void updateSumFee() {  //费用总和
        sumFee = fuelFee + roadFee + parkFee + otherFee;
        totalFeeText.setText(String.valueOf(sumFee) + "元");
    }


    /**
     * fillActionData() must run first so the fees, garage and remark are in actionData before it is logged and
     * sent.
     */
    private void submitFinish() { //提交
        fillActionData();

        LogUtil.log("提交时1 taskoid = " + taskData.getTaskOid() + "提交信息==" + new Gson().toJson(actionData).toString());
        actionData.setRoutePhoto(routePhoto);
        // The dissent flag from the intent is attached only here, so it is sent but not part of
        // the form kept by the save dialog.
        actionData.setIsDissent(isDissent);
        netService.getDriverAction(taskData.getTaskOid(), actionData)   //调用接口
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .map(new YvmErrorFunction<DrvActionRespData>(TaskResultsActivity.this))
                .subscribe(new YvmSubscriber<DrvActionRespData>(TaskResultsActivity.this) {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        NetUtil.handleError(e, TaskResultsActivity.this);
                    }

                    @Override
                    public void onNext(DrvActionRespData respData) {
                        super.onNext(respData);
                        // Tells the caller the trip was submitted.
                        setResult(RESULT_OK);
                        if (actionCache != null) {
                            actionCache.put(actionData, false);   // the kept record is done with
                        }
                        // Created inside onNext, which runs on the main thread, so the delayed
                        // finish also runs there after 1000 ms.
                        new Handler().postDelayed(new Runnable() {
                            public void run() {     //延迟1s关闭
                                finish();
                            }
                        }, 1000);

                    }
                });
    }

    final boolean arePicturesValid() {                                               //验证图片
        boolean result = true;
        return result;
    }


    /**
     * Any fee above 1E8 (100000000) blocks submission with no message; a fee of exactly 1E8
     * passes.
     */
    final boolean isFeeWithinLimit() { //金额大小
        return !((fuelFee > 1E08F) || (roadFee > 1E08F) || (parkFee > 1E08F) || (otherFee > 1E08F));
    }

    /**
     * With no photos it submits at once; with photos it submits only after pictureCtrl reports
     * every upload done, otherwise it shows a toast and sends nothing.
     */
    final void onSubmitClicked() { //提交结束任务信息

        if (pictureCtrl.getPicPaths().size() > 0) {  //有图片时需等待上传完成
            if (pictureCtrl.isAllUploaded()) { //全部上传完成
                submitFinish();
            } else {
                ToastUtil.show(this, "图片上传尚未完成，请稍后提交");
            }
        } else {    //没有图片
            submitFinish();
        }
    }

    /**
     * The cache is written only after the driver chose save, using hasUnsaved as it stands at this
     * point.
     */
    @Override
    protected void onDestroy() {

        super.onDestroy();
        if (actionCache != null && shouldCache) {
            actionCache.put(actionData, hasUnsaved);
        }

        // Drops the detail reference after teardown.
        if ((taskData != null)) {
            taskData = null;
        }

    }


    /**
     * Changes only to fee fields do not set hasUnsaved, so leaving after such edits skips the
     * prompt and keeps nothing.
     */
    @Override
    public void onBackPressed() {
        if (hasUnsaved) {
            showDiscardDialog();   //二次确认
        } else {
            finish();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Cancelled or failed results are ignored entirely, including by pictureCtrl.
        if (resultCode == RESULT_OK) {
            String content="";
            // When data, the bundle or the string is missing, the exception is logged and content
            // stays "".
            try {
                content = data.getBundleExtra("BUNDLE_DATA").getString("CONTENT_STRING");
            } catch (Exception e) {
                LogUtil.log(e.getMessage());
            }
            // Every successful result goes to pictureCtrl first, whatever its request code, so
            // photo picks are handled there.
            pictureCtrl.onActivityResult(requestCode, resultCode, data);
            switch (requestCode) {
                case ACTIVITY_REQUEST_MAP_MADE_CODE_FUEL_STATION:
                    // Clears before refilling so a new pick replaces the earlier stations instead
                    // of adding to them; a null list leaves the selection empty.
                    fuelStations.clear();

                    try {

                        // Each returned ServiceLocationData is copied field by field into a
                        // LocationData, the type actionData carries.
                        ArrayList<ServiceLocationData> list = (ArrayList<ServiceLocationData>) data.getSerializableExtra("LOCATION_DATA");
                        StringBuilder sb = new StringBuilder();
                        if (list != null) {
                            for (ServiceLocationData location : list) {
                                LocationData locationData = new LocationData();
                                locationData.setLongitude(location.getLongitude());

                                locationData.setLocationOid(location.getLocationOid());
                                locationData.setLocationName(location.getLocationName());
                                locationData.setLatitude(location.getLatitude());

                                locationData.setAddr(location.getAddr());
                                fuelStations.add(locationData);
                                sb.append(location.getLocationName()).append(",");
                            }
                            actionData.setFuelStations(fuelStations);
                        }
                        // Shows the joined names and then cuts the trailing comma when the text is
                        // longer than one character: "A,B," becomes "A,B" and "A," becomes "A"; no
                        // stations leave the text empty.
                        oilStationText.setText(sb.toString());
                        if (sb.length() > 1) {
                            oilStationText.setText(sb.substring(0, sb.length() - 1));
                        }

                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                    break;
                // Remark and garage results overwrite the field text, which fires that field's
                // watcher.
                case ACTIVITY_REQUEST_CREATE_COMPANY_CAR_MADE_CODE_REMARK:
                    remarkEdit.setText(content);
                    break;
                case ACTIVITY_REQUEST_CREATE_COMPANY_CAR_MADE_CODE_GARAGE:

                    garageEdit.setText(content);
                    break;
                default:
                    break;
            }
        }
    }
}
