/*
 * Shows one maintenance application and, at one status, lets the driver enter and submit a vehicle
 * check made of a comment, a garage and photos. onCreate binds the views and builds the managers
 * and network service. loadData then reads the locally cached check for the appOid extra and
 * either binds the detail passed in the intent or fetches it; both paths end in bindDetail.
 * bindDetail uses the application state to choose which sections show, whether the check section
 * is editable, and whether to jump to the navigation screen. checkInfo, shouldCache and
 * hasUnsavedEdit are shared by the submit callbacks, the two dialogs and onDestroy, which writes
 * the cache.
 */
package com.solrator.anan_carmate.ui.maintenance;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.solrator.anan_carmate.ExitUtil;
import com.solrator.anan_carmate.R;
import com.solrator.anan_carmate.bean.CommonRespData;
import com.solrator.anan_carmate.bean.ImgData;
import com.solrator.anan_carmate.bean.MaintAppActionData;
import com.solrator.anan_carmate.bean.MaintAppsCheckInfoData;
import com.solrator.anan_carmate.bean.MaintAppsData;
import com.solrator.anan_carmate.myviews.MyListView;
import com.solrator.anan_carmate.myviews.MyPartView;
import com.solrator.anan_carmate.myviews.TitleBar;
import com.solrator.anan_carmate.net.NetErrorDialog;
import com.solrator.anan_carmate.net.NetService;
import com.solrator.anan_carmate.net.NetUtil;
import com.solrator.anan_carmate.net.YvmErrorFunction;
import com.solrator.anan_carmate.net.YvmSubscriber;
import com.solrator.anan_carmate.ui.activity.BaseActivity;
import com.solrator.anan_carmate.ui.activity.appsdetail.FlowManager;
import com.solrator.anan_carmate.ui.activity.appsdetail.StatusManager;
import com.solrator.anan_carmate.ui.supplier.SupplierPictureCtrl;
import com.solrator.anan_carmate.ui.supplier.SupplierPictureCtrl$OnStateChangeListener;
import com.solrator.anan_carmate.utils.CacheUtil;
import com.solrator.anan_carmate.utils.LogUtil;
import com.solrator.anan_carmate.utils.StateUtil;
import com.solrator.anan_carmate.utils.TextDateUtil;
import com.solrator.anan_carmate.utils.TextUtil;
import com.solrator.anan_carmate.utils.ToastUtil;
import com.solrator.anan_carmate.utils.UserInfoUtil;
import com.solrator.anan_carmate.utils.ViewUtil;
import com.google.gson.Gson;

import java.util.List;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * 当前只支持修改验车信息;
 *
 */
public class MaintDetailActivity extends BaseActivity{

    /**
     * These fields are package-private so the view binder in this package can assign them.
     * ButterKnife.bind in onCreate fills all of them before any other method reads them.
     */
    @Bind(R.id.title_bar)               TitleBar        titleBar;
    @Bind(R.id.ll_state)                LinearLayout    ll_state;
    @Bind(R.id.apply_myPartView)        MyPartView      apply_myPartView;
    @Bind(R.id.supplier_myPartView)     MyPartView      supplier_myPartView;
    @Bind(R.id.check_my_part)           LinearLayout    check_my_part;
    @Bind(R.id.check_carImage_layout)   LinearLayout    check_carImage_layout;
    @Bind(R.id.check_comment)           EditText        check_comment;
    @Bind(R.id.check_garage)            EditText        check_garage;
    @Bind(R.id.check_comment_arrow)     ImageView       check_comment_arrow;
    @Bind(R.id.check_garage_arrow)      ImageView       check_garage_arrow;
    @Bind(R.id.lv_flow)                 MyListView      lv_flow;
    @Bind(R.id.rl_btn)                  RelativeLayout  rl_btn;
    @Bind(R.id.btn)                     Button          btn;
    @Bind(R.id.vSetCache)               LinearLayout    vSetCache;
    /**
     * Both managers are created in initViewState and fed the detail in bindDetail, so bindDetail
     * must not run before initComponents.
     */
    private StatusManager   statusManager;
    private FlowManager     flowManager;
    /**
     * Created lazily in bindDetail, editable or read-only depending on the branch taken. It stays
     * null below state 9, which is why onActivityResult and the final addImages call check it for
     * null.
     */
    SupplierPictureCtrl     pictureCtrl;
    /**
     * Latest photo list reported by the picture control's state callback. Submit sends this list,
     * not one read back from the control.
     */
    List<ImgData>           pictures;
    /**
     * Starts as the cached check read in loadCachedCheckInfo and is replaced by the validated
     * check in submitCheckInfo. It is what onDestroy writes back to the cache.
     */
    private MaintAppsCheckInfoData checkInfo;
    /** 验车信息本地缓存 */
    private CacheUtil<MaintAppsCheckInfoData> cache;
    /**
     * Garage name from the intent, prefilled into the garage field. The read-only branch of
     * bindDetail or restoreCache may overwrite it later.
     */
    private String          parkName;

