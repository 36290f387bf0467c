/*
 * Screen where a supplier enters a quote for a task, made up of a price, a service location and
 * photos. onCreate reads taskOid, groupCode and phone from the intent. It then either offers a
 * cached draft (QuotedPriceActivity$9 and $10) or calls loadTask, whose result fills draftTask
 * through QuotedPriceActivity$6. Edits flow through the RxBinding handlers into draftTask and
 * isFormValid. submitQuote caches the draft and posts the quote, and QuotedPriceActivity$11
 * handles the reply. hasUnsavedChanges decides whether leaving shows the save-or-discard dialog.
 */
package com.solrator.anan_carmate.ui.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.solrator.anan_carmate.R;
import com.solrator.anan_carmate.bean.CommonRespData;
import com.solrator.anan_carmate.bean.ImgData;
import com.solrator.anan_carmate.bean.QuotActionData;
import com.solrator.anan_carmate.bean.QuotTaskData;
import com.solrator.anan_carmate.bean.ServiceLocationData;
import com.solrator.anan_carmate.net.NetErrorDialog;
import com.solrator.anan_carmate.net.NetService;
import com.solrator.anan_carmate.net.NetUtil;
import com.solrator.anan_carmate.net.YvmErrorFunction;
import com.solrator.anan_carmate.ui.supplier.SupplierPictureCtrl;
import com.solrator.anan_carmate.utils.CacheUtil;
import com.jakewharton.rxbinding.view.RxView;
import com.jakewharton.rxbinding.widget.RxTextView;

import java.util.List;

import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * 供应商对询价任务报价单
 */
public class QuotedPriceActivity extends Activity {
    /**
     * Draft read from the cache for this taskOid in onCreate; null when none was cached.
     */
    QuotTaskData taskData;
    /**
     * Cache keyed by taskOid as text; submitQuote and the dialog actions write draftTask or
     * taskData back into it.
     */
    CacheUtil<QuotTaskData> cache;

    @Bind(R.id.task_results_back_id)
    ImageView backView;//返回按钮
    @Bind(R.id.task_results_submit_id)
    TextView submitView;//提交按钮

    @Bind(R.id.rl_carUseTime)
    View carUseTimeLayout;//选择服务网点

    @Bind(R.id.price_sheet_detail_number)
    TextView detailNumberView;//电话
    @Bind(R.id.price_sheet_website)
    TextView websiteView;//网点
    @Bind(R.id.quote_price_value)
    EditText priceEdit;//报价输入框
    @Bind(R.id.tv_quote_price_unit)
    TextView priceUnitView;//报价单位

    @Bind(R.id.snackbar_layout)
    LinearLayout snackbarLayout;

    SupplierPictureCtrl pictureCtrl;
    /**
     * Set only by the picture control's listener and sent as it is in submitQuote; stays null
     * until that listener fires.
     */
    List<ImgData> quotationPhotos; //报价照片
    /**
     * Required by isFormValid; set from the picker result or from a loaded or cached task.
     */
    ServiceLocationData serviceLocation;//服务点

    /**
     * Only a connection failure or timeout during submit sets this to true, and a successful
     * submit clears it; it decides whether leaving shows the discard dialog.
     */
    boolean hasUnsavedChanges = false;
    /**
     * Starts as an empty task so the handlers can write price and location before any load;
     * replaced by a loaded or cached task.
     */
    QuotTaskData draftTask = new QuotTaskData();
    //bundle
    private int taskOid;
    private String groupCode;//从Intent获取的值,提交的时候需要(groupCode)

