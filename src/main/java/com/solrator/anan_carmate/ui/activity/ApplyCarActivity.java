/*
 * Collects a vehicle application form, checks it and posts it through the Retrofit NetService.
 * onCreate binds the views, reads any cached draft and offers to restore it, then wires each field
 * to a picker, another activity or a dialog. Results arrive through onActivityResult, the time
 * listeners and the reason dialogs, and each one writes both the visible text and the shared
 * vehApp. validateInput is the single rule set behind both the confirm button's look and
 * submitApplication. Rider rows exist only as child views of notifyMemberLayout until
 * collectRiders copies the non-empty rows into vehApp, which happens on submit and in onDestroy.
 */
package com.solrator.anan_carmate.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.text.Editable;
import android.text.InputFilter;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.solrator.anan_carmate.R;
import com.solrator.anan_carmate.bean.CommonRespData;
import com.solrator.anan_carmate.bean.ContentData;
import com.solrator.anan_carmate.bean.LocationData;
import com.solrator.anan_carmate.bean.RiderData;
import com.solrator.anan_carmate.bean.ServiceLocationData;
import com.solrator.anan_carmate.bean.VehAppData;
import com.solrator.anan_carmate.myviews.RejectDialog;
import com.solrator.anan_carmate.net.NetErrorDialog;
import com.solrator.anan_carmate.net.NetService;
import com.solrator.anan_carmate.net.NetUtil;
import com.solrator.anan_carmate.net.YvmErrorFunction;
import com.solrator.anan_carmate.net.YvmSubscriber;
import com.solrator.anan_carmate.utils.CacheUtil;
import com.solrator.anan_carmate.utils.LogUtil;
import com.solrator.anan_carmate.utils.TextDateUtil;
import com.solrator.anan_carmate.utils.UserInfoUtil;
import com.solrator.anan_carmate.utils.ViewUtil;
import com.github.jjobes.slidedatetimepicker.SlideDateTimeListener;
import com.github.jjobes.slidedatetimepicker.SlideDateTimePicker;
import com.google.gson.Gson;
import com.jakewharton.rxbinding.view.RxView;
import com.jakewharton.rxbinding.widget.RxRadioGroup;
import com.jakewharton.rxbinding.widget.RxTextView;
import com.jakewharton.rxbinding.widget.TextViewAfterTextChangeEvent;
import com.jakewharton.rxbinding.widget.TextViewTextChangeEvent;

import java.io.Serializable;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.schedulers.Schedulers;

/**
 *
 * 用车申请.
 */

public class ApplyCarActivity extends FragmentActivity {

    /**
     * 出发地.
     */
    @Bind(R.id.textview_apply_car_from)
    TextView fromText;
    /**
     * 目的地.
     */
    @Bind(R.id.textview_apply_car_to)
    TextView toText;
    /**
     * 备注.
     */
    @Bind(R.id.textview_apply_car_ps)
    TextView tipsText;
    /**
     * 是否通知乘车人布局.
     */
    @Bind(R.id.container_apply_car_member)
    LinearLayout notifyLayout;

    /**
     * 提交按钮.
     */
    @Bind(R.id.textview_apply_car_confirm)
    TextView confirmButton;
    /**
     * 预计出发时间.
     */
    @Bind(R.id.textview_apply_car_time_start)
    TextView startTimeText;
    /**
     * 预计返回时间.
     */
    @Bind(R.id.textview_apply_car_time_end)
    TextView endTimeText;
    /**
     * 用车人手机.
     */
    @Bind(R.id.textview_apply_car_user_phone)
    TextView phoneText;
    /**
     * 用车人.
     */
    @Bind(R.id.textview_apply_car_user_name)
    TextView nameText;
    /**
     * 乘车人列表.
     */
    @Bind(R.id.container_apply_car_notify_member)
    LinearLayout notifyMemberLayout;
    /**
     * 返回按钮.
     */
    @Bind(R.id.rl_left_click_on_apply)
    ImageView leftButton;
    /**
     * 添加乘车人按钮布局.
     */
    @Bind(R.id.rl_add_member)
    RelativeLayout addMemberLayout;
    /**
     * 添加乘车人按钮.
     */
    @Bind(R.id.bt_add_member)
    TextView addMemberButton;
    /**
     * 用车事由.
     */
    @Bind(R.id.textview_apply_car_reason)
    TextView reasonText;
    /**
     * 乘车人数.
     */
    @Bind(R.id.edittext_apply_car_passengers)
    EditText passengerCountEdit;
    /**
     * 乘车人数单位.
     */
    @Bind(R.id.textview_apply_car_passengers_unit)
    TextView passengerUnitText;
    /**
     * 回程部分.
     */
    @Bind(R.id.rl_back_part)
    RelativeLayout backPartLayout;
    @Bind(R.id.rg_choices)
    RadioGroup radioGroup;
    /**
     * 单程.
     */
    @Bind(R.id.rdb_apply_car_single_way)
    RadioButton singleWayRadio;
    /**
     * 往返程.
     */
    @Bind(R.id.rdb_apply_car_double_way)
    RadioButton doubleWayRadio;
    /**
     * 通知乘车人: 是.
     */
    @Bind(R.id.rdb_apply_car_notify_yes)
    RadioButton notifyYesRadio;
    /**
     * 否.
     */
    @Bind(R.id.rdb_apply_car_notify_no)
    RadioButton notifyNoRadio;
    /**
     * 用车事由Dialog项目的父布局.
     */
    LinearLayout reasonListLayout;
    /**
     * 事由Dialog.
     */
    RejectDialog reasonDialog;
    /**
     * 其他事由Dialog.
     */
    RejectDialog otherReasonDialog;

    /**
     * 出发地选择.
     */
    @Bind(R.id.layout_apply_car_from)
    LinearLayout fromLayout;
    /**
     * 目的地选择.
     */
    @Bind(R.id.layout_apply_car_to)
    LinearLayout toLayout;
    /**
     * 出发时间选择.
     */
    @Bind(R.id.layout_apply_car_time_start)
    LinearLayout startTimeLayout;
    /**
     * 返回时间选择.
     */
    @Bind(R.id.layout_apply_car_time_end)
    LinearLayout endTimeLayout;
    /**
     * 用车事由选择.
     */
    @Bind(R.id.layout_apply_car_reason)
    LinearLayout reasonLayout;
    /**
     * 添加备注.
     */
    @Bind(R.id.layout_apply_car_remarks)
    LinearLayout psLayout;
    /**
     * 乘车人数.
     */
    @Bind(R.id.layout_apply_car_number)
    LinearLayout passengerNumberLayout;

