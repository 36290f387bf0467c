/*
 * Shows one quotation task: its vehicle and work-order details, the quoted price and photos, and
 * the inspection result once the task has reached a late enough state. onCreate reads the task id,
 * group code and group name from the launching intent, sets up the two picture controllers, wires
 * the collapse toggles and the back and quote buttons, then requests the task. The response is
 * stored in quotTaskData and rendered on the main thread, and the quote button forwards values
 * from that stored object. Coming back from the quote form with result code 100 also closes this
 * screen, and onDestroy cancels a request that is still pending.
 */
package com.solrator.anan_carmate.ui.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.solrator.anan_carmate.R;
import com.solrator.anan_carmate.bean.ImgData;
import com.solrator.anan_carmate.bean.QuotTaskData;
import com.solrator.anan_carmate.bean.ServiceItemData;
import com.solrator.anan_carmate.myviews.MyPartView;
import com.solrator.anan_carmate.net.NetService;
import com.solrator.anan_carmate.net.NetUtil;
import com.solrator.anan_carmate.net.YvmErrorFunction;
import com.solrator.anan_carmate.net.YvmSubscriber;
import com.solrator.anan_carmate.ui.supplier.SupplierPictureCtrl;
import com.solrator.anan_carmate.utils.LogUtil;
import com.solrator.anan_carmate.utils.TextDateUtil;
import com.google.gson.Gson;
import com.jakewharton.rxbinding.view.RxView;

import java.util.ArrayList;
import java.util.List;

import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.schedulers.Schedulers;

public class PriceSheetMyDetailActivity extends Activity {

    /**
     * Header row whose clicks collapse or expand taskResultCarUseInfo below it.
     */
    @Bind(R.id.price_sheet_carUseInfo_layout)
    RelativeLayout carUseInfoLayout;
    //车辆信息内容
    @Bind(R.id.taskResultCarUseInfo)
    LinearLayout taskResultCarUseInfo;
    /**
     * Publisher info content, toggled by clicks on bossInfoLayout and hidden outright for task
     * states below 5.
     */
    @Bind(R.id.task_results_car_boss_info)
    LinearLayout taskResultsCarBossInfo;
    //车辆信息图标
    @Bind(R.id.task_detail_acruse_info_iv_carUseInfo_arr)
    ImageView taskDetailCarUseInfoArrow;
    //发布方信息箭头
    @Bind(R.id.task_detil_boss_info_iv_carUseInfo_arr)
    ImageView taskDetailBossInfoArrow;
    //发布方信息layout
    @Bind(R.id.price_sheet__bossInfo_layout)
    RelativeLayout bossInfoLayout;
    // 返回
    @Bind(R.id.task_results_back_id)
    ImageView taskResultsBackId;
    //报价
    @Bind(R.id.task_detail_confirm)
    Button taskDetailConfirm;
    //填写维修任务状态信息
    @Bind(R.id.price_sheet_detail_name)
    TextView detailName;
    @Bind(R.id.price_sheet_detail_number)
    TextView detailNumber;
    @Bind(R.id.price_sheet_detail_car_number)
    TextView detailCarNumber;
    @Bind(R.id.price_sheet_detail_car_color)
    TextView detailCarColor;
    @Bind(R.id.price_sheet_detail_car_type)
    TextView detailCarType;
    @Bind(R.id.price_sheet_detail_type)
    TextView detailType;
    @Bind(R.id.price_sheet_detail_time)
    TextView detailTime;
    @Bind(R.id.price_sheet_detail_info)
    TextView detailInfo;
    //价格区
    @Bind(R.id.price_sheet_detail_name_)
    TextView detailContactName;
    @Bind(R.id.price_sheet_detail_number_)
    TextView detailContactPhone;
    @Bind(R.id.price_sheet_detail_service_location_)
    TextView detailServiceLocation;
    @Bind(R.id.price_sheet_detail_quotation_)
    TextView detailQuotation;
    /**
     * Hidden together with the publisher block when the task state is below 5.
     */
    @Bind(R.id.gray_zone_supplier)
    LinearLayout graySupplierZone;