    /** 是否从导航页进入 */
    private boolean         fromNavigation = false;
    /** 是否应该弹出废弃dialog */
    boolean                 hasUnsavedEdit = false;
    /** 销毁时是否写入缓存 */
    boolean                 shouldCache    = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        LogUtil.log("");
        setContentView(R.layout.arg_maintenance_detail_content);
        ExitUtil.getInstance().addActivity(this);

        // Binding must come before initComponents, because initViewState reads titleBar, ll_state,
        // lv_flow and the other bound views.
        ButterKnife.bind(this);

        initComponents();

        // The extras are read before loadData because bindDetail uses fromNavigation to choose
        // between offering the cached draft and opening navigation.
        fromNavigation   = getIntent().getBooleanExtra("fromNavigationPage", false);
        parkName         = getIntent().getStringExtra("parkName");

        check_garage.setText(parkName);

        loadData();
    }

    /**
     * 首先初始化
     */
    @Override
    protected void initComponents() {
        LogUtil.log("");
        // Views are set up first and the network service is created next; both must exist before
        // loadData issues any request.
        initViewState();
        createService();
        initEvents();
    }

    @Override
    protected void initEvents() {
        LogUtil.log("");

    }

    @Override
    protected void onResume()
    {
        super.onResume();
    }

    /** 首先读取本地缓存，无传入数据时请求网络 */
    protected void loadData(){

        LogUtil.log("");
        // Must run first, because it sets queryData from the appOid extra, which requestDetail
        // uses when no detail came with the intent.
        loadCachedCheckInfo();
        // A detail passed by the caller skips the network request entirely.
        detailData = (MaintAppsData)getIntent().getSerializableExtra("BUNDLE_DATE");
        if (detailData == null)
        {
            requestDetail();
        }
        else
        {
            bindDetail();
        }
    }

    /**
     *  获取本地缓存的验车信息
     */
    @Override
    protected void loadCachedCheckInfo()
    {
        LogUtil.log("");
        queryData = getIntent().getIntExtra("appOid", 0);
        // The cache is keyed by the appOid as a string, so appOid 1234 uses key "1234" and each
        // application keeps its own cached check.
        cache = new CacheUtil<> (MaintAppsCheckInfoData.class, queryData + "");
        checkInfo = cache.get();
        LogUtil.log("mcachedata = " + new Gson().toJson(checkInfo).toString());
    }

    /** 初始化各个模块内容 */
    @Override
    protected void bindDetail() {
        LogUtil.log("");
        statusManager.setMaintData((MaintAppsData)detailData);
        flowManager.setFlowData((MaintAppsData) detailData);
        // Guards against a failed fetch, where handleDetailResult set detailData to null. In that
        // case the screen stays as initViewState left it.
        if(detailData == null || !(detailData instanceof MaintAppsData)) return;
        apply_myPartView.initPictureCtrl(this, false);
        supplier_myPartView.initPictureCtrl(this, false);

        // Applicant photos always show; supplier photos show only when a quotation task exists.
        apply_myPartView.addPictures(((MaintAppsData)detailData).getVehiclePhotos());
        //-- note 如果车库提交了报价 才显示
        if(((MaintAppsData)detailData).getQuotTask() != null)
            supplier_myPartView.addPictures(((MaintAppsData) detailData).getQuotTask().getQuotationPhotos());

        // Positions matter to setContentValue. Index 7 holds the remark, which the next check
        // replaces with a placeholder when it is null or empty.
        String[] apply = new String[] {
                ((MaintAppsData)detailData).getDriverName(),
                ((MaintAppsData)detailData).getPhone(),
                ((MaintAppsData)detailData).getPlateNum(),
                ((MaintAppsData)detailData).getVehicleColor(),
                ((MaintAppsData)detailData).getVehicleModel(),
                TextUtil.join(((MaintAppsData)detailData).getServiceItems()),
                TextDateUtil.formatShortDateTime(((MaintAppsData)detailData).getServiceTimestamp()),
                ((MaintAppsData)detailData).getRemark(),
        };

        if(apply[7] == null || apply[7].length() == 0)
            apply[7] = "无 ";

        apply_myPartView.setContentValue(apply);
        apply_myPartView.setPictureEnabled(false);
        apply_myPartView.setContentValueAt(-1, 7);

        /** 显示 报价信息
         */
        if(StateUtil.isClosedStatus(((MaintAppsData)detailData).getAppState()) && ((MaintAppsData) detailData).getQuotTask() != null){
            String[] supplier = new String[4];

            supplier[0] = ((MaintAppsData)detailData).getQuotTask().getMaintName();
            supplier[1] = ((MaintAppsData)detailData).getQuotTask().getPhone();
            if(((MaintAppsData)detailData).getQuotTask().getServiceLocation() != null){
                supplier[2]= (((MaintAppsData)detailData).getQuotTask().getServiceLocation().getLocationName());
            }
            else supplier[2] = null;
            supplier[3] = "" + ((MaintAppsData)detailData).getQuotTask().getQuotation();

            supplier_myPartView.setContentValue(supplier);
            supplier_myPartView.setVisibility(View.VISIBLE);
            supplier_myPartView.setPictureEnabled(false);
            supplier_myPartView.setContentValueAt(3, -1);
        }
        else supplier_myPartView.setVisibility(View.GONE);

        // States 9 and above show the check section. For example, state 9 with no uploaded check
        // photos takes the editable branch, while state 9 with photos, or any higher state, takes
        // the read-only branch.
        if(((MaintAppsData)detailData).getAppState() >= 9){
            check_my_part.setVisibility(View.VISIBLE);

            // 未上传过验车信息 可编辑
            if(((MaintAppsData)detailData).getAppState() == 9
                    && (((MaintAppsData)detailData).getCheckInfo() == null
                    || ((MaintAppsData)detailData).getCheckInfo().getCheckCarPhotos() == null
                    || ((MaintAppsData)detailData).getCheckInfo().getCheckCarPhotos().size() == 0)){
                // The control is reused if bindDetail runs again, so it is not built twice. The
                // true argument makes it editable.
                if(pictureCtrl == null)
                    pictureCtrl = new SupplierPictureCtrl(this, check_carImage_layout, getLayoutInflater(), true);
                pictureCtrl.setTitle("验车照片");
                pictureCtrl.setSubtitle("(必填)");
                pictureCtrl.setMaxCount(5);
                // On each photo change the callback stores the list and sets the comment to its
                // own text. That fires the comment's text-change listeners, so the submit state is
                // checked again even though the text did not change.
                pictureCtrl.setOnStateChangeListener(new SupplierPictureCtrl$OnStateChangeListener() {
                    @Override
                    public void onStateChanged(boolean isFinish, List<ImgData> datas) {
                        LogUtil.log(datas.size() + "  is finish " + isFinish);
                        pictures = datas;
                        check_comment.setText(check_comment.getText().toString());
                    }
                });
                // 填写验车信息 并提交操作
                titleBar.setModes(TitleBar.LEFT_MODE.RETURN, TitleBar.RIGHT_MODE.SUBMIT);
                titleBar.leftContainer.setOnClickListener(backClickListener);
                titleBar.rightText.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // Submitting waits until every chosen photo has finished uploading, then
                        // sends the list from the last state callback.
                        if (pictureCtrl.isAllUploaded())
                            submitCheckInfo(pictures);
                        else {
                            ToastUtil.show(MaintDetailActivity.this, "图片上传尚未完成，请稍后提交");
                        }
                    }
                });
                // The submit text switches between the two colours according to isInputValid,
                // which is checked against the comment and garage fields.
                ViewUtil.bindTextViews(titleBar.rightText, getResources().getColor(R.color.custom_orange),
                        getResources().getColor(R.color.custom_orange_transparent), new ViewUtil.Checker() {
                            @Override
                            public boolean check() {
                                return isInputValid();
                            }
                        }, check_comment, check_garage);

                // The cached draft is offered only when one exists and the screen was opened from
                // the navigation page. showRestoreDialog also turns caching off until the user
                // answers.
                if(checkInfo != null && fromNavigation)
                    showRestoreDialog();
            }
            else{
                // Read-only branch: the check was already uploaded or the state is past 9, so the
                // inputs, arrows and submit action are all disabled.
                if(pictureCtrl == null)
                    pictureCtrl = new SupplierPictureCtrl(this, check_carImage_layout, getLayoutInflater(), false);

                pictureCtrl.setEditable(false);
                pictureCtrl.setTitle("验车照片");
                pictureCtrl.setSubtitleVisible(false);

                check_comment_arrow.setVisibility(View.GONE);
                check_garage_arrow.setVisibility(View.GONE);

                check_comment.setEnabled(false);
                check_comment.setFocusable(false);
                check_garage.setEnabled(false);
                check_garage.setFocusable(false);

                titleBar.setModes(TitleBar.LEFT_MODE.RETURN, TitleBar.RIGHT_MODE.NONE);
                titleBar.leftContainer.setOnClickListener(backClickListener);
                titleBar.rightContainer.setOnClickListener(null);

                // 上传服务器了
                if(((MaintAppsData)detailData).getCheckInfo() != null
                        && !TextUtils.isEmpty(((MaintAppsData)detailData).getCheckInfo().getInstruction()))
                    check_comment.setText(((MaintAppsData)detailData).getCheckInfo().getInstruction());
                else
                    check_comment.setHint("无 ");

                // The server's garage value replaces the parkName set in onCreate.
                if(((MaintAppsData)detailData).getCheckInfo() != null)
                    check_garage.setText(((MaintAppsData) detailData).getCheckInfo().getGarage());
            }
        }
        else
            check_my_part.setVisibility(View.GONE);
        // State 8 shows the button that opens navigation; its click handler is set in
        // initViewState.
        if(((MaintAppsData)detailData).getAppState() == 8)
        {
                rl_btn.setVisibility(View.VISIBLE);
                btn.setText("前往修车");
        }
        // 未从导航页进入且未上传验车照片时 跳转导航页
        else if(((MaintAppsData)detailData).getAppState() == 9)
        {
            // From the navigation page, state 9 leaves the button with the visibility
            // initViewState gave it. Otherwise, with no uploaded photos, the user is sent to
            // navigation and this screen closes; the return skips adding photos to a control that
            // is about to be destroyed.
            if(!fromNavigation && (((MaintAppsData)detailData).getCheckInfo() == null
                    || ((MaintAppsData)detailData).getCheckInfo().getCheckCarPhotos() == null
                    || ((MaintAppsData)detailData).getCheckInfo().getCheckCarPhotos().size() == 0))
            {
                openNavigation();
                finish();
                return;
            }
        }
        else rl_btn.setVisibility(View.GONE);


        // 将已经上传的验车图片添加
        if(((MaintAppsData)detailData).getCheckInfo() != null
                && ((MaintAppsData) detailData).getCheckInfo().getCheckCarPhotos() != null
                && pictureCtrl != null)
            pictureCtrl.addImages(((MaintAppsData) detailData).getCheckInfo().getCheckCarPhotos());
    }

    /** 是否可以提交 */
    final boolean isInputValid() {
        // Input is valid when the comment is non-empty and there is at least one picture path; the
        // garage is not required. It is only called through the checker bound in the editable
        // branch, where pictureCtrl exists.
        return !(TextUtils.isEmpty(check_comment.getText().toString())
                || pictureCtrl.getPicPaths().size() == 0);
    }

    /**
     *  提交验车信息
     */
    private void submitCheckInfo(List<ImgData> pictures){
        // The check is built before validation but is kept only if every check passes.
        MaintAppsCheckInfoData resultTemp = new MaintAppsCheckInfoData();

        resultTemp.setUserOid(UserInfoUtil.getInstance().getUserId());
        resultTemp.setInstruction(check_comment.getText().toString());
        resultTemp.setGarage(check_garage.getText().toString());
        resultTemp.setCheckCarPhotos(pictures);

        // Checks run in order and stop at the first failure with a toast: empty comment, comment
        // over 100 characters after trimming, garage over 16 characters after trimming, and no
        // photos. For example, a 17-character garage name is rejected even when the comment is
        // valid.
        if(TextUtils.isEmpty(check_comment.getText().toString())){
            ToastUtil.show(this, "验车说明不能为空");
            return;
        }
        if(check_comment.getText().toString().trim().length() > 100){
            ToastUtil.show(this, "请将验车说明的文字长度控制在100字范围以内");
            return;
        }
        // 必填不验证
        if(TextUtils.isEmpty(check_garage.getText().toString()));
        if(check_garage.getText().toString().trim().length() > 16){
            ToastUtil.show(this, "请将车库信息的文字长度控制在16字以内");
            return;
        }
        if(resultTemp.getCheckCarPhotos() == null || resultTemp.getCheckCarPhotos().size() == 0){
            ToastUtil.show(this, "请上传验车照片");
            return;
        }

        /** 缓存数据 */
        checkInfo = resultTemp;
        LogUtil.log("缓存数据");

        // At this point checkInfo holds the submitted check, so onDestroy caches it if shouldCache
        // is set.
        Integer appOid  = ((MaintAppsData) detailData).getAppOid();
        LogUtil.log("jsx== 上传 验车 信息" + new Gson().toJson(resultTemp).toString());
        // The request runs on the io scheduler and results arrive on the main thread, so the
        // callbacks below can touch views and finish the activity.
        netService.submitCheckInfo(appOid, resultTemp)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .map(new YvmErrorFunction<CommonRespData>(this))
                .subscribe(new YvmSubscriber<CommonRespData>(this) {
                    @Override
                    public void onNext(CommonRespData appsState) {
                        handleSubmitResult(appsState);
                    }

                    @Override
                    public void onStart() {
                        super.onStart();
                        // Once a submit starts, onDestroy writes checkInfo to the cache whatever
                        // the outcome.
                        shouldCache = true;
                    }

                    @Override
                    public void onCompleted() {}

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        LogUtil.log("onError = " + e.getMessage());
                        NetUtil.handleError(e, MaintDetailActivity.this, new NetUtil.OnErrorHandler() {
                            @Override
                            public boolean onConnectFailed() {
                                // A failed connection or a timeout keeps the edit marked unsaved, so back
                                // shows the discard dialog. HTTP errors leave the flag as it was.
                                hasUnsavedEdit = true;
                                return true;
                            }

                            @Override
                            public boolean onTimeout() {
                                hasUnsavedEdit = true;
                                return true;
                            }

                            @Override
                            public boolean onHttpError() {
                                return true;
                            }
                        });
                    }

                    public void handleSubmitResult(CommonRespData data){
                        super.onNext(data);
                        LogUtil.log("on next = " + new Gson().toJson(data).toString());
                        // Submit counts as a success when errCode is 0, whereas the detail request
                        // counts a null errCode as success. On success the navigation screen is
                        // closed and its static current reference cleared, if it is still set, and
                        // then this screen finishes.
                        if (data != null && data.getErrCode() == 0){
                            LogUtil.log("验车信息上传成功");
                            hasUnsavedEdit = false;
                            if(MaintDetailNavigationActivity.current != null){
                                MaintDetailNavigationActivity.current.finish();
                                MaintDetailNavigationActivity.current = null;
                            }
                            finish();
                        }
                        else
                        {
                            // On failure the screen stays open, so the check can be sent again.
                            ToastUtil.show(MaintDetailActivity.this, "验车信息上传失败");
                        }
                    }
                });
    }

    /** 根据appOid 请求维修详情 */
    @Override
    protected void requestDetail() {
        LogUtil.log("");
        LogUtil.log("this.queryData = " + new Gson().toJson(queryData).toString());

        // queryData holds the appOid that loadCachedCheckInfo set.
        netService.getMaintenanceDetail((Integer) queryData)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .map(new YvmErrorFunction<MaintAppsData>(this))
                .subscribe(new YvmSubscriber<MaintAppsData>(this) {
                    @Override
                    public void onNext(MaintAppsData maintAppsData) {
                        handleDetailResult(maintAppsData);
                    }

                    @Override
                    public void onCompleted() {
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        LogUtil.log("onError = " + e.getMessage());
                        NetUtil.handleError(e, MaintDetailActivity.this);
                    }

                    public void handleDetailResult(MaintAppsData data) {
                        super.onNext(data);
                        LogUtil.log("on next = " + new Gson().toJson(data).toString());
                        // A reply that is null or has an error code clears detailData. bindDetail
                        // is still called and returns at its null guard after passing the value to
                        // the managers.
                        if (data != null && data.getErrCode() == null) {
                            LogUtil.log("");
                            detailData = data;
                        }
                        else
                            detailData = null;
                        bindDetail();
                    }
                });
    }

    /**
     * 初始化控件状态;
     */
    @Override
    protected void initViewState() {
        // Focus goes to the title bar so the edit fields do not start focused.
        titleBar.titleView.setText("我的维修详情");
        titleBar.setFocusable(true);
        titleBar.setFocusableInTouchMode(true);
        titleBar.requestFocus();
        // The default is return only, with no submit; bindDetail switches to submit in the
        // editable branch.
        titleBar.setModes(TitleBar.LEFT_MODE.RETURN, TitleBar.RIGHT_MODE.NONE);
        titleBar.leftContainer.setOnClickListener(backClickListener);

        statusManager = new StatusManager(ll_state);
        flowManager = new FlowManager(this, lv_flow);

        // These are the starting visibilities; bindDetail shows the other sections according to
        // the state.
        apply_myPartView.setVisibility (View.VISIBLE);
        supplier_myPartView.setVisibility (View.GONE);
        check_my_part.setVisibility (View.GONE);

        rl_btn.setVisibility (View.GONE);

        // The state-8 button opens navigation and closes this screen.
        btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                openNavigation();
                finish();
            }
        });
    }

    final void openNavigation(){

        Intent intent = new Intent(MaintDetailActivity.this, MaintDetailNavigationActivity.class);
        MaintAppActionData data = new MaintAppActionData();

        // Nothing starts when the detail, its quotation task or the service location is missing.
        // Both callers still finish this screen in that case.
        if(detailData == null || !(detailData instanceof MaintAppsData)) return;

        MaintAppsData appsData = (MaintAppsData)detailData;
        if(appsData.getQuotTask() == null ||
                appsData.getQuotTask().getServiceLocation() == null)
            return;
        Double longitude = appsData.getQuotTask().getServiceLocation().getLongitude();
        Double latitude = appsData.getQuotTask().getServiceLocation().getLatitude();

        // Missing coordinates fall back to fixed values, so the longitude and latitude extras are
        // always set.
        if(longitude == null) longitude = 114.0;
        if(latitude == null) latitude = 30.0;
        LogUtil.log("longitude = " + longitude);
        LogUtil.log("latitude = " + latitude);
        intent.putExtra("longitude", longitude);
        intent.putExtra("latitude", latitude);
        intent.putExtra("locationName", appsData.getQuotTask().getServiceLocation().getLocationName());

        intent.putExtra("MaintAppActionData", data);
        intent.putExtra("appOid", appsData.getAppOid());
        data.setUserOid(appsData.getUserOid());
        startActivity(intent);
    }

    /**
     * 创建网络接口
     */
    @Override
    protected void createService() {
        netService = NetUtil.getRetrofit().create(NetService.class);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Results are forwarded only on RESULT_OK, and only once bindDetail has created the
        // picture control.
        if(resultCode == Activity.RESULT_OK && pictureCtrl != null) {
            pictureCtrl.onActivityResult(requestCode, resultCode, data);
        }
    }

    final void restoreCache()
    {
        // Fills the fields and photos from the cached check. It is called only from the restore
        // dialog, which appears only in the editable branch, so pictureCtrl already exists.
        if(checkInfo != null)
        {
            check_comment.setText(checkInfo.getInstruction());
            check_garage.setText(checkInfo.getGarage());
            pictureCtrl.addImages(checkInfo.getCheckCarPhotos());
        }
    }

    /**
     * Shown on back when there are unsaved edits. The save button sets hasUnsavedEdit to true and
     * the discard button sets it to false; both then finish, and onDestroy passes the flag to
     * cache.put when shouldCache is set.
     */
    private void showDiscardDialog(){
        final NetErrorDialog.ErrorDialog dialog = new NetErrorDialog.ErrorDialog(this);
        dialog.closeButton.setVisibility(View.VISIBLE);
        dialog.divider.setVisibility(View.VISIBLE);
        dialog.confirmButton.setText("确定");
        dialog.confirmButton.setText("保存");
        dialog.closeButton.setText("放弃");
        dialog.setMessage("是否放弃此次编辑?");
        dialog.confirmButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v){
                hasUnsavedEdit = true;
                dialog.dismiss();
                finish();
            }
        });
        dialog.closeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v){
                hasUnsavedEdit = false;
                dialog.dismiss();
                finish();
            }
        });
        dialog.show();
    }

    private void showRestoreDialog(){
        // Caching stays off while the question is open. Confirming restores the draft and leaves
        // caching off; cancelling turns caching back on and clears hasUnsavedEdit.
        shouldCache = false;
        final NetErrorDialog.ErrorDialog dialog = new NetErrorDialog.ErrorDialog(this);
        dialog.closeButton.setVisibility(View.VISIBLE);
        dialog.divider.setVisibility(View.VISIBLE);
        dialog.confirmButton.setText("确定");
        dialog.closeButton.setText("取消");
        dialog.setMessage("加载上次未提交的申请单?");
        dialog.confirmButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v){
                restoreCache();
                dialog.dismiss();
            }
        });
        dialog.closeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v){
                shouldCache = true;
                hasUnsavedEdit = false;
                dialog.dismiss();
            }
        });
        dialog.show();
    }

    @Override
    protected void onDestroy()
    {
        super.onDestroy();
        // The cache is written only after a submit has started or the restore has been declined,
        // and only once loadCachedCheckInfo has created it.
        if(shouldCache && cache != null)
            cache.put(checkInfo, hasUnsavedEdit);
    }

    /**
     * The title bar's back action goes through onBackPressed, so it gets the same discard check as
     * the system back key.
     */
    private View.OnClickListener backClickListener = new View.OnClickListener(){
        @Override
        public void onClick(View v) {
            onBackPressed();
        }
    };
    @Override
    public void onBackPressed() {
        // hasUnsavedEdit becomes true only after a failed connection or a timeout on submit, or
        // when save is chosen in the discard dialog.
        if(hasUnsavedEdit)
            showDiscardDialog();
        else
            finish();
    }



}
