/*
 * Shows and submits a vehicle maintenance application with phone, plate, business type, time,
 * remark and vehicle photos. onCreate binds the views and reads any cached draft, then initialize
 * wires the listeners, may offer to restore the draft, creates a fresh apply and loads the
 * business-type options. Submitting checks the phone and upload state, copies the form into apply,
 * falls back to the cached draft for fields the user left unset, and sends it. The flags
 * editPending and shouldCache, set by the listener classes, decide whether leaving asks first and
 * whether onDestroy writes the form back to the cache.
 */
package com.solrator.anan_carmate.ui.maintenance;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.solrator.anan_carmate.ExitUtil;
import com.solrator.anan_carmate.R;
import com.solrator.anan_carmate.bean.CommonRespData;
import com.solrator.anan_carmate.bean.ContentData;
import com.solrator.anan_carmate.bean.ImgData;
import com.solrator.anan_carmate.bean.MaintAppsData;
import com.solrator.anan_carmate.bean.ServiceItemData;
import com.solrator.anan_carmate.myviews.MyContentListDialog;
import com.solrator.anan_carmate.myviews.TitleBar;
import com.solrator.anan_carmate.net.NetErrorDialog;
import com.solrator.anan_carmate.net.NetService;
import com.solrator.anan_carmate.net.NetUtil;
import com.solrator.anan_carmate.net.YvmErrorFunction;
import com.solrator.anan_carmate.ui.activity.BaseActivity;
import com.solrator.anan_carmate.ui.supplier.SupplierPictureCtrl;
import com.solrator.anan_carmate.utils.CacheUtil;
import com.solrator.anan_carmate.utils.LogUtil;
import com.solrator.anan_carmate.utils.ToastUtil;
import com.solrator.anan_carmate.utils.UserInfoUtil;
import com.solrator.anan_carmate.utils.ViewUtil;
import com.google.gson.Gson;

import java.sql.Date;
import java.text.SimpleDateFormat;
import java.util.List;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * 维保申请
 */
public class MaintApplyActivity extends BaseActivity {
    /**
     * The ten bound views are filled by ButterKnife.bind in onCreate and must not be used before
     * it.
     */
    @Bind(R.id.title_bar) TitleBar titleBar;
    @Bind(R.id.ll_content) LinearLayout llContent;
    @Bind(R.id.et_phone) EditText etPhone;
    @Bind(R.id.et_plateNum) EditText etPlateNum;
    @Bind(R.id.et_carColor) EditText etCarColor;
    @Bind(R.id.et_brand) EditText etBrand;
    @Bind(R.id.tv_businessType) TextView tvBusinessType;
    @Bind(R.id.tv_maintainTime) TextView tvMaintainTime;
    @Bind(R.id.tv_remark) TextView tvRemark;
    @Bind(R.id.carImage_layout) LinearLayout carImageLayout;

    /**
     * Created in initViews, so it is null until then; isFormComplete and submit rely on it.
     */
    private SupplierPictureCtrl pictureCtrl;

    MyContentListDialog contentListDialog;
    /**
     * Null until loadContentData delivers; MaintApplyActivity$8 refuses to open the list while it
     * is null or empty.
     */
    List<ContentData> contentDatas;
    /**
     * Replaced by a new object in initData and by the cached draft itself in restoreFromCache.
     */
    MaintAppsData apply; //维保信息
    CacheUtil<MaintAppsData> cacheUtil;
    /**
     * Read once in onCreate; fillApplyData uses it for service items, time and photos only when
     * the form has no value of its own.
     */
    private MaintAppsData cachedApply;
    /**
     * Stays null until a valid time is picked, so fillApplyData can tell an unset time from a set
     * one.
     */
    Long serviceTimestamp;
    /**
     * True when leaving should ask first; set by the save button, a successful submit clears it,
     * and network timeouts or failed connections set it.
     */
    boolean editPending;
    /**
     * Gates the cache write in onDestroy; it turns on when the restore dialog is cancelled or a
     * submit starts, and nothing turns it off again.
     */
    boolean shouldCache = false;
    List<ImgData> vehiclePhotos;

    @Override protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        LogUtil.log("");
        setContentView(R.layout.activity_maint_apply);
        ExitUtil.getInstance().addActivity(this);
        ButterKnife.bind(MaintApplyActivity.this);

