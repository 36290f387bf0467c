/*
 * Shows one vehicle request that awaits a leader's review and lets the leader approve or reject
 * it. onCreate builds three dialogs and fires two independent requests. The review detail fills
 * the screen and stores taskData, appOid and userOid. The arrival of the rejection reasons builds
 * the reason list and only then attaches the approve and reject button handlers. Approve either
 * sends at once or opens a choice dialog, depending on the user's role ids and the request's step;
 * reject goes through a reason list or a free-text input. Every decision ends in sendAction, which
 * posts the action and, on success, returns it as the activity result.
 */
package com.solrator.anan_carmate.ui.leader.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.InputFilter;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.solrator.anan_carmate.R;
import com.solrator.anan_carmate.bean.CarData;
import com.solrator.anan_carmate.bean.CommonRespData;
import com.solrator.anan_carmate.bean.ContentData;
import com.solrator.anan_carmate.bean.DriverData;
import com.solrator.anan_carmate.bean.RewActionData;
import com.solrator.anan_carmate.bean.RewTaskData;
import com.solrator.anan_carmate.bean.RiderData;
import com.solrator.anan_carmate.bean.VehAppData;
import com.solrator.anan_carmate.myviews.RejectDialog;
import com.solrator.anan_carmate.net.NetService;
import com.solrator.anan_carmate.net.NetUtil;
import com.solrator.anan_carmate.net.YvmErrorFunction;
import com.solrator.anan_carmate.net.YvmSubscriber;
import com.solrator.anan_carmate.utils.LogUtil;
import com.solrator.anan_carmate.utils.ToastUtil;
import com.solrator.anan_carmate.utils.UserInfoUtil;
import com.solrator.anan_carmate.utils.ViewUtil;
import com.google.gson.Gson;
import com.jakewharton.rxbinding.view.RxView;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import library.ExpandableLayout;

import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.schedulers.Schedulers;