    //车辆图片  报价图片
    SupplierPictureCtrl carPictureCtrl;
    /**
     * Shows the quotation photos; images are added only after the task has loaded.
     */
    SupplierPictureCtrl quotePictureCtrl;

    /**
     * Last task delivered by the request, null until then. The quote button opens the form only
     * when this is set.
     */
    QuotTaskData quotTaskData;

    @Bind(R.id.groupName)
    TextView groupName;

    private String groupNameText; //团队名字
    private int taskOid; //接口要用的code
    private String groupCode; //团队code（供应商群组code）
    @Bind(R.id.check_myPartView)
    MyPartView checkPartView;

    private NetService netService;
    /**
     * Kept so that onDestroy can cancel the request if the activity closes before the response
     * arrives.
     */
    private Subscription detailSubscription;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_price_sheet_my_detail);
        // Must follow setContentView so that the @Bind fields find their views. Every later step
        // in onCreate uses those fields.
        ButterKnife.bind(this);
        netService = NetUtil.getRetrofit().create(NetService.class);
        // The extras are used without a null check. When TASK_OID is missing, getInt returns 0;
        // the two strings default to null and are passed on as they are.
        Bundle bundle = getIntent().getExtras();
        taskOid = bundle.getInt("TASK_OID");
        groupCode = bundle.getString("GROUP_CODE", null);
        groupNameText = bundle.getString("GROUP_NAME", null);
        groupName.setText(groupNameText);
        // Both controllers get a title and have their subtitle and bottom area hidden, so they
        // only display pictures. Their images arrive later in showTaskData.
        carPictureCtrl = new SupplierPictureCtrl(this, findViewById(R.id.my_part_view), getLayoutInflater(), false);
        carPictureCtrl.setTitle("车辆照片");
        carPictureCtrl.setSubtitleVisible(false);
        carPictureCtrl.setBottomVisible(false);

        quotePictureCtrl = new SupplierPictureCtrl(this, findViewById(R.id.price_sheet_detail_quotation), getLayoutInflater(), false);
        quotePictureCtrl.setTitle("报价照片");
        quotePictureCtrl.setSubtitleVisible(false);
        quotePictureCtrl.setBottomVisible(false);
        // Starts hidden and becomes visible only when a loaded task has state 10 or higher.
        checkPartView.setVisibility(View.GONE);

        setupToggleListeners();
        setupActionListeners();

        // Runs last, so the listeners and picture controllers already exist when the response is
        // rendered.
        loadTaskDetail();
    }

    /**
     * Both sections start expanded with a down arrow. A header click switches its section between
     * VISIBLE and GONE, using a right arrow when collapsed and a down arrow when expanded. A
     * section that is INVISIBLE does not react, because only VISIBLE and GONE are tested.
     */
    private void setupToggleListeners() {
        taskDetailCarUseInfoArrow.setImageResource(R.drawable.tour_item_icn_arrow_bottom);
        carUseInfoLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (taskResultCarUseInfo.getVisibility() == View.VISIBLE) {
                    taskResultCarUseInfo.setVisibility(View.GONE);
                    taskDetailCarUseInfoArrow.setImageResource(R.drawable.tour_item_icn_arrow_right);
                } else if (taskResultCarUseInfo.getVisibility() == View.GONE) {
                    taskResultCarUseInfo.setVisibility(View.VISIBLE);
                    taskDetailCarUseInfoArrow.setImageResource(R.drawable.tour_item_icn_arrow_bottom);
                }
            }
        });

        taskDetailBossInfoArrow.setImageResource(R.drawable.tour_item_icn_arrow_bottom);
        bossInfoLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (taskResultsCarBossInfo.getVisibility() == View.VISIBLE) {
                    taskResultsCarBossInfo.setVisibility(View.GONE);
                    taskDetailBossInfoArrow.setImageResource(R.drawable.tour_item_icn_arrow_right);
                } else if (taskResultsCarBossInfo.getVisibility() == View.GONE) {
                    taskResultsCarBossInfo.setVisibility(View.VISIBLE);
                    taskDetailBossInfoArrow.setImageResource(R.drawable.tour_item_icn_arrow_bottom);
                }
            }
        });
    }

    /**
     * The back button simply finishes the activity. The confirm button opens QuotedPriceActivity
     * for a result with request code 100, the code that onActivityResult checks.
     */
    private void setupActionListeners() {
        RxView.clicks(taskResultsBackId)
                .subscribe(new Action1<Void>() {
                    @Override
                    public void call(Void aVoid) {
                        finishScreen(aVoid);
                    }

                    public void finishScreen(Void aVoid) {
                        finish();
                    }
                });


        RxView.clicks(taskDetailConfirm)
                .subscribe(new Action1<Void>() {
                    @Override
                    public void call(Void aVoid) {
                        openQuotedPriceForm(aVoid);
                    }

                    public void openQuotedPriceForm(Void aVoid) {

                        Intent intent = new Intent(PriceSheetMyDetailActivity.this, QuotedPriceActivity.class);
                        Bundle bundle = new Bundle();
                        // A click before the task has loaded is ignored, so the form never opens
                        // without data.
                        if (null != quotTaskData) {
                            bundle.putString("phone", quotTaskData.getPhone());
                            // The form gets the phone, the quotation as a float, the group code
                            // and the task id from the loaded task, not from this screen's intent
                            // extras.
                            bundle.putFloat("quotation", quotTaskData.getQuotation());
                            bundle.putString("groupCode", quotTaskData.getGroupCode());
                            bundle.putInt("taskOid", quotTaskData.getTaskOid());

                            intent.putExtras(bundle);
                            startActivityForResult(intent, 100);
                        }
                    }
                });
    }

    /**
     * The request runs on the io scheduler and its results are observed on the main thread, so
     * onNext can set views directly. Each response passes through YvmErrorFunction before it
     * reaches the subscriber.
     */
    private void loadTaskDetail() {
        detailSubscription = netService.getQuotTaskData(taskOid, groupCode)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .map(new YvmErrorFunction<QuotTaskData>(this))
                .subscribe(new YvmSubscriber(this) {
                    @Override
                    public void onNext(Object o) {
                        // The subscriber is untyped, so the item has to be cast back to
                        // QuotTaskData.
                        QuotTaskData quotTaskData = (QuotTaskData) o;
                        showTaskData(quotTaskData);
                    }

                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        // A failure goes first to the base subscriber, then to the log, then to
                        // NetUtil.handleError together with this activity.
                        super.onError(e);
                        LogUtil.log("getData查询任务列表失败,原因" + e.toString());
                        NetUtil.handleError(e, PriceSheetMyDetailActivity.this);
                    }

                    public void showTaskData(QuotTaskData quotTaskData) {
                        // The base onNext is called with null before rendering, whatever task
                        // arrived.
                        super.onNext(null);
                        if (null != quotTaskData) {
                            // Stored on the activity so that the quote button can forward its
                            // values later.
                            PriceSheetMyDetailActivity.this.quotTaskData = quotTaskData;

                            LogUtil.log("jsx" + new Gson().toJson(quotTaskData).toString());

                            //工单信息
                            LogUtil.log("");
                            detailName.setText(quotTaskData.getMaintApp().getDriverName());
                            LogUtil.log("");
                            detailNumber.setText(quotTaskData.getMaintApp().getPhone());
                            detailCarNumber.setText(quotTaskData.getMaintApp().getPlateNum());
                            detailCarColor.setText(quotTaskData.getMaintApp().getVehicleColor());
                            LogUtil.log("");
                            detailCarType.setText(quotTaskData.getMaintApp().getVehicleModel());
                            LogUtil.log("");
                            // Joins the service item names with commas and drops the trailing one:
                            // items A and B build "A,B," and display "A,B". If there are no items,
                            // or the only item has an empty name (leaving just ","), the length
                            // test fails and the type text is not changed.
                            List<ServiceItemData> list = quotTaskData.getMaintApp().getServiceItems();
                            LogUtil.log("");
                            StringBuilder stringBuilder = new StringBuilder();
                            LogUtil.log("");
                            for (ServiceItemData item : list) {
                                stringBuilder.append(item.getItemName()).append(",");
                            }
                            LogUtil.log("");
                            if (stringBuilder.length() > 1) {
                                detailType.setText(stringBuilder.substring(0, stringBuilder.length() - 1));
                            }
                            detailTime.setText(TextDateUtil.formatDate(quotTaskData.getMaintApp().getServiceTimestamp()));
                            detailInfo.setText(quotTaskData.getMaintApp().getRemark());
                            List<ImgData> imgDate = quotTaskData.getMaintApp().getVehiclePhotos();
                            LogUtil.log("");

                            //价格信息
                            if (quotTaskData.getTaskState() < 5) {
                                LogUtil.log("");
                                bossInfoLayout.setVisibility(View.GONE);
                                taskResultsCarBossInfo.setVisibility(View.GONE);
                                graySupplierZone.setVisibility(View.GONE);
                            }
                            // The button is hidden first and shown again only for states 4, 6 and
                            // 9. State 4 shows "报价"; states 6 and 9 relabel it "重新报价".
                            taskDetailConfirm.setVisibility(View.GONE);
                            int taskType = quotTaskData.getTaskState();
                            LogUtil.log("");
                            if (4 == taskType || 6 == taskType || 9 == taskType) {
                                //如果是报价状态,显示报价 btn
                                taskDetailConfirm.setVisibility(View.VISIBLE);
                                taskDetailConfirm.setText("报价");
                                if (quotTaskData.getTaskState() == 6
                                        || quotTaskData.getTaskState() == 9) {
                                    taskDetailConfirm.setText("重新报价");
                                }

                            }

                            LogUtil.log("jsx");
                            carPictureCtrl.addImages(imgDate);
                            LogUtil.log("jsx" + quotTaskData.getMaintName());
                            detailContactName.setText(quotTaskData.getMaintName());
                            detailContactPhone.setText(quotTaskData.getPhone());
                            if (null != quotTaskData.getServiceLocation()) {
                                detailServiceLocation.setText(quotTaskData.getServiceLocation().getLocationName());
                            }
                            LogUtil.log("jsx");
                            // The quotation is concatenated with the yuan sign as it is, with no
                            // rounding or number formatting.
                            detailQuotation.setText(quotTaskData.getQuotation() + "元");
                            LogUtil.log("jsx");
                            List<ImgData> pictures = new ArrayList<>();
                            pictures = quotTaskData.getQuotationPhotos();
                            quotePictureCtrl.addImages(pictures);

                            // From state 10 on, the inspection section is shown read-only: editing
                            // and picture actions are turned off, the inspection instruction
                            // becomes its single content value, and the inspection photos are
                            // added. Lower states keep it hidden.
                            if (quotTaskData.getTaskState() >= 10) {  //检验过  不可修改
                                checkPartView.initPictureCtrl(PriceSheetMyDetailActivity.this, false);
                                checkPartView.setContentValueEditable(false);
                                checkPartView.setVisibility(View.VISIBLE);
                                checkPartView.setPictureEnabled(false);
                                String[] values = new String[]{quotTaskData.getMaintApp().getCheckInfo().getInstruction()};
                                checkPartView.setContentValue(values);
                                LogUtil.log("Pic size= " + quotTaskData.getMaintApp().getCheckInfo().getCheckCarPhotos().size());
                                if (!quotTaskData.getMaintApp().getCheckInfo().getCheckCarPhotos().isEmpty()) {
                                    LogUtil.log("Pic = " + quotTaskData.getMaintApp().getCheckInfo().getCheckCarPhotos().get(0).getUrl());
                                }
                                checkPartView.addPictures(quotTaskData.getMaintApp().getCheckInfo().getCheckCarPhotos());
                            } else {
                                checkPartView.setVisibility(View.GONE);
                            }


                        }
                    }
                });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        if (100 == requestCode && 100 == resultCode) {
            finish();
        }
    }

    @Override
    protected void onDestroy() {
        if (detailSubscription != null && !detailSubscription.isUnsubscribed()) {
            detailSubscription.unsubscribe();
        }
        super.onDestroy();
    }
}