        contentListDialog = new MyContentListDialog(MaintApplyActivity.this);
        cacheUtil = new CacheUtil<>(MaintAppsData.class);
        // The draft must be read before initialize, because initViews decides from cachedApply
        // whether to show the restore dialog.
        cachedApply = cacheUtil.get();
        initialize();
    }

    @Override protected void initialize() {
        LogUtil.log("");
        // Order matters: initViews creates pictureCtrl and may show the restore dialog, and
        // createService must set netService before initData calls loadContentData.
        initViews();
        createService();
        initData();
    }

    @Override protected void initData() {
        LogUtil.log("");
        apply = new MaintAppsData();
        loadContentData();
    }

    private void loadContentData() {
        // Requests the options with argument 2, runs the request on an io thread and delivers on
        // the main thread; YvmErrorFunction maps the response before MaintApplyActivity$1 stores
        // it.
        netService.getContentDatas(2).subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread()).map(new YvmErrorFunction<List<ContentData>>(this))
            .subscribe(new MaintApplyActivity$1(this));
    }

    private boolean validatePhone() {
        // The number is trimmed before the check, so surrounding spaces alone do not make it fail.
        if (!ViewUtil.isValidPhone(etPhone.getText().toString().trim())) {
            ToastUtil.show(MaintApplyActivity.this, "请输入正确的手机号");
            return false;
        }
        return true;
    }

    final boolean isFormComplete() {
        // True only when phone, plate, business type and time all have text and at least one
        // picture path exists; color, brand and remark are not required.
        return (etPhone.getText().toString() != null && etPhone.getText().toString().length() != 0)
            && (etPlateNum.getText().toString() != null && etPlateNum.getText().toString().length() != 0)
            && (tvBusinessType.getText() != null && tvBusinessType.getText().toString().length() != 0)
            && (tvMaintainTime.getText() != null && tvMaintainTime.getText().toString().length() != 0)
            && pictureCtrl.getPicPaths().size() != 0;
    }

    @Override protected void fillApplyData() {
        LogUtil.log("");
        // An exception stops filling at that step; later fields keep their earlier values and the
        // method still returns normally.
        try {
            apply.setUserOid(UserInfoUtil.getInstance().getUserId());
            apply.setPhone(etPhone.getText().toString().trim());
            apply.setPlateNum(etPlateNum.getText().toString().trim());
            // For service items, time and photos the form's own value wins and the cached draft
            // fills in only when the form has none; with neither, apply keeps what it already
            // held.
            if (contentListDialog != null && contentListDialog.getSelectedItems() != null) {
                apply.setServiceItems(contentListDialog.getSelectedItems());
            } else if (cachedApply != null) {
                apply.setServiceItems(cachedApply.getServiceItems());
            }
            apply.setDriverName(UserInfoUtil.getInstance().getUserName2());
            if (serviceTimestamp != null) {
                apply.setServiceTimestamp(serviceTimestamp);
            } else if (cachedApply != null) {
                apply.setServiceTimestamp(cachedApply.getServiceTimestamp());
            }
            apply.setRemark(tvRemark.getText().toString());
            if (vehiclePhotos != null) {
                apply.setVehiclePhotos(vehiclePhotos);
            } else if (cachedApply != null) {
                apply.setVehiclePhotos(cachedApply.getVehiclePhotos());
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override protected void logResume() {
        LogUtil.log("");
    }

    @Override protected void submitApply() {
        LogUtil.log("");
        LogUtil.log("this.queryData = " + new Gson().toJson(apply).toString());
        // The response is handled on the main thread by MaintApplyActivity$2, which receives this
        // activity both as its outer reference and as its context.
        netService.submitMaintenanceApply(apply).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
            .map(new YvmErrorFunction<CommonRespData>(this)).subscribe(new MaintApplyActivity$2(this, this));
    }

    @Override protected void initViews() {
        titleBar.titleView.setText("维修保养申请");
        titleBar.setModes(TitleBar.LEFT_MODE.RETURN, TitleBar.RIGHT_MODE.SUBMIT);
        titleBar.rightText.setOnClickListener(new MaintApplyActivity$3(this));  //提交

        tvRemark.setOnClickListener(new MaintApplyActivity$4(this));  //备注
        titleBar.leftContainer.setOnClickListener(new MaintApplyActivity$5(this));  //返回
        tvMaintainTime.setOnClickListener(new MaintApplyActivity$6(this));  //选择维护保养时间

        pictureCtrl = new SupplierPictureCtrl(this, carImageLayout, getLayoutInflater(), true);
        pictureCtrl.setTitle("车辆照片");
        pictureCtrl.setOnStateChangeListener(new MaintApplyActivity$7(this));

        tvBusinessType.setOnClickListener(new MaintApplyActivity$8(this));  //选择

        etPhone.setText(UserInfoUtil.getInstance().getPhoneNumber());
        etPhone.setSelection(UserInfoUtil.getInstance().getPhoneNumber().length());
        ViewUtil.bindTextViews(titleBar.rightText, getResources().getColor(R.color.white), getResources().getColor(R.color.text_002),
            new MaintApplyActivity$9(this), etPhone, etPlateNum, tvBusinessType, tvMaintainTime);
        // Shown only when onCreate found a draft; MaintApplyActivity$12 restores it and
        // MaintApplyActivity$13 discards it.
        if (cachedApply != null) {
            showRestoreDialog();
        }
    }

    final void restoreFromCache() {
        if (cachedApply == null) {
            LogUtil.log("Cache is NULL");
            return;
        }
        LogUtil.log(new Gson().toJson(cachedApply).toString());
        // apply becomes the cached object itself, so later fillApplyData calls write into that
        // object. The phone is not restored and keeps its prefilled value.
        apply = cachedApply;
        etPlateNum.setText(cachedApply.getPlateNum());

        List<ServiceItemData> itemDatas = cachedApply.getServiceItems();
        StringBuilder contentStr = new StringBuilder();
        if (itemDatas != null) {
            for (ServiceItemData data : itemDatas) {
                contentStr.append(data.getItemName()).append(",");
            }
        }
        // Item names are joined with a trailing comma that is then cut off: items A and B give
        // "A,B," and then "A,B". With no items the text stays empty.
        tvBusinessType.setText(contentStr.toString());
        if (contentStr.length() > 1) {
            tvBusinessType.setText(contentStr.subSequence(0, contentStr.length() - 1));
        }
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm");
        // Formats the cached timestamp in the same minute pattern the picker writes.
        Date date = new Date(cachedApply.getServiceTimestamp());
        tvMaintainTime.setText(sdf.format(date));
        tvRemark.setText(cachedApply.getRemark());
        // If the photo control's listener has not yet reported these images, vehiclePhotos is
        // still null and fillApplyData falls back to the cached draft's photos.
        pictureCtrl.addImages(cachedApply.getVehiclePhotos());
    }

    private void showDiscardDialog() {
        final NetErrorDialog.ErrorDialog dlg = new NetErrorDialog.ErrorDialog(MaintApplyActivity.this);
        dlg.closeButton.setVisibility(View.VISIBLE);
        dlg.divider.setVisibility(View.VISIBLE);
        dlg.confirmButton.setText("确定");
        dlg.confirmButton.setText("保存");
        dlg.closeButton.setText("放弃");
        dlg.setMessage("是否放弃此次编辑?");
        // Save keeps the draft pending and discard clears that flag; both close the screen, and
        // onDestroy stores the form only if shouldCache is already on.
        dlg.confirmButton.setOnClickListener(new MaintApplyActivity$10(this, dlg));
        dlg.closeButton.setOnClickListener(new MaintApplyActivity$11(this, dlg));
        dlg.show();
    }

    void showRestoreDialog() {
        final NetErrorDialog.ErrorDialog dlg = new NetErrorDialog.ErrorDialog(MaintApplyActivity.this);
        dlg.closeButton.setVisibility(View.VISIBLE);
        dlg.divider.setVisibility(View.VISIBLE);
        dlg.confirmButton.setText("确定");
        dlg.closeButton.setText("取消");
        dlg.setMessage("加载上次未提交的申请单?");
        dlg.confirmButton.setOnClickListener(new MaintApplyActivity$12(this, dlg));
        dlg.closeButton.setOnClickListener(new MaintApplyActivity$13(this, dlg));
        dlg.show();
    }

    final void submit() {
        LogUtil.log("");
        boolean passVaildate;
        passVaildate = validatePhone();
        if (passVaildate) {
            // Nothing is filled or sent until every picture has finished uploading; before that
            // only a toast is shown.
            if (!pictureCtrl.isAllUploaded()) {
                ToastUtil.show(MaintApplyActivity.this, "图片上传尚未完成，请稍后提交");
                return;
            } else {
                checkAndSubmit();
            }
        }
    }

    private void checkAndSubmit() {
        fillApplyData();
        // Photos are checked after fillApplyData, so photos from the cached draft count; a null or
        // empty list is refused with a toast.
        if (apply.getVehiclePhotos() != null && apply.getVehiclePhotos().size() != 0) {
            submitApply();
        } else {
            ToastUtil.show(MaintApplyActivity.this, "请上传车辆照片");
        }
    }

    @Override protected void createService() {
        // loadContentData and submitApply both use netService, so this must run before either.
        netService = NetUtil.getRetrofit().create(NetService.class);
    }

    @Override protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Request 1003 fills tvRemark; every other OK result goes to the picture control.
        if (resultCode == RESULT_OK) {
            // A missing intent or bundle is caught and leaves the empty string, and a missing key
            // yields null; either way request 1003 then leaves the remark empty.
            String resultContentString = "";
            try {
                resultContentString = data.getBundleExtra("BUNDLE_DATA").getString("CONTENT_STRING");
            } catch (Exception e) {
                LogUtil.log(e.getMessage());
            }
            switch (requestCode) {
                case 1003: {  //事由返回
                    tvRemark.setText(resultContentString);
                }
                break;
                default:
                    // Results that are not RESULT_OK never reach this switch, so the picture
                    // control only sees successful results.
                    pictureCtrl.onActivityResult(requestCode, resultCode, data);
            }

        }
    }

    @Override public void onBackPressed() {
        // editPending starts false, so the discard dialog appears only after a network timeout, a
        // failed connection or the save button has set it.
        if (editPending) {
            showDiscardDialog();
        } else {
            finish();
        }
    }

    @Override protected void onDestroy() {
        super.onDestroy();
        // Nothing is written until the restore dialog's cancel or a submit start turns shouldCache
        // on. The current form is copied into apply first, then stored with the current
        // editPending flag.
        if (cacheUtil != null && shouldCache) {
            // The form is copied into apply again at close, so the stored draft reflects what was
            // on screen when the activity ended.
            fillApplyData();
            cacheUtil.put(apply, editPending);
        }

    }
}