    private NetService netService;
    private Subscription loadTaskSubscription;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_quote_price);
        ButterKnife.bind(this);

        // Must exist before loadTask, which onCreate may call a few lines below.
        netService = NetUtil.getRetrofit().create(NetService.class);

        Bundle bundle = getIntent().getExtras();
        taskOid = bundle.getInt("taskOid");
        groupCode = bundle.getString("groupCode");
        String phone = bundle.getString("phone");

        pictureCtrl = new SupplierPictureCtrl(this, findViewById(R.id.id_add_pic), getLayoutInflater(), true);
        pictureCtrl.setTitle("报价照片");
        pictureCtrl.setOptional(false);
        pictureCtrl.setOnStateChangeListener(new QuotedPriceActivity$1(this));

        detailNumberView.setText(phone);
        // The cache key is the task id as text; for example, taskOid 42 uses the key "42".
        cache = new CacheUtil<QuotTaskData>(QuotTaskData.class, taskOid + "");
        taskData = cache.get();

        // Listeners are bound before the draft dialog or the load, so text set by either one
        // reaches the price watcher.
        bindClickListeners();

        if (taskData != null) {
            showDraftDialog();
        } else {
            loadTask();
        }
    }

    private void bindClickListeners() {
        //后退
        RxView.clicks(backView).subscribe(new QuotedPriceActivity$2(this));
        //选择服务点
        RxView.clicks(carUseTimeLayout).subscribe(new QuotedPriceActivity$3(this));
        RxTextView.afterTextChangeEvents(priceEdit).subscribe(new QuotedPriceActivity$4(this));
        //提交
        RxView.clicks(submitView).subscribe(new QuotedPriceActivity$5(this));
    }


    @Override
    protected void onResume() {
        super.onResume();
        // Setting the current text again fires the price watcher, so the submit state is rechecked
        // on return, for example after pictures were picked in onActivityResult.
        priceEdit.setText(priceEdit.getText().toString());
    }

    /**
     * Fetches on the io scheduler, delivers on the main thread and maps through YvmErrorFunction
     * before QuotedPriceActivity$6 fills the form; the subscription is kept so onDestroy can
     * cancel it.
     */
    final void loadTask() {
        loadTaskSubscription = netService.getQuotTaskData(taskOid, groupCode)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .map(new YvmErrorFunction<QuotTaskData>(this))
                .subscribe(new QuotedPriceActivity$6(this));
    }

    /**
     * Makes the cached draft the working draftTask and fills the form from it; does nothing when
     * no draft was cached.
     */
    final void showTaskDetails() {
        if (taskData != null) {
            draftTask = taskData;
            try {
                // Setting the price text also triggers the price watcher, which stores the parsed
                // value back in draftTask.
                priceEdit.setText(draftTask.getQuotation() + "");
            } catch (Exception e) {
                e.printStackTrace();
            }
            if (draftTask.getServiceLocation() != null) {
                websiteView.setText(draftTask.getServiceLocation().getLocationName() + "");
                serviceLocation = draftTask.getServiceLocation();
            }
            if (draftTask.getQuotationPhotos() != null) {
                pictureCtrl.addImages(draftTask.getQuotationPhotos());
            }
        }
    }

    /**
     * Asks whether to keep the edit: QuotedPriceActivity$7 caches the draft with flag true and
     * QuotedPriceActivity$8 with flag false, and both then close the screen.
     */
    final void showDiscardDialog() {
        NetErrorDialog.ErrorDialog dialog = new NetErrorDialog.ErrorDialog(this);
        dialog.closeButton.setVisibility(View.VISIBLE);
        dialog.divider.setVisibility(View.VISIBLE);

        dialog.confirmButton.setText("确定");

        dialog.confirmButton.setText("保存");
        dialog.closeButton.setText("放弃");
        dialog.setMessage("是否放弃此次编辑?");

        dialog.confirmButton.setOnClickListener(new QuotedPriceActivity$7(this, dialog));
        dialog.closeButton.setOnClickListener(new QuotedPriceActivity$8(this, dialog));

        dialog.show();
    }

    /**
     * Shown only when a cached draft exists; confirm loads it through showTaskDetails, and cancel
     * rewrites the cache and loads the task from the server.
     */
    private void showDraftDialog() {
        if (taskData != null) {
            NetErrorDialog.ErrorDialog dialog = new NetErrorDialog.ErrorDialog(this);
            dialog.closeButton.setVisibility(View.VISIBLE);
            dialog.divider.setVisibility(View.VISIBLE);
            dialog.confirmButton.setText("确定");
            dialog.closeButton.setText("取消");
            dialog.setMessage("加载未提交的报价单?");
            dialog.confirmButton.setOnClickListener(new QuotedPriceActivity$9(this, dialog));
            dialog.closeButton.setOnClickListener(new QuotedPriceActivity$10(this, dialog));
            dialog.show();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Only successful results are handled. The picture control sees each of them first, and
        // request 1000 comes from the location picker started by QuotedPriceActivity$3.
        if (resultCode == RESULT_OK) {
            pictureCtrl.onActivityResult(requestCode, resultCode, data);
            switch (requestCode) {
                case 1000:
                    // The chosen location is stored in the field that isFormValid checks, shown in
                    // websiteView and saved into draftTask.
                    serviceLocation = (ServiceLocationData) data.getSerializableExtra("serviceLocationData");
                    websiteView.setText(serviceLocation.getLocationName());
                    draftTask.setServiceLocation(serviceLocation);
                    break;
                default:
                    break;
            }
        }
    }

    /**
     * Returns true only when phone text is present, the price parses to a non-zero float, a
     * location is chosen, at least one picture path exists and all pictures are uploaded; for
     * example, "0" or "abc" as the price gives false.
     */
    final boolean isFormValid() {
        if (TextUtils.isEmpty(detailNumberView.getText().toString())) {
            return false;
        }
        String price = priceEdit.getText().toString();
        if (TextUtils.isEmpty(price)) {
            return false;
        }
        float quote;
        try {
            quote = Float.parseFloat(price);
        } catch (NumberFormatException ex) {
            return false;
        }
        if (quote == 0) {
            return false;
        }
        if (serviceLocation == null) {
            return false;
        }
        if (pictureCtrl.getPicPaths() == null || pictureCtrl.getPicPaths().isEmpty()) {
            return false;
        }
        if (!pictureCtrl.isAllUploaded()) {
            return false;
        }
        return true;
    }

    /**
     * Builds the request from the form and copies the group code, phone and price into draftTask.
     * Both callers check isFormValid first, which ensures serviceLocation is set and the price
     * parses.
     */
    final void submitQuote() {
        QuotActionData actionData = new QuotActionData();
        actionData.setGroupCode(groupCode);
        actionData.setLocationOid(serviceLocation.getLocationOid());
        actionData.setPhone(detailNumberView.getText().toString());
        actionData.setQuotationPhotos(quotationPhotos);
        actionData.setQuotation(Float.parseFloat(priceEdit.getText().toString()));

        draftTask.setGroupCode(groupCode);
        draftTask.setPhone(detailNumberView.getText().toString());
        draftTask.setQuotation(actionData.getQuotation());

        // The draft is cached with flag false before the request is sent, so it is kept even if
        // the submit fails.
        cache.put(draftTask, false);
        netService.getCommonRespData(taskOid, actionData)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .map(new YvmErrorFunction<CommonRespData>(this))
                .subscribe(new QuotedPriceActivity$11(this, this));
    }

    @Override
    public void onBackPressed() {
        // Same choice as the back button handler in QuotedPriceActivity$2.
        if (hasUnsavedChanges) {
            showDiscardDialog();
        } else {
            finish();
        }
    }

    @Override
    protected void onDestroy() {
        // Cancels the task load if it is still running, so its result is not delivered to a
        // destroyed activity.
        if (loadTaskSubscription != null) {
            loadTaskSubscription.unsubscribe();
        }
        super.onDestroy();
    }
}