public class LeaderCheckDetailActivity extends Activity {
    @Bind(R.id.layout_leader_check_state_approving_approve_or_reject)
    LinearLayout mLayoutApproveOrReject;
    @Bind(R.id.rider_informationLayout)
    ExpandableLayout mLayoutRider;
    @Bind(R.id.back_arrow)
    ImageView mBackArrow;
    @Bind(R.id.car_informationLayout)
    ExpandableLayout mLayoutCarInformation;
    @Bind(R.id.user_informationLayout)
    ExpandableLayout mLayoutUser;
    @Bind(R.id.leader_check_dispatch_car_department)
    TextView mTextViewCarDepartment;
    @Bind(R.id.layout_car_department)
    LinearLayout mLayoutCarDepartment;
    @Bind(R.id.driver_informationLayout)
    ExpandableLayout mLayoutDriver;
    @Bind(R.id.final_driver_namef)
    TextView mTextViewDriverName;
    @Bind(R.id.leader_icon_discount_car)
    TextView mTextViewDispatchCar;
    @Bind(R.id.layout_detail_driver_information)
    RelativeLayout mLayoutDispatchCar;
    @Bind(R.id.final_driver_phonef)
    TextView mTextViewDriverPhoneNumber;
    @Bind(R.id.plate_informationLayout)
    ExpandableLayout mLayoutCar;
    @Bind(R.id.final_plate_namef)
    TextView mTextViewFinalCarName;
    @Bind(R.id.final_plate_colorf)
    TextView mTextViewFinalCarColor;
    @Bind(R.id.final_car_modelf)
    TextView mTextViewFinalCarModel;
    @Bind(R.id.text_bar)
    TextView mTextViewTitle;
    @Bind(R.id.layout_text_bar)
    RelativeLayout mLayoutTitle;
    @Bind(R.id.tv_single_way)
    TextView mTextRdbSingleWay;
    @Bind(R.id.user_from)
    TextView mTextViewFrom;
    @Bind(R.id.from_layout)
    LinearLayout mLayoutFrom;
    @Bind(R.id.user_to)
    TextView mTextViewTo;
    @Bind(R.id.to_layout)
    LinearLayout mLayoutTo;
    @Bind(R.id.passenger_number)
    TextView mTextViewPassengerNumber;
    @Bind(R.id.passenger_number_unit)
    TextView mTextViewPassengerNumberUnit;
    @Bind(R.id.passenger_number_layout)
    LinearLayout mLayoutPassengerNumber;
    @Bind(R.id.user_time)
    TextView mTextViewTime;
    @Bind(R.id.time_layout)
    LinearLayout mLayoutTime;
    @Bind(R.id.user_time_to)
    TextView mTextViewTimeEnd;
    @Bind(R.id.rl_leader_check_back_time)
    RelativeLayout rl_leader_check_back_time;
    @Bind(R.id.user_reason)
    TextView mTextViewReason;
    @Bind(R.id.reason_layout)
    LinearLayout mLayoutReason;
    @Bind(R.id.user_ps)
    TextView mTextViewTips;
    @Bind(R.id.ps_layout)
    LinearLayout mLayoutPs;
    @Bind(R.id.notify_memberLayout)
    LinearLayout mLayoutNotifyMember;
    @Bind(R.id.leader_check_is_notify_memberLayout)
    LinearLayout mLayoutIsNotifyMember;
    @Bind(R.id.rb_leader_check_detail_single_way)
    RadioButton mRdbSingleWay;
    @Bind(R.id.rb_yes)
    RadioButton mRdbYes;
    @Bind(R.id.user_namef)
    TextView mTextViewUserName;
    @Bind(R.id.user_phonef)
    TextView mTextViewUserPhoneNumber;
    @Bind(R.id.btn_reject)
    Button mBtnReject;
    @Bind(R.id.btn_approved)
    Button mBtnApproved;
    @Bind(R.id.user_car_and_departure_time)
    LinearLayout mLayoutUserCarInformation;
    /**
     * Parallel lists filled by bindReasonViews. Entry k holds the text and the image of the k-th
     * reason row, including the trailing other row, and a row click walks both to clear every
     * highlight. The 4 is only an initial capacity.
     */
    List<TextView> optionTexts = new ArrayList<>(4);
    List<ImageView> optionIcons = new ArrayList<>(4);
    /**
     * Reason sent by the list dialog's OK button. It starts as the first configured reason, then
     * becomes the text of the last tapped row, or empty once other is tapped; it stays null when
     * no reasons exist.
     */
    String reason;
    private NetService netService;
    /**
     * Read from the TASK_ID intent extra and passed unchecked to the detail request.
     */
    private String taskId;
    /**
     * appOid and userOid are set only when the detail reply has no errCode, and they stay null
     * until then. sendAction puts userOid in the body and passes appOid as the first argument of
     * the action request.
     */
    Integer appOid;
    Integer userOid;
    // 驳回理由列表
    Button reasonOkButton;
    /**
     * Container in the reason list view that setupReasonList fills with one row per reason plus
     * the other row.
     */
    LinearLayout reasonListLayout;
    // 自己输入驳回理由
    EditText reasonEdit;
    // 驳回理由输入对话框
    RejectDialog reasonInputDialog;
    // 选择批准/驳回对话框
    RejectDialog actionChoiceDialog;
    // 批准/驳回选项
    TextView actionCancel;
    /**
     * Views of the approve-or-reject dialog, found in onCreate. Their click streams are subscribed
     * again each time the choice dialog is shown.
     */
    Button actionConfirm;
    RelativeLayout approveOption;
    RelativeLayout rejectOption;
    TextView approveText;
    TextView rejectText;
    /**
     * Selecting an option shows its own check and hides the other's; INVISIBLE keeps the hidden
     * check's space, so the rows do not shift.
     */
    ImageView approveCheck;
    ImageView rejectCheck;
    // 驳回理由列表对话框
    RejectDialog reasonListDialog;
    /**
     * Back arrow of the input view inflated in onCreate; setupReasonList wires the back arrow of a
     * newly inflated input view instead.
     */
    ImageView reasonBackArrow;
    /**
     * Null until the detail request succeeds; the approve handler returns early while it is null.
     */
    RewTaskData taskData;
    /**
     * Last action sent, kept in a field so the success callback returns that same object as the
     * result.
     */
    RewActionData actionData;
    /**
     * Never null once the content request delivers, because a null or empty reply is replaced by
     * an empty list.
     */
    List<ContentData> contentList;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Order matters here. setContentView must precede ButterKnife.bind, and the dialogs and
        // netService must exist before the requests below, whose callbacks use them.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_leader_check_detail);
        ButterKnife.bind(this);
        LogUtil.log("" + getResources().getDisplayMetrics().density);
        // The three dialog views are inflated without a parent and each is wrapped by one
        // RejectDialog below. setupReasonList later replaces the input and list dialogs when
        // reasons exist.
        View reasonInputView = getLayoutInflater().inflate(R.layout.dlg_reason_input, null, false);
        reasonBackArrow = (ImageView) reasonInputView.findViewById(R.id.dlg_reason_input_back_arrow);
        reasonEdit = (EditText) reasonInputView.findViewById(R.id.dlg_reason_input_edit);
        reasonConfirm = (Button) reasonInputView.findViewById(R.id.dlg_reason_input_confirm);
        View actionChoiceView = getLayoutInflater().inflate(R.layout.dlg_approve_or_reject, null, false);
        actionCancel = (TextView) actionChoiceView.findViewById(R.id.action_choice_cancel);
        approveCheck = (ImageView) actionChoiceView.findViewById(R.id.dlg_approve_or_reject_check_approve);
        rejectCheck = (ImageView) actionChoiceView.findViewById(R.id.dlg_approve_or_reject_check_reject);
        approveOption = (RelativeLayout) actionChoiceView.findViewById(R.id.action_choice_approve_option);
        rejectOption = (RelativeLayout) actionChoiceView.findViewById(R.id.action_choice_reject_option);
        actionConfirm = (Button) actionChoiceView.findViewById(R.id.action_choice_confirm);
        approveText = (TextView) actionChoiceView.findViewById(R.id.dlg_approve_or_reject_text_approve);
        rejectText = (TextView) actionChoiceView.findViewById(R.id.dlg_approve_or_reject_text_reject);
        View reasonListView = getLayoutInflater().inflate(R.layout.dlg_reason_list, null, false);
        reasonInputDialog = new RejectDialog(this, R.style.NoBackGroundDialog, reasonInputView);
        actionChoiceDialog = new RejectDialog(this, R.style.NoBackGroundDialog, actionChoiceView);
        reasonListDialog = new RejectDialog(this, R.style.NoBackGroundDialog, reasonListView);
        // Retrofit service used by all three requests; it is created before any of them runs.
        netService = NetUtil.getRetrofit().create(NetService.class);
        taskId = getIntent().getStringExtra("TASK_ID");
        mBackArrow.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        // Work runs on the io scheduler and results are delivered on the main thread, so
        // handleTaskData may touch views. YvmErrorFunction maps the reply before it reaches the
        // subscriber.
        netService.getReviewDetail(taskId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .map(new YvmErrorFunction<RewTaskData>(this))
                .subscribe(new YvmSubscriber<RewTaskData>(this) {
                    @Override
                    public void onNext(RewTaskData rewTaskData) {
                        handleTaskData(rewTaskData);
                    }

                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        NetUtil.handleError(e, LeaderCheckDetailActivity.this);
                    }

                    // A reply with a non-null errCode shows errMsg and closes the screen.
                    // Otherwise the task data and ids are stored before any view is touched, so
                    // later clicks can see them.
                    public void handleTaskData(RewTaskData rewTaskData) {
                        super.onNext(rewTaskData);
                        LogUtil.log("rewTaskData = " + new Gson().toJson(rewTaskData).toString());
                        if (rewTaskData.errCode == null) {
                            taskData = rewTaskData;
                            VehAppData vehAppData = rewTaskData.getVehAppInfo();
                            appOid = rewTaskData.getAppOid();
                            userOid = rewTaskData.getUserOid();
                            mTextRdbSingleWay.setText(vehAppData.isSingleTrip() ? "单程" : "往返");
                            mTextViewFrom.setText(vehAppData.getOrig().getLocationName());
                            mTextViewTo.setText(vehAppData.getDest().getLocationName());
                            // HH is the 24-hour hour, so a start at three in the afternoon shows
                            // 15:00 after the month and day. The same format is reused for the end
                            // time.
                            SimpleDateFormat sdf = new SimpleDateFormat("MM月dd日 HH:mm");
                            mTextViewTime.setText(sdf.format(new Date(vehAppData.getStartTimestamp())));
                            // A null end timestamp hides the whole return-time row instead of
                            // leaving it blank.
                            if (vehAppData.getEndTimestamp() != null)
                                mTextViewTimeEnd.setText(sdf.format(new Date(vehAppData.getEndTimestamp())));
                            else rl_leader_check_back_time.setVisibility(View.GONE);
                            mTextViewTips.setText(vehAppData.getRemark());
                            // The count gets 人 appended, for example 3 becomes 3人.
                            mTextViewPassengerNumber.setText(vehAppData.getRiderCnt() + "人");
                            mTextViewUserName.setText(vehAppData.getUserInfo().getUserName());
                            mTextViewUserPhoneNumber.setText(vehAppData.getUserInfo().getPhoneNum());
                            mTextViewCarDepartment.setText(vehAppData.getUserInfo().getDepartmentName());
                            // 已调度
                            if (vehAppData.getDriverInfo() == null || vehAppData.getCarInfo() == null
                                    || !UserInfoUtil.roleIds.contains(3)){
                                // The driver and car sections appear only when both driver and car
                                // info exist and the role ids include 3. The dispatch-car row is
                                // hidden in both branches.
                                mLayoutDispatchCar.setVisibility(View.GONE);
                                mLayoutDriver.setVisibility(View.GONE);
                                mLayoutCar.setVisibility(View.GONE);
                            } else {
                                mLayoutDispatchCar.setVisibility(View.GONE);
                                mLayoutDriver.setVisibility(View.VISIBLE);
                                mLayoutCar.setVisibility(View.VISIBLE);
                                DriverData driverData = vehAppData.getDriverInfo();
                                mTextViewDriverName.setText(driverData.getDriverName());
                                mTextViewDriverPhoneNumber.setText(driverData.getPhone());
                                CarData carData = vehAppData.getCarInfo();
                                mTextViewFinalCarName.setText(carData.getPlateNum());
                                mTextViewFinalCarColor.setText(carData.getVehicleColor());
                                mTextViewFinalCarModel.setText(carData.getVehicleModel());
                            }
                            // State 2 hides the approve and reject buttons; any other state shows
                            // them.
                            mLayoutApproveOrReject.setVisibility(rewTaskData.getState() == 2 ?
                                    View.GONE : View.VISIBLE);
                            // With zero riders, both the rider section and the notify row are
                            // hidden.
                            List<RiderData> riders = vehAppData.getRiderInfo();
                            // 乘车人
                            mLayoutRider.setVisibility(riders.size() == 0 ? View.GONE : View.VISIBLE);
                            mLayoutIsNotifyMember.setVisibility(riders.size() == 0 ? View.GONE : View.VISIBLE);
                            if (riders.size() != 0) {
                                for (int i = 0; i < riders.size(); i++) {
                                    RiderData rider = riders.get(i);
                                    // Only riders with both a name and a phone get a row. Each row
                                    // is inflated fresh, added to the notify container and made
                                    // non-focusable, so it cannot be edited.
                                    if (!TextUtils.isEmpty(rider.getName()) && !TextUtils.isEmpty(rider.getPhoneNum())) {
                                        View rider_view =
                                                LeaderCheckDetailActivity.this.getLayoutInflater().inflate(R.layout.layout_company_rider, null);
                                        mLayoutNotifyMember.addView(rider_view);
                                        EditText et_company_rider_num = (EditText) rider_view.findViewById(R.id.et_company_rider_num);
                                        EditText et_company_rider_name = (EditText) rider_view.findViewById(R.id.et_company_rider_name);
                                        et_company_rider_num.setFocusable(false);
                                        et_company_rider_name.setFocusable(false);
                                        et_company_rider_num.setText(rider.getName());
                                        et_company_rider_name.setText(rider.getPhoneNum());
                                        // The SMS radio is shared, so with several complete riders
                                        // the last one decides its checked state.
                                        mRdbYes.setChecked(rider.getNeedSms());
                                    } else {
                                        // An incomplete rider hides the notify row only when it is
                                        // the sole rider. With two riders where one lacks a phone,
                                        // the other still gets a row and the notify row stays
                                        // visible.
                                        if (riders.size() == 1) {
                                            mLayoutIsNotifyMember.setVisibility(View.GONE);
                                        }
                                    }
                                }
                            } else
                                mLayoutIsNotifyMember.setVisibility(View.GONE);


                            // A failure while setting the reason text is logged and shown as a
                            // network error toast; the rest of the screen is still filled.
                            try {
                                mTextViewReason.setText(vehAppData.getReason());
                            } catch (Exception e) {
                                LogUtil.log(e.toString());
                                Toast.makeText(LeaderCheckDetailActivity.this, "网络错误", Toast.LENGTH_SHORT).show();
                            }
                            // Every section is expanded here before being locked below, so all
                            // details show at once.
                            mLayoutRider.show();
                            mLayoutCarInformation.show();
                            mLayoutUser.show();
                            mLayoutDriver.show();
                            mLayoutCar.show();
                            mLayoutRider.setClickable(false);//不能开合
                            mLayoutCarInformation.setClickable(false);
                            mLayoutUser.setClickable(false);
                            mLayoutDriver.setClickable(false);
                            mLayoutCar.setClickable(false);
                            ViewUtil.bindExpandableLayouts(mLayoutRider, mLayoutCarInformation, mLayoutUser
                                    , mLayoutDriver, mLayoutCar);
                        } else {
                            // The failure path finishes without calling setResult, so the caller
                            // gets no RESULT_OK.
                            ToastUtil.show(LeaderCheckDetailActivity.this, "查看详情失败,原因: " + rewTaskData.errMsg, Toast.LENGTH_SHORT);
                            finish();
                        }
                    }
                });
        // Unlike the detail request, this uses a plain Subscriber, so onError only calls
        // NetUtil.handleError.
        netService.getContentDatas(3)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .map(new YvmErrorFunction<List<ContentData>>(this))
                .subscribe(new Subscriber<List<ContentData>>() {
                    @Override
                    public void onNext(List<ContentData> data) {
                        handleContentList(data);
                    }

                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        NetUtil.handleError(e, LeaderCheckDetailActivity.this);
                    }

                    public void handleContentList(List<ContentData> list) {
                        // An empty or null list warns that no reasons are configured and continues
                        // with an empty list. That leaves reason null and the list dialog without
                        // rows.
                        if (list == null || list.size() == 0) {
                            Toast.makeText(LeaderCheckDetailActivity.this, "请联系管理员配置驳回理由", Toast.LENGTH_SHORT).show();
                            list = new ArrayList<>();
                        }
                        contentList = list;
                        if (list.size() != 0) {
                            reason = list.get(0).getContent();
                        }
                        // setupReasonList reads contentList and reason, so both must be set first.
                        setupReasonList();

                        // The reject and approve buttons get their handlers only here, so they do
                        // nothing until the reason request has delivered.
                        RxView.clicks(mBtnReject).subscribe(new Action1<Void>() {
                            @Override
                            public void call(Void aVoid) {
                                showReasonInput(aVoid);
                            }

                            public void showReasonInput(Void aVoid) {
                                // Caps the free-text reason at 50 characters. By now reasonEdit is
                                // the edit text that setupReasonList inflated, not the one from
                                // onCreate.
                                reasonEdit.setFilters(new InputFilter[]{new InputFilter.LengthFilter(50)});
                                reasonListDialog.show();
                            }
                        });
                        RxView.clicks(mBtnApproved).subscribe(new Action1<Void>() {
                            // Records the choice made in the dialog. It starts false, so
                            // confirming without touching an option approves, and it keeps its
                            // value across later openings.
                            boolean isReject;

                            @Override
                            public void call(Void aVoid) {
                                showActionChoice(aVoid);
                            }

                            public void showActionChoice(Void aVoid) {
                                // Nothing happens until the detail request has stored taskData.
                                if (taskData == null) return;
                                // 满足直接批准的条件时不弹出选择对话框
                                if (UserInfoUtil.roleIds.contains(2)
                                        && UserInfoUtil.roleIds.contains(3)) {
                                    // Example: roles {2,3} approve at once when the request is at
                                    // its last step or its state is 1. Roles {2} alone approve at
                                    // once, and any roles approve at once at the last step. Roles
                                    // {3} before the last step, or {2,3} at another state, open
                                    // the choice dialog.
                                    if (taskData.getVehAppInfo().getLastStep()
                                            || taskData.getVehAppInfo().getState() == 1) {
                                        sendSimpleAction("Approve");
                                        return;
                                    }
                                } else if (UserInfoUtil.roleIds.contains(2)
                                        || taskData.getVehAppInfo().getLastStep()){
                                    sendSimpleAction("Approve");
                                    return;
                                }
                                // Each opening subscribes fresh click streams on the four dialog
                                // views below.
                                actionChoiceDialog.show();
                                // rxbinding 此时绑定2个动作一样的事件, 会照成单次触发前面触发2次
                                RxView.clicks(actionCancel).subscribe(new Action1<Void>() {
                                    @Override
                                    public void call(Void aVoid) {
                                        dismissChoice(aVoid);
                                    }

                                    public void dismissChoice(Void aVoid) {
                                        actionChoiceDialog.dismiss();
                                    }
                                });

                                RxView.clicks(actionConfirm).subscribe(new Action1<Void>() {
                                    @Override
                                    public void call(Void aVoid) {
                                        confirmChoice(aVoid);
                                    }

                                    public void confirmChoice(Void aVoid) {
                                        // A reject choice sends the action string Submit, and an
                                        // approve choice sends Approve; both go with an empty
                                        // reason.
                                        if (isReject)
                                            sendSimpleAction("Submit");
                                        else
                                            sendSimpleAction("Approve");
                                        actionChoiceDialog.dismiss();
                                    }
                                });

                                RxView.clicks(approveOption).subscribe(new Action1<Void>() {
                                    @Override
                                    public void call(Void aVoid) {
                                        selectApprove(aVoid);
                                    }

                                    // The two option handlers mirror each other. The tapped option
                                    // turns blue with a visible check, the other turns grey with
                                    // its check hidden, and isReject records which one was tapped.
                                    public void selectApprove(Void aVoid) {
                                        approveText.setTextColor(getResources().getColor(R.color.color_text_blue));
                                        approveCheck.setVisibility(View.VISIBLE);
                                        rejectText.setTextColor(getResources().getColor(R.color.color_text_grey));
                                        rejectCheck.setVisibility(View.INVISIBLE);
                                        isReject = false;
                                    }
                                });

                                RxView.clicks(rejectOption).subscribe(new Action1<Void>() {
                                    @Override
                                    public void call(Void aVoid) {
                                        selectReject(aVoid);
                                    }

                                    public void selectReject(Void aVoid) {
                                        rejectText.setTextColor(getResources().getColor(R.color.color_text_blue));
                                        rejectCheck.setVisibility(View.VISIBLE);
                                        approveText.setTextColor(getResources().getColor(R.color.color_text_grey));
                                        approveCheck.setVisibility(View.INVISIBLE);
                                        isReject = true;
                                    }
                                });
                            }
                        });
                    }
                });
    }

    /**
     * Builds the action body from userOid and the given strings and posts it for appOid. Only
     * errCode 0 counts as success: it shows a toast, stores the action under RESULT_DATA in a
     * bundle put as RESULT_BUNDLE, returns it with RESULT_OK and finishes. Any other code leaves
     * the screen open.
     */
    private void sendAction(String action, String reason, String comment) {
        actionData = new RewActionData();
        actionData.setUserOid(userOid);
        actionData.setAction(action);
        actionData.setReason(reason);
        actionData.setComment(comment);
        netService.leaderDoAction(appOid, actionData)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .map(new YvmErrorFunction<CommonRespData>(this))
                .subscribe(new YvmSubscriber<CommonRespData>(this) {
                    @Override
                    public void onNext(CommonRespData o) {
                        handleActionResult(o);
                    }

                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        NetUtil.handleError(e, LeaderCheckDetailActivity.this);
                    }

                    public void handleActionResult(CommonRespData data) {
                        super.onNext(data);
                        LogUtil.log("request sucess");
                        if (data.errCode == 0) {
                            // 审批成功: 提示并返回结果
                            Toast.makeText(LeaderCheckDetailActivity.this, "审批成功", Toast.LENGTH_SHORT).show();
                            // Reuses the intent that started this activity as the result, so the
                            // caller also gets its original extras, such as TASK_ID, back.
                            Intent result = getIntent();
                            Bundle bundle = new Bundle();
                            bundle.putSerializable("RESULT_DATA", actionData);
                            result.putExtra("RESULT_BUNDLE", bundle);
                            setResult(RESULT_OK, result);
                            finish();
                        }
                    }
                });
    }

    // 驳回理由输入对话框的确认按钮
    Button reasonConfirm;

    /**
     * Every caller passes an empty comment.
     */
    final void sendActionWithReason(String action, String reason) {
        sendAction(action, reason, "");
    }

    /**
     * Used for approvals and for the choice dialog's Submit, with an empty reason and comment.
     */
    private void sendSimpleAction(String action) {
        sendActionWithReason(action, "");
    }

    /**
     * Builds the reason list and free-text dialogs from contentList, inflating new list and input
     * views instead of reusing those from onCreate. Only when at least one reason exists does it
     * fill the list, replace reasonListDialog and reasonInputDialog with dialogs around the new
     * views, and bind the row clicks. With no reasons the onCreate dialogs stay in place, so the
     * views built here are never shown.
     */
    final void setupReasonList() {
        List<View> reasonListItemViews = new ArrayList<>(5);
        View reasonListView = getLayoutInflater().inflate(R.layout.dlg_reason_list, null, false);
        reasonListLayout = (LinearLayout) reasonListView.findViewById(R.id.dlg_reason_list_layout);
        reasonOkButton = (Button) reasonListView.findViewById(R.id.dlg_reason_list_btn_ok);
        // Listeners read the dialog fields at click time, so they act on the replacement dialogs
        // created further down.
        reasonListView.findViewById(R.id.dlg_layout_reason_list_back_arrow).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                reasonListDialog.dismiss();
            }
        });
        //////////////////////////////////////////   附加的输入框dialog
        View reasonInputView = getLayoutInflater().inflate(R.layout.dlg_reason_input, null, false);
        // Local button that shadows the reasonConfirm field; only this one receives the submit
        // handler.
        Button reasonConfirm = (Button) reasonInputView.findViewById(R.id.dlg_reason_input_confirm);
        // The field now points to this input, which the reject click later limits to 50
        // characters.
        reasonEdit = (EditText) reasonInputView.findViewById(R.id.dlg_reason_input_edit);
        RxView.clicks(reasonConfirm).subscribe(new Action1<Void>() {
            @Override
            public void call(Void aVoid) {
                submitReasonInput(aVoid);
            }

            public void submitReasonInput(Void aVoid) {
                // Sends exactly what was typed as the Reject reason and also stores it in reason.
                reason = reasonEdit.getText().toString();
                sendActionWithReason("Reject", reasonEdit.getText().toString());
                reasonInputDialog.dismiss();
            }
        });
        //////////////////////////////////////  end

        ViewUtil.bindEditText(reasonEdit, reasonConfirm, getResources().getColor(R.color.textColorWhite)
                , getResources().getColor(R.color.color_text_hint));
        // Sends Reject with the reason last chosen in the list. It starts as the first reason,
        // which is highlighted by default below.
        reasonOkButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                sendActionWithReason("Reject", reason);
                reasonListDialog.dismiss();
            }
        });
        // Back from the free-text input returns to the list dialog instead of ending the flow.
        reasonInputView.findViewById(R.id.dlg_reason_input_back_arrow)
                .setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        reasonInputDialog.dismiss();
                        reasonListDialog.show();
                    }
                });
        // Example with reasons A and B: rows A (tag 1, highlighted) and B (tag 2), then an other
        // row tagged other with its arrow shown, three rows in all.
        if (contentList.size() != 0) {
            for (int i = 0; i < contentList.size(); i++) {
                View reaView = getLayoutInflater().inflate(R.layout.dlg_reason_list_item, null, false);
                TextView reaText = (TextView) reaView.findViewById(R.id.dlg_reason_text);
                ImageView reIco = (ImageView) reaView.findViewById(R.id.dlg_reason_check);
                // 默认选择第0项，需设置对应的颜色和可见性
                if (0 == i) {
                    reaText.setTextColor(getResources().getColor(R.color.color_text_blue));
                    reIco.setVisibility(View.VISIBLE);
                }
                reaText.setText(contentList.get(i).getContent());
                reaView.setTag(i + 1);
                reasonListItemViews.add(reaView);
                reasonListLayout.addView(reaView);
            }
            View reaView = getLayoutInflater().inflate(R.layout.dlg_reason_list_item, null, false);
            TextView reaText = (TextView) reaView.findViewById(R.id.dlg_reason_text);
            reaText.setText("其他");
            reaView.setTag("other");
            ImageView reIco = (ImageView) reaView.findViewById(R.id.dlg_reason_arrow);
            reIco.setVisibility(View.VISIBLE);
            reasonListItemViews.add(reaView);
            reasonListLayout.addView(reaView);
            // Created only after every row is added, and replacing the dialogs from onCreate.
            reasonInputDialog = new RejectDialog(this, R.style.NoBackGroundDialog, reasonInputView);
            reasonListDialog = new RejectDialog(this, R.style.NoBackGroundDialog, reasonListView);
            bindReasonViews(reasonListItemViews);
        }
    }

    // 绑定所有的理由列表视图
    private void bindReasonViews(List<View> views) {
        // Assumes each row root is a ViewGroup whose child 0 is the text and child 1 is an image;
        // another row layout would make these casts throw.
        for (View v : views) {
            ViewGroup vp = (ViewGroup) v;
            TextView tv = (TextView) vp.getChildAt(0);
            optionTexts.add(tv);
            ImageView imageView = (ImageView) vp.getChildAt(1);
            optionIcons.add(imageView);
        }

        // vp is final so each click handler captures its own row.
        for (View v : views) {
            final ViewGroup vp = (ViewGroup) v;
            RxView.clicks(v).subscribe(new Action1<Void>() {
                @Override
                public void call(Void aVoid) {
                    selectReasonOption(aVoid);
                }

                public void selectReasonOption(Void aVoid) {
                    // Every tap first greys all texts and hides all images, then highlights at
                    // most the tapped row.
                    for (TextView tv : optionTexts)
                        tv.setTextColor(getResources().getColor(R.color.color_text_grey));
                    for (ImageView iv : optionIcons)
                        iv.setVisibility(View.GONE);
                    // Tapping other clears reason, disables OK and switches to the free-text
                    // dialog, whose own confirm button then sends the typed text.
                    if ("other".equals(vp.getTag())) {
                        reasonListDialog.dismiss();
                        reasonInputDialog.show();
                        reason = "";
                        reasonOkButton.setEnabled(false);
                        reasonOkButton.setTextColor(getResources().getColor(R.color.color_text_hint));
                    } else {
                        // A normal row is highlighted, re-enables OK and makes its displayed text
                        // the reason; for example, tapping row B makes OK send Reject with B.
                        TextView textView = ((TextView) vp.getChildAt(0));
                        textView.setTextColor(getResources().getColor(R.color.color_text_blue));
                        ((ImageView) vp.getChildAt(1)).setVisibility(View.VISIBLE);
                        reasonOkButton.setEnabled(true);
                        reasonOkButton.setTextColor(getResources().getColor(R.color.textColorWhite));
                        reason = textView.getText().toString();
                    }
                }
            });
        }
    }
}