    /**
     * Snackbar布局.
     */
    @Bind(R.id.snack_bar_layout)
    LinearLayout snackbarLayout;

    /**
     * Created in onCreate from NetUtil's Retrofit instance. Both the reason-list request and the
     * submission go through it, so neither may run before onCreate.
     */
    private NetService netService;

    /**
     * 申请单数据信息.
     */
    VehAppData vehApp = new VehAppData();

    /**
     * 用车事由.
     */
    List<ContentData> contentDatas;
    /**
     * Reassigned on every showReasonDialog call. It starts disabled, is enabled when a listed
     * reason is tapped, and is disabled again when the other item is tapped.
     */
    Button confirmReasonButton;
    /**
     * The first rider row's name field, looked up again on each resume.
     */
    TextView firstRiderNameView;
    /**
     * Kept so that onResume can unsubscribe the previous name watcher before adding a new one.
     * Without this, each resume would add another listener.
     */
    private Subscription firstRiderNameSubscription;
    /**
     * Mirrors the single-way radio. It decides whether validateInput requires an end time and
     * whether submit sends one.
     */
    boolean singleTrip = true;
    /**
     * pendingReason holds a tapped but unconfirmed list reason, selectedReason the confirmed
     * reason shown in reasonText, and otherReason the last free-text reason. Confirming one path
     * clears the other path's value.
     */
    String pendingReason;
    String selectedReason;
    String otherReason;
    /**
     * Obtained in onCreate and used to hide the keyboard after a valid phone entry and on every
     * resume.
     */
    InputMethodManager inputManager;
    /**
     * These fields are cleared and refilled each time the reason dialog's items are bound, and a
     * click resets the colour and check mark of all of them.
     */
    List<TextView> textViews = new ArrayList<>(4);
    List<ImageView> imageViews = new ArrayList<>(4);
    /**
     * The free-text field of the other-reason dialog. It is recreated on every showReasonDialog,
     * capped at 16 characters, and prefilled with otherReason when the other item is tapped.
     */
    EditText otherReasonInput;

    /**
     * Loads and stores the draft VehAppData. put is called from onDestroy and from the discard
     * dialog's save button.
     */
    CacheUtil<VehAppData> cacheUtil;
    /**
     * Read once in onCreate. A non-null value triggers the restore prompt and is the object
     * restoreFromCache adopts as vehApp.
     */
    private VehAppData cachedVehApp;

    /**
     * The picker listeners set these. Restoring from the cache sets them from vehApp's timestamps.
     */
    Date startDate;
    Date endDate;

    /**
     * 是否有已修改但未提交的信息.
     */
    boolean pendingSubmit = false;
    /**
     * Gates the cache write in onDestroy. showRestoreDialog clears it, and only that dialog's
     * cancel button or a successful submission sets it back. After a restore is accepted, closing
     * the screen therefore writes no draft unless the discard dialog's save button calls put
     * itself.
     */
    boolean saveCache = true;

    @Override
    protected void onCreate(Bundle savedInstState) {
        super.onCreate(savedInstState);
        setContentView(R.layout.activity_apply_car);
        // ButterKnife.bind has to follow setContentView, because the binder looks the ids up in
        // the inflated layout. Every later step depends on these fields.
        ButterKnife.bind(this);

        //初始化
        cacheUtil = new CacheUtil<>(VehAppData.class);
        // Read before any rider row or listener exists. The restore prompt further down appears
        // only when this is non-null.
        cachedVehApp = cacheUtil.get();
        inputManager = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);

        // 点击"left", 有未提交的信息时询问是否放弃, 否则结束当前Activity.
        leftButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // pendingSubmit becomes true only after a failed submission or the discard
                // dialog's save choice. In every other case the back arrow closes the form at
                // once.
                if (pendingSubmit) {
                    showDiscardDialog();
                } else {
                    finish();
                }
            }
        });

        netService = NetUtil.getRetrofit().create(NetService.class);

        // 初始化乘客控件.
        addEmptyRiderRow();

        // 显示用车人姓名和手机
        nameText.setText(UserInfoUtil.getInstance().getUserName());
        phoneText.setText(UserInfoUtil.getInstance().getPhoneNumber());

        // 恢复之前保存的数据
        if (cachedVehApp != null) {
            // The prompt is shown only after the first empty rider row exists, because
            // restoreFromCache writes the first cached rider into that row instead of adding a new
            // one.
            showRestoreDialog();
        }

        // 选择"单程"或"往返"选项.
        singleWayRadio.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView,
                                         boolean isSingleTrip) {
                // 更新VehAppData中的值
                vehApp.setSingleTrip(isSingleTrip);
                // The radio state is copied into both vehApp and singleTrip. A single trip hides
                // the return block and marks the end time as optional in the hint.
                singleTrip = isSingleTrip;
                endTimeText.setHint(singleTrip ? "请选择时间(非必填) " : "请选择时间(必填) ");
                backPartLayout.setVisibility(singleTrip ? View.GONE : View.VISIBLE);
                // On every change, rebinds the confirm button to the five views that are always
                // required, leaving the end time out. The end-time watcher and the radio-group
                // listener below handle the round-trip case.
                ViewUtil.bindTextViews(confirmButton,
                        getResources().getColor(R.color.white_FFFFFF),
                        getResources().getColor(R.color.white3),
                        new ViewUtil.Checker() {
                            @Override
                            public boolean check() {
                                return validateInput() == CODE_PASSED;
                            }
                        },
                        fromText, toText, passengerCountEdit, startTimeText, reasonText);

            }
        });

        doubleWayRadio.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isDoubleTrip) {
                // 如果往返行程.
                if (isDoubleTrip && endTimeText.getText().toString().isEmpty()) {
                    // Switching to a round trip while the end time is empty greys the button and
                    // makes it unclickable immediately, because the end time is now required.
                    confirmButton.setClickable(false);
                    confirmButton.setTextColor(getResources().getColor(R.color.white3));
                }
            }
        });

        endTimeText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Only enables the button, never disables it: the button turns active when the end
                // text becomes non-empty and the whole form passes validateInput.
                boolean isTextChanged = endTimeText.getText().toString().length() > 0;
                if (isTextChanged && validateInput() == CODE_PASSED) {
                    confirmButton.setClickable(true);
                    confirmButton.setTextColor(getResources().getColor(R.color.white_FFFFFF));
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });

        //乘车人
        bindClick(addMemberLayout, new Action1() {
            @Override
            public void call(Object o) {

                // A new row is added only when the last row passes these checks in order: a name
                // is present, a phone is present when notifying, the phone is valid if given, the
                // name is not all spaces, and there are fewer rows than the passenger count.
                View lastRowView = notifyMemberLayout.getChildAt(notifyMemberLayout
                        .getChildCount() - 1);
                EditText nameEdit = (EditText) lastRowView
                        .findViewById(R.id.editText_apply_car_notify_name);
                EditText phoneEdit = (EditText) lastRowView
                        .findViewById(R.id.editText_apply_car_notify_phone);

                // A missing rider count counts as 0. With no count entered, the row-count check
                // therefore refuses a new row whenever the earlier checks pass.
                int length = vehApp.getRiderCnt() != null ? vehApp
                        .getRiderCnt().intValue() : 0;

                if (TextUtils.isEmpty(nameEdit.getText().toString())) {

                    Toast.makeText(ApplyCarActivity.this, "请输入完整上一位后再添加",
                            Toast.LENGTH_SHORT).show();
                } else if ((notifyYesRadio.isChecked())
                        && TextUtils.isEmpty(phoneEdit.getText().toString())) {

                    Toast.makeText(ApplyCarActivity.this, "请输入上一位乘车人的手机",
                            Toast.LENGTH_SHORT).show();
                } else if ((TextUtils.isEmpty(phoneEdit.getText().toString()) == false)
                        && !ViewUtil.isValidPhone(phoneEdit.getText().toString())) {
                    Toast.makeText(ApplyCarActivity.this, "上一位乘车人手机号码有误",
                            Toast.LENGTH_SHORT).show();
                } else if (ViewUtil.isAllSpaces(nameEdit.getText()
                        .toString())) {

                    Toast.makeText(ApplyCarActivity.this, "请不要输入全空格", Toast.LENGTH_SHORT)
                            .show();
                } else if (notifyMemberLayout.getChildCount() >= length) {

                    Toast.makeText(ApplyCarActivity.this, "请修改乘车人数",
                            Toast.LENGTH_SHORT).show();

                } else {

                    addEmptyRiderRow();
                }

                // Runs after every branch. Once five rows exist the add button is hidden, and
                // nothing in this class shows it again.
                if (notifyMemberLayout.getChildCount() == 5) {
                    addMemberLayout.setVisibility(View.GONE);
                }
            }
        });

        bindClick(fromLayout, new Action1() {
            @Override
            public void call(Object o) {
                // The chosen location comes back through onActivityResult under REQ_CODE_FROM.
                startActivityForResult(new Intent(ApplyCarActivity.this,
                        ApplyCarChooseMapActivity.class), REQ_CODE_FROM);
            }
        });

        bindClick(toLayout, new Action1() {
            @Override
            public void call(Object o) {
                // Opens the same map picker for the destination. REQ_CODE_TO is passed as the
                // request code and is also set as the intent's flags.
                startActivityForResult(new Intent(ApplyCarActivity.this,
                        ApplyCarChooseMapActivity.class).setFlags(REQ_CODE_TO),
                        REQ_CODE_TO);
            }
        });

        bindClick(startTimeLayout, new Action1() {
            @Override
            public void call(Object o) {
                // 初始化日期为明天
                Date tomorrow = new Date(new Date().getTime() + 24 * 3600 * 1000);
                // 24 * 3600 * 1000 = 86,400,000 ms, one day after now. This is only the picker's
                // starting point: startListener still rejects past times and a start that is not
                // before endDate.
                new SlideDateTimePicker.Builder(getSupportFragmentManager())
                        .setListener(startListener)
                        .setInitialDate(tomorrow)
                        .setIs24HourTime(true)
                        .build()
                        .show();
            }
        });
        bindClick(endTimeLayout, new Action1() {
            @Override
            public void call(Object o) {
                // The end picker needs a start time because it opens one minute after it: start +
                // 60 * 1000 = start + 60,000 ms.
                if (vehApp.getStartTimestamp() == null) {
                    Toast.makeText(ApplyCarActivity.this, "请先选择开始时间", Toast.LENGTH_SHORT).show();
                } else {
                    new SlideDateTimePicker.Builder(getSupportFragmentManager())
                            .setListener(endListener)
                            .setInitialDate(new Date(vehApp.getStartTimestamp() + 60 * 1000))
                            .setIs24HourTime(true)
                            .build()
                            .show();
                }
            }
        });
        bindClick(reasonLayout, new Action1() {
            @Override
            public void call(Object o) {
                // The reason list is fetched from the server on every tap, and the dialog opens
                // only once the response arrives.
                loadContentDatas();
            }
        });

        bindClick(psLayout, new Action1() {
            @Override
            public void call(Object o) {
                // The current remark goes out as CONTENT_STRING so the edit screen starts from it.
                // The edited text returns under REQ_CODE_PS.
                Intent intent = new Intent(ApplyCarActivity.this, ApplyCarReasonActivity.class)
                        .setFlags(REQ_CODE_PS);
                intent.putExtra("CONTENT_STRING", tipsText.getText()
                        .toString());
                startActivityForResult(intent, REQ_CODE_PS);
            }
        });

        bindClick(confirmButton, new Action1() {
            @Override
            public void call(Object o) {
                submitApplication();
            }
        });

        // 设置乘车人数.
        RxTextView.afterTextChangeEvents(passengerCountEdit).subscribe(new Action1<TextViewAfterTextChangeEvent>() {
            @Override
            public void call(TextViewAfterTextChangeEvent textViewAfterTextChangeEvent) {
                // Any non-empty text is parsed as an Integer into riderCnt. Entering 0 clears the
                // field, which fires this listener again with empty text and hides the unit label;
                // riderCnt stays 0 while the field is empty.
                if (!passengerCountEdit.getText().toString().equals("")) {
                    vehApp.setRiderCnt(Integer.valueOf(passengerCountEdit.getText().toString()));
                    if (vehApp.getRiderCnt().intValue() == 0) {
                        passengerCountEdit.setText("");
                    } else {
                        passengerUnitText.setVisibility(View.VISIBLE);
                    }
                } else {
                    passengerUnitText.setVisibility(View.GONE);
                }
            }
        });

        // 必填项
        if (singleTrip) {
            // Chooses which views feed the confirm button's check. The round-trip set also
            // includes endTimeText.
            ViewUtil.bindTextViews(confirmButton,
                    getResources().getColor(R.color.white_FFFFFF),
                    getResources().getColor(R.color.white3),
                    new ViewUtil.Checker() {
                        @Override
                        public boolean check() {
                            return validateInput() == CODE_PASSED;
                        }
                    },
                    fromText, toText, passengerCountEdit, startTimeText, reasonText);
        } else {
            ViewUtil.bindTextViews(confirmButton,
                    getResources().getColor(R.color.white_FFFFFF),
                    getResources().getColor(R.color.white3),
                    new ViewUtil.Checker() {
                        @Override
                        public boolean check() {
                            return validateInput() == CODE_PASSED;
                        }
                    },
                    fromText, toText, passengerCountEdit, startTimeText, endTimeText, reasonText);
        }
        // Recomputes the confirm state on every trip-type change, both enabling and disabling,
        // with the same two colours used by the bindings.
        RxRadioGroup.checkedChanges(radioGroup).subscribe(new Action1<Integer>() {
            @Override
            public void call(Integer checkedId) {
                if (validateInput() == CODE_PASSED) {
                    confirmButton.setClickable(true);
                    confirmButton.setTextColor(getResources().getColor(R.color.white_FFFFFF));
                } else {
                    confirmButton.setClickable(false);
                    confirmButton.setTextColor(getResources().getColor(R.color.white3));
                }
            }
        });
    }

    /**
     * Rejects a date before the current clock, and a start that is not before an already chosen
     * end. Only an accepted date updates startDate, vehApp's millisecond timestamp and the text,
     * which is formatted as yyyy-MM-dd HH:mm.
     */
    SlideDateTimeListener startListener = new SlideDateTimeListener() {

        @Override
        public void onDateTimeSet(Date date) {
            if (date.getTime() < System.currentTimeMillis()) {
                Toast.makeText(ApplyCarActivity.this, "必须大于系统时间", Toast.LENGTH_SHORT)
                        .show();
            } else if (isEndAfterStart(date, endDate)) {
                startDate = date;
                vehApp.setStartTimestamp(startDate.getTime());
                SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd HH:mm");
                startTimeText.setText(formatter.format(date));
            } else {
                Toast.makeText(ApplyCarActivity.this, "返回时间必须大于开始时间", Toast.LENGTH_SHORT)
                        .show();
            }

        }

        @Override
        public void onDateTimeCancel() {
        }

    };

    /**
     * Applies the same checks to the return time, compared against startDate. The end picker opens
     * only once a start timestamp exists; a null startDate would let any future end pass.
     */
    SlideDateTimeListener endListener = new SlideDateTimeListener() {

        @Override
        public void onDateTimeSet(Date date) {
            if (date.getTime() < System.currentTimeMillis()) {
                Toast.makeText(ApplyCarActivity.this, "必须大于系统时间", Toast.LENGTH_SHORT)
                        .show();
            } else if (isEndAfterStart(startDate, date)) {
                SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd HH:mm");
                endDate = date;
                vehApp.setEndTimestamp(endDate.getTime());
                endTimeText.setText(formatter.format(date));
            } else {
                Toast.makeText(ApplyCarActivity.this, "返回时间必须大于开始时间", Toast.LENGTH_SHORT)
                        .show();
            }

        }

        @Override
        public void onDateTimeCancel() {
        }

    };

    /**
     * Makes the cached draft object itself the new vehApp, so later edits change that object
     * directly. Only non-null parts are written to the form, and a missing single-trip flag is set
     * to true to match the default radio state.
     */
    final void restoreFromCache() {
        // 恢复之前编辑过的数据
        if (cachedVehApp != null) {
            vehApp = cachedVehApp;
            LogUtil.log("发现缓存");
            if (vehApp.getOrig() != null) {
                fromText.setText(vehApp.getOrig().getLocationName());
            }

            if (vehApp.getDest() != null) {
                toText.setText(vehApp.getDest().getLocationName());
            }

            // 开始时间
            if (vehApp.getStartTimestamp() != null) {
                // startDate and endDate are rebuilt from the stored milliseconds so that the
                // picker checks compare against the restored times.
                startDate = new Date(vehApp.getStartTimestamp());
                startTimeText.setText(TextDateUtil.formatDateTime(vehApp
                        .startTimestamp.longValue()));
            }
            // 结束时间
            if (vehApp.getEndTimestamp() != null) {
                endDate = new Date(vehApp.getEndTimestamp());
                endTimeText.setText(TextDateUtil.formatDateTime(vehApp
                        .returnTimestamp.longValue()));
            }

            if (vehApp.getRiderCnt() != null) {
                // Setting the count text fires the passenger-count listener, which parses it and
                // stores it back into riderCnt.
                passengerCountEdit.setText(String.valueOf(vehApp.getRiderCnt()));
            }

            if (vehApp.getReason() != null) {
                reasonText.setText(vehApp.getReason());
            }
            if (vehApp.getRemark() != null) {
                tipsText.setText(vehApp.getRemark());
            }
            if (vehApp.getSingleTrip() != null) {
                // Setting the radios fires the single-way listener only if its state actually
                // changes. singleTrip, the hint and the return block are therefore also set here,
                // so they match even when the radio was already checked.
                singleWayRadio.setChecked(vehApp.getSingleTrip());
                doubleWayRadio.setChecked(!vehApp.getSingleTrip());
                singleTrip = vehApp.getSingleTrip();

                endTimeText.setHint(singleTrip ? "请选择时间(非必填) " : "请选择时间(必填) ");

                backPartLayout.setVisibility(singleTrip ? View.GONE : View.VISIBLE);
            } else {
                vehApp.setSingleTrip(true);
            }
            if (vehApp.getRiderInfo() != null) {
                for (int i = 0; i < vehApp.getRiderInfo().size(); i++) {
                    // The first cached rider fills the row created in onCreate, and each later
                    // rider gets a new row. The notify radios are set from every rider in turn, so
                    // the last rider's needSms decides their final state.
                    if (i == 0) {
                        View oldRow = notifyMemberLayout.getChildAt(i);
                        TextView tvName = (TextView) oldRow
                                .findViewById(R.id.editText_apply_car_notify_name);
                        TextView tvPhone = (TextView) oldRow
                                .findViewById(R.id.editText_apply_car_notify_phone);
                        tvName.setText(vehApp.getRiderInfo().get(i).getName());
                        tvPhone.setText(vehApp.getRiderInfo().get(i).getPhoneNum());
                        notifyYesRadio.setChecked(vehApp.getRiderInfo().get(i).getNeedSms());
                        notifyNoRadio.setChecked(!vehApp.getRiderInfo().get(i).getNeedSms());
                    } else {
                        addRiderRow(vehApp.getRiderInfo().get(i));
                    }

                }
            }
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode,
                                    Intent data) {

        // Only successful returns are handled; a cancelled screen leaves the form unchanged.
        if (resultCode == RESULT_OK) {
            String result = "";
            // Text results arrive in a bundle under BUNDLE_DATA. If the bundle is missing, the
            // chained call throws; the exception is logged and result stays the empty string.
            try {
                result = data.getBundleExtra("BUNDLE_DATA")
                        .getString("CONTENT_STRING");
            } catch (Exception e) {
                LogUtil.log(e.getMessage());
            }
            LocationData locationData = null;

            // Only a ServiceLocationData extra is converted, field by field, into the LocationData
            // that vehApp stores. Any other extra, or none, leaves locationData null.
            try {
                Serializable extra = data
                        .getSerializableExtra("LOCATION_DATA");
                if (extra instanceof ServiceLocationData) {
                    ServiceLocationData serviceExtra = (ServiceLocationData) extra;
                    locationData = new LocationData();
                    locationData.setAddr(serviceExtra.getAddr());
                    locationData.setLocationName(serviceExtra.getLocationName());
                    locationData.setLongitude(serviceExtra.getLongitude());
                    locationData.setLocationOid(serviceExtra.getLocationOid());
                    locationData.setLatitude(serviceExtra.getLatitude());
                }
            } catch (Exception e) {
                LogUtil.log(e.getMessage());
            }
            LogUtil.log(result);
            switch (requestCode) {
                case REQ_CODE_FROM:
                    // A null location sets orig to null but leaves the previous text on screen.
                    vehApp.setOrig(locationData);
                    if (vehApp.getOrig() != null) {
                        fromText.setText(vehApp.getOrig().getLocationName());
                    }

                    break;
                case REQ_CODE_TO:

                    vehApp.setDest(locationData);
                    data.getStringExtra("address");
                    toText.setText(vehApp.getDest().getLocationName());

                    break;
                case REQ_CODE_REASON:
                    // Reason and remark results set both the label and vehApp from the same
                    // string, which is empty if extraction failed.
                    reasonText.setText(result);
                    vehApp.setReason(result);

                    break;
                case REQ_CODE_PS:

                    tipsText.setText(result);
                    vehApp.setRemark(result);
                    break;
            }
        }
    }

    private void bindClick(View targetView, Action1 task) {
        // RxBinding emits one event per click and passes it to the action. The returned
        // subscription is not kept.
        RxView.clicks(targetView).subscribe(task);
    }

    /**
     * 验证后提交申请
     */
    final void submitApplication() {
        // Validation runs again here, independently of the button's current look. Each error code
        // is mapped to its own toast message.
        final int error = validateInput();
        if (error != CODE_PASSED) {
            String errorMsg = null;
            switch (error) {
                case CODE_INPUT_ERROR:
                    errorMsg = "输入信息有误,请检查";
                    break;
                case CODE_RIDER_PHONE_ERROR:
                    errorMsg = "乘车人手机号码有误";
                    break;
                case CODE_RIDER_NAME_ERROR:
                    errorMsg = "乘车人姓名不能为空";
                    break;
                default:
                    break;
            }
            Toast.makeText(this, errorMsg, Toast.LENGTH_SHORT).show();
            return;
        }
        // Copies the login response's user info and the current rider rows into vehApp just before
        // sending, so rows edited since the last collect are included.
        vehApp.setUserInfo(UserInfoUtil.getInstance().getLoginResp().getUserInfo());
        collectRiders();

        VehAppData data = null;
        try {
            data = (VehAppData) vehApp.clone();
        } catch (CloneNotSupportedException e) {
            e.printStackTrace();
        }
        // Times are sent in seconds: the millisecond value divided by 1000, so 1,500,000,000,000
        // becomes 1,500,000,000. A single trip sends no end time.
        data.setStartTimestamp(vehApp.getStartTimestamp() / 1000);
        data.setEndTimestamp(singleTrip ?
                        null :
                        vehApp.getEndTimestamp() / 1000
        );
        // The trip flag sent is read from the radio at send time.
        data.setSingleTrip(singleWayRadio.isChecked());
        Gson gson = new Gson();

        LogUtil.log("mVehAppData = " + gson.toJson(vehApp).toString());

        // The request runs on the io scheduler and its result is delivered on the main thread,
        // where the toasts and finish run. YvmErrorFunction maps each response before the
        // subscriber sees it.
        netService.submitApplication(data)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .map(new YvmErrorFunction<CommonRespData>(this))
                .subscribe(new YvmSubscriber<CommonRespData>(this) {
                    @Override
                    public void onNext(CommonRespData data) {
                        handleResponse(data);
                    }

                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        NetUtil.handleError(e, ApplyCarActivity.this);
                        final NetErrorDialog.ErrorDialog dialog = NetErrorDialog.getErrorDialog();
                        // A failed send marks the form as having unsent changes, so the back key
                        // or the back arrow now asks whether to discard them.
                        pendingSubmit = true;
                        dialog.confirmButton.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                dialog.dismiss();
                            }
                        });
                        dialog.show();

                    }

                    // errCode 0 means accepted: the form clears pendingSubmit, re-enables the
                    // cache write and closes. Any other code shows the server's message and keeps
                    // the form open, and a null response does nothing.
                    void handleResponse(CommonRespData data) {
                        super.onNext(data);
                        if (data != null) {
                            if (data.errCode == 0) {
                                LogUtil.log("request ok");
                                pendingSubmit = false;
                                saveCache = true;
                                Toast.makeText(ApplyCarActivity.this, "申请成功",
                                        Toast.LENGTH_SHORT).show();
                                finish();
                            } else {
                                Toast.makeText(
                                        ApplyCarActivity.this,
                                        "申请失败,原因:" + data.getErrMsg(),
                                        Toast.LENGTH_SHORT).show();
                                LogUtil.log("request fail: " + data.getErrMsg());
                            }
                        }
                    }
                });

    }

    /**
     * Results of validateInput: 0 passes, and each negative value names the failed rule and
     * selects submitApplication's message.
     */
    private static final int CODE_PASSED = 0;
    private static final int CODE_INPUT_ERROR = -1;
    private static final int CODE_RIDER_PHONE_ERROR = -2;
    private static final int CODE_RIDER_NAME_ERROR = -3;

    /**
     * Request codes that onActivityResult uses to tell the returned screens apart.
     */
    private static final int REQ_CODE_FROM = 1000;
    private static final int REQ_CODE_TO = 1001;
    private static final int REQ_CODE_REASON = 1002;
    private static final int REQ_CODE_PS = 1003;

    @Override
    protected void onResume() {
        super.onResume();

        // Clearing focus from the count field and hiding the keyboard keeps the input method
        // closed when the screen comes back.
        passengerCountEdit.clearFocus();

        // Finds the name field of the first rider row only, because findViewById returns the first
        // match among the rows.
        firstRiderNameView = (TextView) notifyMemberLayout.findViewById(R.id.editText_apply_car_notify_name);
        if (firstRiderNameSubscription != null) {
            firstRiderNameSubscription.unsubscribe();
        }
        firstRiderNameSubscription = RxTextView.textChangeEvents(firstRiderNameView).subscribe(new Action1<TextViewTextChangeEvent>() {
            @Override
            public void call(TextViewTextChangeEvent textViewTextChangeEvent) {
                // Shows the notify block once the first rider's name is non-empty. After that this
                // check is skipped, so clearing the name does not hide the block again.
                if (notifyLayout.getVisibility() == View.GONE) {
                    notifyLayout.setVisibility(firstRiderNameView.getText().toString()
                            .equals("") ?
                            View.GONE : View.VISIBLE);
                }
            }
        });
        inputManager.hideSoftInputFromWindow(passengerCountEdit.getWindowToken(), 0);

    }

    /**
     * Checks the required fields, then each rider row in order, and returns the first error found.
     * For each row: both fields empty is a name error when notifying and is skipped otherwise; a
     * non-empty invalid phone, an empty phone while notifying, or a phone without a name is an
     * error. Example: a row with a name and no phone passes with no checked but returns
     * CODE_RIDER_PHONE_ERROR with yes checked.
     */
    final int validateInput() {
        if (singleTrip) {
            if (fromText.getText().toString().equals("")
                    || toText.getText().toString().equals("")
                    || startTimeText.getText().toString().equals("")
                    || passengerCountEdit.getText().toString().equals("")
                    || reasonText.getText().toString().equals("")) {
                LogUtil.log("check fail");
                return CODE_INPUT_ERROR;
            }

        } else {
            if (fromText.getText().toString().equals("")
                    || toText.getText().toString().equals("")
                    || startTimeText.getText().toString().equals("")
                    || endTimeText.getText().toString().equals("")
                    || passengerCountEdit.getText().toString().equals("")
                    || reasonText.getText().toString().equals("")) {
                LogUtil.log("check fail");
                return CODE_INPUT_ERROR;
            }
        }
        for (int i = 0; i < notifyMemberLayout.getChildCount(); i++) {

            View oldRow = notifyMemberLayout.getChildAt(i);

            TextView tvName = (TextView) oldRow
                    .findViewById(R.id.editText_apply_car_notify_name);
            TextView tvPhone = (TextView) oldRow
                    .findViewById(R.id.editText_apply_car_notify_phone);

            if (TextUtils.isEmpty(tvName.getText().toString())
                    && TextUtils.isEmpty(tvPhone.getText().toString())
                    && notifyYesRadio.isChecked()) {

                return CODE_RIDER_NAME_ERROR;

            } else if (TextUtils.isEmpty(tvName.getText().toString())
                    && TextUtils.isEmpty(tvPhone.getText().toString())) {

                continue;

            } else if (TextUtils.isEmpty(tvPhone.getText().toString()) == false
                    && !ViewUtil.isValidPhone(tvPhone.getText().toString())) {
                return CODE_RIDER_PHONE_ERROR;

            } else if (notifyYesRadio.isChecked() == true
                    && TextUtils.isEmpty(tvPhone.getText().toString()) == true) {

                return CODE_RIDER_PHONE_ERROR;
            } else if (TextUtils.isEmpty(tvName.getText().toString())) {

                return CODE_RIDER_NAME_ERROR;
            } else {
                continue;

            }

        }

        return CODE_PASSED;
    }

    /**
     * A null on either side passes, so a missing start or end never blocks the other. Equal times
     * fail because after is strict.
     */
    private boolean isEndAfterStart(Date startDate, Date endDate) {

        return startDate == null || endDate == null || endDate.after(startDate);

    }


    /**
     * 添加空的一行
     */
    final void addEmptyRiderRow() {
        addRiderRow(null);
    }

    /**
     * 为乘车人列表添加一行
     *
     * @param data 乘车人信息, 为null时添加空行
     */
    private void addRiderRow(RiderData data) {

        //添加乘车人，动态生成一行Layout，包含两个edittext.
        View subView = getLayoutInflater().inflate(R.layout.apply_car_notify_list, null);
        // Each inflated row holds a name field and a phone field. When data is given it fills both
        // fields and also sets the notify radios that all rows share.
        final EditText nameEdit = (EditText) subView
                .findViewById(R.id.editText_apply_car_notify_name);
        final EditText phoneEdit = (EditText) subView
                .findViewById(R.id.editText_apply_car_notify_phone);

        if (data != null) {
            nameEdit.setText(data.getName());
            phoneEdit.setText(data.getPhoneNum());
            notifyYesRadio.setChecked(data.getNeedSms());
            notifyNoRadio.setChecked(!data.getNeedSms());
        }


        // Adds this row's two fields to the confirm button's check, so typing in any rider row
        // reruns validateInput.
        ViewUtil.bindTextViews(confirmButton,
                getResources().getColor(R.color.white_FFFFFF),
                getResources().getColor(R.color.white3),
                new ViewUtil.Checker() {
                    @Override
                    public boolean check() {

                        LogUtil.log("error code : " + validateInput());
                        return validateInput() == CODE_PASSED;
                    }
                },
                nameEdit, phoneEdit);
        // Rider names are capped at 16 characters.
        nameEdit.setFilters(new InputFilter[]{new InputFilter.LengthFilter(16)});
        // On the keyboard's done action, an invalid non-empty phone keeps focus and shows a toast;
        // a valid or empty one drops focus and hides the keyboard. Returning false leaves the
        // default handling in place.
        phoneEdit.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView textView, int actionId, KeyEvent event) {
                if (actionId == EditorInfo.IME_ACTION_DONE) {
                    if (!TextUtils.isEmpty(phoneEdit.getText().toString()) && !ViewUtil.isValidPhone(phoneEdit.getText().toString())) {
                        Toast.makeText(ApplyCarActivity.this, "请填写正确的手机号码", Toast.LENGTH_SHORT).show();
                    } else {
                        textView.clearFocus();
                        inputManager.hideSoftInputFromWindow(textView.getWindowToken(), 0);
                    }
                }
                return false;
            }
        });
        // Leaving the phone field with an invalid non-empty number shows a warning but keeps the
        // text.
        phoneEdit.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (!hasFocus && !TextUtils.isEmpty(phoneEdit.getText().toString()) && !ViewUtil.isValidPhone(phoneEdit.getText().toString())) {
                    Toast.makeText(ApplyCarActivity.this, "请填写正确的手机号码", Toast.LENGTH_SHORT).show();
                }
            }
        });
        // Rows are appended at the end, so the last child is always the newest row, which the add
        // button checks.
        notifyMemberLayout.addView(subView);
    }

    /**
     * 显示用车事由对话框.
     */
    final void showReasonDialog() {

        // Builds both dialogs' views afresh on every call, so choices persist only through the
        // fields selectedReason, otherReason and pendingReason.
        List<View> items = new ArrayList<>(5);
        //用车事由输入框布局
        final View otherItemView = getLayoutInflater().inflate(R.layout.apply_car_other_reason_dialog_view, null, false);
        //用车事由列表布局
        final View reasonItemView = getLayoutInflater()
                .inflate(R.layout.apply_car_reason_dialog_view, null, false);
        reasonItemView.findViewById(R.id.dialog_dismiss_reason).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                reasonDialog.dismiss();
            }
        });
        //将标题修改为"用车事由"
        final TextView view = (TextView) reasonItemView.findViewById(R.id.textview_apply_car_dialog_title);
        view.setText("用车事由");
        final TextView otherTitle = (TextView) otherItemView.findViewById(R.id.textview_apply_car_reason);
        otherTitle.setText("用车事由");
        reasonListLayout = (LinearLayout) reasonItemView.findViewById(R.id.container_apply_car_reason_list);
        confirmReasonButton = (Button) reasonItemView.findViewById(R.id.bt_reason_confirm);
        // The list's confirm button stays disabled until a reason is tapped, so an untouched list
        // cannot confirm a reason.
        confirmReasonButton.setEnabled(false);
        confirmReasonButton.setTextColor(getResources().getColor(R.color.white3));
        final Button otherConfirmButton = (Button) otherItemView.findViewById(R.id.bt_apply_car_other_reason_confirm);
        otherReasonInput = ((EditText) otherItemView.findViewById(R.id.edittext_apply_car_other_reason));
        otherReasonInput.setFilters(new InputFilter[]{new InputFilter.LengthFilter(16)});
        otherReasonInput.setHint("请输入用车事由(16字以内)");
        // Confirming free text makes it the selected reason, stores it in vehApp and empties
        // pendingReason.
        RxView.clicks(otherConfirmButton).subscribe(new Action1<Void>() {
            @Override
            public void call(Void aVoid) {
                otherReason = otherReasonInput.getText()
                        .toString();
                pendingReason = "";
                selectedReason = otherReason;
                reasonText.setText(selectedReason);
                vehApp.setReason(selectedReason);
                otherReasonDialog.dismiss();
            }

        });
        // ViewUtil.bindEditText ties the other-reason confirm button's colours to the input field.
        ViewUtil.bindEditText(otherReasonInput, otherConfirmButton,
                getResources().getColor(R.color.white_FFFFFF),
                getResources().getColor(R.color.white3));
        // Confirming a listed reason takes the tapped value and clears otherReason, so the
        // free-text field starts empty the next time.
        confirmReasonButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                selectedReason = pendingReason;
                reasonText.setText(selectedReason);
                otherReason = "";
                vehApp.setReason(selectedReason);
                reasonDialog.dismiss();

            }
        });

        // Back from the free-text dialog reopens the list dialog, where every mark was cleared by
        // the tap on the other item.
        otherItemView.findViewById(R.id.other_reason_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                otherReasonDialog.dismiss();
                reasonDialog.show();
            }
        });

        // With no reasons, neither dialog is built or shown; the empty-list toast comes from
        // loadContentDatas.
        if (contentDatas == null || contentDatas.size() == 0) {
        } else {
            for (int i = 0; i < contentDatas.size(); i++) {
                final View item = getLayoutInflater().inflate(R.layout.dialog_item, null, false);
                TextView textView = (TextView) item.findViewById(R.id.tvItem);
                ImageView imageView = (ImageView) item.findViewById(R.id.iv_check);
                // Pre-marks the item that equals the confirmed reason. A free-text reason that
                // matches no item leaves every item unmarked.
                if (selectedReason != null
                        && selectedReason.equals(contentDatas.get(i).getContent())) {
                    textView.setTextColor(getResources().getColor(R.color.blue4));
                    imageView.setVisibility(View.VISIBLE);
                }
                textView.setText(contentDatas.get(i).getContent());
                // Listed items are tagged 1 to n. Only the final item gets the other tag that
                // bindReasonItems tests for.
                item.setTag(i + 1);
                items.add(item);
                reasonListLayout.addView(item);
            }
            // 添加 "其他"选项
            final View item = getLayoutInflater().inflate(R.layout.dialog_item, null, false);
            TextView textView = (TextView) item.findViewById(R.id.tvItem);
            item.findViewById(R.id.iv_check_other).setVisibility(View.VISIBLE);
            textView.setText("其他");
            item.setTag("other");
            items.add(item);
            reasonListLayout.addView(item);
            // Both dialogs are created only here, after the list is filled, and reasonDialog and
            // otherReasonDialog are replaced on every call.
            otherReasonDialog = new RejectDialog(this, R.style.MY_DIALOG,
                    otherItemView);
            reasonDialog = new RejectDialog(this, R.style.MY_DIALOG,
                    reasonItemView);

            bindReasonItems(items);
            reasonDialog.show();
        }

    }

    /**
     * Requires each item to have its TextView at child 0 and an ImageView at child 1. A click
     * first resets every item to white5 and hides every mark. It then either marks the clicked
     * item and loads its text into pendingReason, or, for the other item, switches to the
     * free-text dialog and disables the list's confirm button.
     */
    private void bindReasonItems(List<View> items) {
        // Perform some preparations.
        textViews.clear();
        imageViews.clear();
        for (final View eachView : items) {
            ViewGroup vg = (ViewGroup) eachView;
            TextView textView = (TextView) vg.getChildAt(0);
            textViews.add(textView);
            ImageView imageView = (ImageView) vg.getChildAt(1);
            imageViews.add(imageView);
        }
        for (final View eachItem : items) {
            final ViewGroup vg = (ViewGroup) eachItem;
            RxView.clicks(eachItem).subscribe(new Action1<Void>() {
                @Override
                public void call(Void aVoid) {
                    for (TextView each : textViews) {
                        each.setTextColor(getResources().getColor(R.color.white5));
                    }
                    for (ImageView each : imageViews) {
                        each.setVisibility(View.GONE);
                    }
                    if ("other".equals(vg.getTag())) { // "其他"项被点中
                        reasonDialog.dismiss();
                        otherReasonDialog.show();
                        // Prefills the field with the last free-text reason, which is empty after
                        // a listed reason was confirmed.
                        otherReasonInput.setText(otherReason);
                        // 不能提交空事由
                        pendingReason = "";
                        confirmReasonButton.setEnabled(false);
                        confirmReasonButton.setTextColor(getResources().getColor(R.color.white3));
                    } else { // 其他项

                        TextView tv = (TextView) vg.getChildAt(0);
                        tv.setTextColor(getResources().getColor(R.color.blue4));
                        ImageView iv = (ImageView) vg.getChildAt(1);
                        iv.setVisibility(View.VISIBLE);
                        confirmReasonButton.setEnabled(true);
                        confirmReasonButton.setTextColor(getResources().getColor(R.color.white_FFFFFF));
                        pendingReason = tv.getText().toString();
                    }
                }
            });
        }
    }

    void showRestoreDialog() {
        // Cleared first, so closing the screen before answering writes no draft over the cached
        // one.
        saveCache = false;
        final NetErrorDialog.ErrorDialog dialog = new NetErrorDialog.ErrorDialog(this);
        dialog.closeButton.setVisibility(View.VISIBLE);
        dialog.divider.setVisibility(View.VISIBLE);
        dialog.confirmButton.setText("确定");
        dialog.closeButton.setText("取消");
        dialog.setMessage("加载上次未提交的申请单?");
        dialog.confirmButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Confirming leaves saveCache false. Only the cancel button below re-enables it
                // and marks nothing as pending.
                restoreFromCache();
                dialog.dismiss();
            }
        });
        dialog.closeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                pendingSubmit = false;
                saveCache = true;
                dialog.dismiss();
            }
        });
        dialog.show();
    }

    /**
     * 取消编辑 确认后退出.
     */
    final void showDiscardDialog() {
        // Save caches the current form with the flag true and closes. Discard closes with
        // pendingSubmit false, and onDestroy then writes the form with false only if saveCache
        // allows it.
        final NetErrorDialog.ErrorDialog dialog = new NetErrorDialog.ErrorDialog(this);
        dialog.closeButton.setVisibility(View.VISIBLE);
        dialog.divider.setVisibility(View.VISIBLE);
        dialog.confirmButton.setText("确定");
        dialog.confirmButton.setText("保存");
        dialog.closeButton.setText("放弃");
        dialog.setMessage("是否放弃此次编辑?");
        dialog.confirmButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                pendingSubmit = true;
                dialog.dismiss();
                cacheUtil.put(vehApp, true);
                finish();
            }
        });
        dialog.closeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                pendingSubmit = false;
                dialog.dismiss();
                finish();
            }
        });
        dialog.show();
    }

    /**
     * 加载用车事由.
     */
    final void loadContentDatas() {
        // Fetches the list on the io scheduler and handles it on the main thread. The result
        // replaces contentDatas and showReasonDialog runs even when the list is empty, after the
        // toast.
        netService.getContentDatas(1).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .map(new YvmErrorFunction<List<ContentData>>(this))
                .subscribe(new YvmSubscriber<List<ContentData>>(this) {

                    @Override
                    public void onNext(List<ContentData> list) {
                        handleContentList(list);
                    }

                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        NetUtil.handleError(e, ApplyCarActivity.this);
                    }

                    void handleContentList(List<ContentData> list) {
                        super.onNext(list);
                        // 处理返回的list
                        // 如果为空简单提示一下
                        if ((list == null) || (list.size() == 0)) {
                            Toast.makeText(ApplyCarActivity.this, "请联系管理员配置用车事由",
                                    Toast.LENGTH_SHORT).show();

                        }
                        contentDatas = list;
                        showReasonDialog();

                    }

                });

    }

    @Override
    public void onBackPressed() {
        // Same rule as the back arrow wired in onCreate.
        if (pendingSubmit) {
            showDiscardDialog();
        } else {
            finish();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Rows are copied into vehApp here as well, so a written draft includes riders typed since
        // the last submit. The write is skipped while saveCache is false.
        collectRiders();
        if (cacheUtil != null && saveCache) {
            cacheUtil.put(vehApp, pendingSubmit);
        }
    }

    /**
     * 将乘车人列表中的非空行写入申请单.
     */
    private void collectRiders() {
        // vehApp's rider list is reset to null first and set again only when at least one row has
        // a name or a phone, so a form of empty rows stores no riders. Every rider takes needSms
        // from the one shared yes radio.
        List<RiderData> cacheString = new ArrayList<RiderData>();
        vehApp.setRiderInfo(null);
        for (int i = 0; i < notifyMemberLayout.getChildCount(); i++) {
            View oldRow = notifyMemberLayout.getChildAt(i);
            TextView tvName = (TextView) oldRow
                    .findViewById(R.id.editText_apply_car_notify_name);
            TextView tvPhone = (TextView) oldRow
                    .findViewById(R.id.editText_apply_car_notify_phone);

            RiderData rider = new RiderData();
            rider.setName(tvName.getText().toString());
            rider.setPhoneNum(tvPhone.getText().toString());
            rider.setNeedSms(notifyYesRadio.isChecked());

            if (!(TextUtils.isEmpty(tvName.getText()) && TextUtils
                    .isEmpty(tvPhone.getText()))) {
                LogUtil.log("cache String " + TextUtils.isEmpty(tvName.getText()));
                LogUtil.log("cache String " + TextUtils.isEmpty(tvPhone.getText()));
                cacheString.add(rider);
            }
        }
        LogUtil.log("cache String " + "size" + cacheString.size());
        if (cacheString.size() > 0) {
            vehApp.setRiderInfo(cacheString);
        }
    }
}
