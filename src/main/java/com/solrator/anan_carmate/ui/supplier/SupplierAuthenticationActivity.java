/*
 * Runs a form where a supplier fills in or views a qualification application and sends it to the
 * server. onCreate binds views, builds the service-item picker dialog and five picture controls.
 * It then either loads an existing application, when the intent carries extras, or offers to
 * restore a locally cached draft, and finally fetches the selectable service items and locations.
 * Text watchers, picture callbacks and activity results all write into the shared qulifAppData.
 * The field state drives the submit button: an application from the server is shown read-only
 * (state 1), one click turns editing on (state 2), and a later click validates, waits for uploads
 * and submits; hasUnsavedChanges decides whether leaving asks to save a draft.
 */
package com.solrator.anan_carmate.ui.supplier;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.solrator.anan_carmate.R;
import com.solrator.anan_carmate.bean.CommonRespData;
import com.solrator.anan_carmate.bean.ImgData;
import com.solrator.anan_carmate.bean.QulifAppData;
import com.solrator.anan_carmate.bean.ServiceItemData;
import com.solrator.anan_carmate.bean.ServiceLocationData;
import com.solrator.anan_carmate.myviews.RejectDialog;
import com.solrator.anan_carmate.net.NetErrorDialog;
import com.solrator.anan_carmate.net.NetService;
import com.solrator.anan_carmate.net.NetUtil;
import com.solrator.anan_carmate.net.YvmErrorFunction;
import com.solrator.anan_carmate.net.YvmSubscriber;
import com.solrator.anan_carmate.ui.activity.ApplyCarChooseMapActivity;
import com.solrator.anan_carmate.utils.CacheUtil;
import com.solrator.anan_carmate.utils.LogUtil;
import com.solrator.anan_carmate.utils.ToastUtil;
import com.solrator.anan_carmate.utils.UserInfoUtil;
import com.solrator.anan_carmate.utils.ViewUtil;
import com.nornenia.City;
import com.nornenia.CitySelectorActivity;
import com.google.gson.Gson;
import com.jakewharton.rxbinding.view.RxView;
import com.jakewharton.rxbinding.widget.RxTextView;
import com.jakewharton.rxbinding.widget.TextViewAfterTextChangeEvent;

import java.util.ArrayList;
import java.util.List;

import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.schedulers.Schedulers;

public class SupplierAuthenticationActivity extends Activity {
    /**
     * Request codes passed to startActivityForResult and matched again in onActivityResult. The
     * same value 3002 is also set as the map intent's flags.
     */
    private static final int REQ_MAP = 3002;
    private static final int REQ_CITY = 100;
    private static final int REQ_LOCATION = 1111;
    /**
     * Parts of the bottom service-item dialog built in initViews. serviceListView's tag holds the
     * List<ServiceItemData> the picker shows; it is set by loadServiceItems, restoreCache and
     * showSupplierInfo and read back by the dialog handlers.
     */
    ServiceCotentAdpter serviceAdapter;
    ListView serviceListView;
    Button confirmButton;

    @Bind(R.id.im_back)
    ImageView backImage;
    @Bind(R.id.supplier_layout_name)
    LinearLayout nameLayout;
    @Bind(R.id.supplier_name_tv)
    TextView nameText;
    @Bind(R.id.supplier_layout_address)
    LinearLayout addressLayout;
    @Bind(R.id.supplier_address_tv)
    TextView addressText;
    @Bind(R.id.supplier_phone_tv)
    EditText phoneEdit;
    @Bind(R.id.supplier_code_tv)
    EditText codeEdit;
    @Bind(R.id.supplier_layout_service_scope)
    LinearLayout scopeLayout;
    @Bind(R.id.supplier_layout_service_content)
    LinearLayout contentLayout;
    @Bind(R.id.supplier_service_content_tv)
    TextView contentText;
    @Bind(R.id.supplier_service_scope_tv)
    TextView scopeText;
    @Bind(R.id.supplier_authentication_submit)
    TextView submitButton;
    @Bind(R.id.supplier_service_network_tv)
    TextView networkText;
    @Bind(R.id.authentication_info_status)
    LinearLayout statusLayout;
    @Bind(R.id.supplier_authentication_info_tv_status)
    TextView statusText;
    @Bind(R.id.snackbar_layout)
    LinearLayout snackbarLayout;

    @Bind(R.id.im_right_name)
    View nameArrow;
    @Bind(R.id.im_right_address)
    View addressArrow;
    @Bind(R.id.im_right_phone)
    View phoneArrow;
    @Bind(R.id.im_right_group)
    View groupArrow;
    @Bind(R.id.im_right_city)
    View cityArrow;
    @Bind(R.id.im_right_service)
    View serviceArrow;
    @Bind(R.id.im_right_servicecity)
    View serviceCityArrow;

    /**
     * Also taken from the dialog layout in initViews rather than through ButterKnife, so they are
     * null until initViews has run.
     */
    RejectDialog serviceDialog;
    ImageView closeButton;
    LinearLayout selectAllLayout;
    RadioButton selectAllCheck;

    /**
     * Five upload controls, one per required document. Each reports its image list through a
     * callback that copies the list into the matching field below and into qulifAppData.
     */
    private SupplierPictureCtrl businessLicenseCtrl;
    private SupplierPictureCtrl orgCodeCtrl;
    private SupplierPictureCtrl taxRegsCtrl;
    private SupplierPictureCtrl identityCtrl;
    private SupplierPictureCtrl qualifCtrl;

    /**
     * Screen mode. 0 is a fresh form; loadDetail briefly sets 4 before showSupplierInfo sets 1
     * (read-only); a submit click in state 1 moves to 2 (editing). The service item and location
     * lookups only fill the form while it is 0.
     */
    int state = 0;

    private NetService netService;
    /**
     * Draft storage: cache reads and writes a QulifAppData. cachedQulifApp is the draft read at
     * start and is set to null once the user declines it.
     */
    private CacheUtil<QulifAppData> cache;
    QulifAppData cachedQulifApp;
    /**
     * Latest lists reported by each picture control. buildSubmitData copies them into
     * qulifAppData, so a control that never reported hands null to its setter.
     */
    List<ImgData> businessLicenseImgs;
    List<ImgData> orgCodeImgs;
    List<ImgData> taxRegsImgs;
    List<ImgData> identityImgs;
    List<ImgData> qualifImgs;

    /**
     * The application being edited and sent. Most handlers write into it as the user changes the
     * form, and loadDetail or restoreCache replace it wholesale.
     */
    QulifAppData qulifAppData = new QulifAppData();
    List<ServiceLocationData> serviceLocations = new ArrayList<>();
    /**
     * Set to true only when a submit fails to connect or times out, and back to false on success.
     * While true, back navigation asks whether to save a draft instead of closing.
     */
    boolean hasUnsavedChanges = false;
    List<ServiceItemData> serviceItems = new ArrayList<>();
    private List<String> serviceRanges = new ArrayList<>();

    /**
     * Application id from the intent extras. It stays 0 otherwise, and buildSubmitData only sends
     * it when it is positive.
     */
    private int appOid;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_supplier_authentication_new);
        // Binding must come before initViews and bindTextViews, because both read the bound
        // fields.
        ButterKnife.bind(this);

        netService = NetUtil.getRetrofit().create(NetService.class);

        // The draft is read before the extras branch below, since showLoadCacheDialog only appears
        // when a draft exists.
        cache = new CacheUtil<>(QulifAppData.class);
        cachedQulifApp = cache.get();

        initViews();
        // isInputValid looks at every form text view and all five picture controls, not only the
        // three text views listed here.
        ViewUtil.bindTextViews(submitButton, getResources().getColor(R.color.textColorWhite), getResources()
                .getColor(R.color.buttonColorSelector), new ViewUtil.Checker() {
            @Override
            public boolean check() {
                return isInputValid();
            }
        }, nameText, phoneEdit, codeEdit);

        // Extras mean an existing application, and groupCode and appOid fetch it from the server.
        // Without extras the user may restore a cached draft. getInt gives 0 when appOid is
        // missing.
        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            String groupCode = bundle.getString("groupCode");
            appOid = bundle.getInt("appOid");
            loadDetail(groupCode, appOid);
        } else {
            showLoadCacheDialog();
        }
        // Both lookups start before the cache dialog is answered. While cachedQulifApp is set,
        // their results leave the form fields alone, which is why declining the draft calls them
        // again.
        loadServiceItems();
        loadServiceLocations();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Setting phoneEdit to its own text fires its text-change subscribers again, including
        // syncPhoneText. phoneEdit is also one of the views handed to ViewUtil.bindTextViews.
        phoneEdit.setText(phoneEdit.getText().toString());
    }

    /**
     * Copies the cached draft into qulifAppData and the views, part by part. Any part that is null
     * or empty is skipped, so whatever is already on screen for it remains.
     */
    final void restoreCache() {
        qulifAppData = cachedQulifApp;
        LogUtil.d("发现缓存");
        if (qulifAppData.getName() != null) {
            nameText.setText("" + qulifAppData.getName());
        }
        if (qulifAppData.getAddr() != null) {
            addressText.setText("" + qulifAppData.getAddr());
        }
        if (qulifAppData.getPhone() != null) {
            phoneEdit.setText("" + qulifAppData.getPhone());
        }
        // Groups are joined with commas, and a list whose first entry is empty counts as no
        // groups. Example: ["A","B"] builds "A,B,", then the last character is cut, giving "A,B".
        if (qulifAppData.getGroups() != null && qulifAppData.getGroups().size() > 0 && !qulifAppData.getGroups().get(0).equals("")) {
            StringBuffer groupTmp = new StringBuffer();
            for (int i = 0; i < qulifAppData.getGroups().size(); i++) {
                groupTmp.append(qulifAppData.getGroups().get(i)).append(",");
            }
            String v = groupTmp.toString();
            if (groupTmp.toString().length() > 1) {
                v = groupTmp.substring(0, groupTmp.length() - 1);
            }
            codeEdit.setText(v);
        }

        if (qulifAppData.getServiceRanges() != null && qulifAppData.getServiceRanges().size() > 0) {
            serviceRanges = qulifAppData.getServiceRanges();
            showServiceRanges(serviceRanges);
        }

        if (qulifAppData.getServiceItems() != null && qulifAppData.getServiceItems().size() > 0) {
            serviceItems = qulifAppData.getServiceItems();
            // The tag is what the service dialog shows, so setting it keeps the picker in line
            // with the summary text.
            serviceListView.setTag(serviceItems);
            showServiceItems(serviceItems);
        }

        if (qulifAppData.getServiceLocations() != null && qulifAppData.getServiceLocations().size() > 0) {
            serviceLocations = qulifAppData.getServiceLocations();
            showServiceLocations(serviceLocations);
        }

        if (qulifAppData.getBusinessLicense() != null) {
            businessLicenseCtrl.addImages(qulifAppData.getBusinessLicense());
        }
        if (qulifAppData.getOrgCodeLicense() != null) {
            orgCodeCtrl.addImages(qulifAppData.getOrgCodeLicense());
        }
        if (qulifAppData.getTaxRegsLicense() != null) {
            taxRegsCtrl.addImages(qulifAppData.getTaxRegsLicense());
        }
        if (qulifAppData.getIndentityLicense() != null) {
            identityCtrl.addImages(qulifAppData.getIndentityLicense());
        }
        if (qulifAppData.getQualifCertificate() != null) {
            qualifCtrl.addImages(qulifAppData.getQualifCertificate());
        }
    }

    /**
     * Fetches one application by appOid and groupCode. Only a response with a null errCode
     * replaces qulifAppData and switches to read-only display. Errors go through YvmSubscriber's
     * handler and are logged.
     */
    private void loadDetail(String groupCode, Integer appOid) {
        netService.getSupplierDetailQulificationInfo(appOid, groupCode).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .map(new YvmErrorFunction<QulifAppData>(this)).subscribe(new YvmSubscriber<QulifAppData>(this) {
            @Override
            public void onCompleted() {
            }

            @Override
            public void onError(Throwable e) {
                super.onError(e);
                LogUtil.d("onError" + e.toString());
            }

            @Override
            public void onNext(QulifAppData qulifAppData) {
                super.onNext(qulifAppData);
                LogUtil.d("OnNext" + new Gson().toJson(qulifAppData));
                if (qulifAppData != null) {
                    if (qulifAppData.getErrCode() == null) {
                        LogUtil.d("OnNext 回掉供应商认证信息成功");
                        // state becomes 4 here and is set to 1 straight away by showSupplierInfo.
                        SupplierAuthenticationActivity.this.qulifAppData = qulifAppData;
                        state = 4;
                        showSupplierInfo();
                    }
                }
            }
        });
    }



    /**
     * Renders a server application read-only and puts the screen into state 1, so the next submit
     * click turns editing on. The status label depends on getQulifState: 1, 2 and 3 each get their
     * own text, 2 also hides the submit button, and any other value leaves the label as it was.
     */
    final void showSupplierInfo() {
        setReadOnly();
        statusLayout.setVisibility(View.VISIBLE);
        switch (qulifAppData.getQulifState()) {
            case 1:
                statusText.setText("审核中");
                break;
            case 2:
                statusText.setText("已通过");
                submitButton.setVisibility(View.GONE);
                break;
            case 3:
                statusText.setText("已驳回");
                break;
        }
        // The button text is set even in qualification state 2, where the button has just been
        // hidden.
        submitButton.setText("修改");
        state = 1;
        LogUtil.d("in showSupplierInfo");
        nameText.setText("" + qulifAppData.getName());
        LogUtil.d("in showSupplierInfo");
        addressText.setText("" + qulifAppData.getAddr());
        LogUtil.d("in showSupplierInfo");
        phoneEdit.setText("" + qulifAppData.getPhone());

        LogUtil.d("in showSupplierInfo");
        StringBuffer groupTmp = new StringBuffer();
        // Same comma join as restoreCache but without its checks, so getGroups must be non-null
        // here.
        for (int i = 0; i < qulifAppData.getGroups().size(); i++) {
            groupTmp.append(qulifAppData.getGroups().get(i)).append(",");
        }
        String v = groupTmp.toString();
        if (groupTmp.toString().length() > 1) {
            v = groupTmp.substring(0, groupTmp.length() - 1);
        }
        codeEdit.setText(v);
        serviceRanges = qulifAppData.getServiceRanges();
        showServiceRanges(serviceRanges);
        serviceItems = qulifAppData.getServiceItems();
        serviceListView.setTag(serviceItems);
        showServiceItems(serviceItems);
        serviceLocations = qulifAppData.getServiceLocations();
        showServiceLocations(serviceLocations);
        businessLicenseCtrl.addImages(qulifAppData.getBusinessLicense());
        orgCodeCtrl.addImages(qulifAppData.getOrgCodeLicense());
        taxRegsCtrl.addImages(qulifAppData.getTaxRegsLicense());
        identityCtrl.addImages(qulifAppData.getIndentityLicense());
        qualifCtrl.addImages(qulifAppData.getQualifCertificate());
        setReadOnly();
    }


    /**
     * Disables every input the user can change and hides the arrow hints and picture subtitles. A
     * disabled view does not deliver clicks, so the RxView handlers from initViews that open the
     * map, city, service and location pickers stop firing.
     */
    private void setReadOnly() {
        nameLayout.findViewById(R.id.supplier_name_tv).setEnabled(false);
        addressLayout.setEnabled(false);
        phoneEdit.setEnabled(false);
        codeEdit.setEnabled(false);
        scopeLayout.setEnabled(false);
        contentLayout.setEnabled(false);
        networkText.setEnabled(false);

        businessLicenseCtrl.setEditable(false);
        orgCodeCtrl.setEditable(false);
        taxRegsCtrl.setEditable(false);
        identityCtrl.setEditable(false);
        qualifCtrl.setEditable(false);

        nameArrow.setVisibility(View.GONE);
        addressArrow.setVisibility(View.GONE);
        phoneArrow.setVisibility(View.GONE);
        groupArrow.setVisibility(View.GONE);
        cityArrow.setVisibility(View.GONE);
        serviceArrow.setVisibility(View.GONE);
        serviceCityArrow.setVisibility(View.GONE);
        businessLicenseCtrl.setSubtitleVisible(false);
        orgCodeCtrl.setSubtitleVisible(false);
        taxRegsCtrl.setSubtitleVisible(false);
        identityCtrl.setSubtitleVisible(false);
        qualifCtrl.setSubtitleVisible(false);
    }

    /**
     * Reverses setReadOnly for edit mode (state 2): it re-enables the same inputs and shows the
     * arrows. The picture subtitles stay hidden, as they do in setReadOnly.
     */
    final void setEditable() {
        nameLayout.findViewById(R.id.supplier_name_tv).setEnabled(true);
        addressLayout.setEnabled(true);
        phoneEdit.setEnabled(true);
        codeEdit.setEnabled(true);
        scopeLayout.setEnabled(true);
        contentLayout.setEnabled(true);
        networkText.setEnabled(true);

        businessLicenseCtrl.setEditable(true);
        orgCodeCtrl.setEditable(true);
        taxRegsCtrl.setEditable(true);
        identityCtrl.setEditable(true);
        qualifCtrl.setEditable(true);

        nameArrow.setVisibility(View.VISIBLE);
        addressArrow.setVisibility(View.VISIBLE);
        phoneArrow.setVisibility(View.VISIBLE);
        groupArrow.setVisibility(View.VISIBLE);
        cityArrow.setVisibility(View.VISIBLE);
        serviceArrow.setVisibility(View.VISIBLE);
        serviceCityArrow.setVisibility(View.VISIBLE);
        businessLicenseCtrl.setSubtitleVisible(false);
        orgCodeCtrl.setSubtitleVisible(false);
        taxRegsCtrl.setSubtitleVisible(false);
        identityCtrl.setSubtitleVisible(false);
        qualifCtrl.setSubtitleVisible(false);
    }

    /**
     * Builds the service-item dialog from its own layout and creates the five picture controls
     * over their sections of the activity layout. It then subscribes every click and text-change
     * handler. It must run after ButterKnife.bind and before anything shows the dialog or touches
     * a picture control.
     */
    private void initViews() {
        View view = getLayoutInflater().inflate(R.layout.layout_service_content_new, null, false);
        closeButton = (ImageView) view.findViewById(R.id.im_service_close);
        selectAllLayout = (LinearLayout) view.findViewById(R.id.layout_select_all);
        selectAllCheck = (RadioButton) view.findViewById(R.id.check_select_all);
        serviceListView = (ListView) view.findViewById(R.id.listview_contents);
        serviceAdapter = new ServiceCotentAdpter(SupplierAuthenticationActivity.this);
        serviceAdapter.setSelectAllButton(selectAllCheck);
        serviceListView.setAdapter(serviceAdapter);
        confirmButton = (Button) view.findViewById(R.id.btn_confirm);
        serviceDialog = new RejectDialog(this, R.style.BottomDialog, view);
        businessLicenseCtrl = new SupplierPictureCtrl(this, findViewById(R.id.supplier_layout_business), getLayoutInflater(), true);
        businessLicenseCtrl.setTitle("营业执照");
        // The first four documents are capped at two images each. The qualification control gets
        // no cap here and has its bottom area hidden instead.
        businessLicenseCtrl.setMaxCount(2);
        businessLicenseCtrl.setOnStateChangeListener(new SupplierPictureCtrl$OnStateChangeListener() {
            @Override
            public void onStateChanged(boolean isUploaded, List<ImgData> imgs) {
                LogUtil.d(imgs.size() + "  is finish " + isUploaded);
                businessLicenseImgs = imgs;
                SupplierAuthenticationActivity.this.qulifAppData.setBusinessLicense(businessLicenseImgs);
                // Re-setting phoneEdit to its own text fires its text-change subscribers, so a
                // picture change gets the same follow-up as a typed phone edit. The other four
                // callbacks do the same.
                SupplierAuthenticationActivity.this.phoneEdit.setText(SupplierAuthenticationActivity.this.phoneEdit.getText().toString());
            }
        });
        orgCodeCtrl = new SupplierPictureCtrl(this, findViewById(R.id.supplier_layout_org), getLayoutInflater(), true);
        orgCodeCtrl.setTitle("组织机构代码证");
        orgCodeCtrl.setMaxCount(2);
        orgCodeCtrl.setOnStateChangeListener(new SupplierPictureCtrl$OnStateChangeListener() {
            @Override
            public void onStateChanged(boolean isUploaded, List<ImgData> imgs) {
                LogUtil.d(imgs.size() + "  is finish " + isUploaded);
                orgCodeImgs = imgs;
                SupplierAuthenticationActivity.this.qulifAppData.setOrgCodeLicense(orgCodeImgs);
                SupplierAuthenticationActivity.this.phoneEdit.setText(SupplierAuthenticationActivity.this.phoneEdit.getText().toString());
            }
        });
        taxRegsCtrl = new SupplierPictureCtrl(this, findViewById(R.id.supplier_layout_tax), getLayoutInflater(), true);
        taxRegsCtrl.setTitle("税务登记证");
        taxRegsCtrl.setMaxCount(2);
        taxRegsCtrl.setOnStateChangeListener(new SupplierPictureCtrl$OnStateChangeListener() {
            @Override
            public void onStateChanged(boolean isUploaded, List<ImgData> imgs) {
                LogUtil.d(imgs.size() + "  is finish " + isUploaded);
                taxRegsImgs = imgs;
                SupplierAuthenticationActivity.this.qulifAppData.setTaxRegsLicense(taxRegsImgs);
                SupplierAuthenticationActivity.this.phoneEdit.setText(SupplierAuthenticationActivity.this.phoneEdit.getText().toString());
            }
        });
        identityCtrl = new SupplierPictureCtrl(this, findViewById(R.id.supplier_layout_identity), getLayoutInflater(), true);
        identityCtrl.setTitle("法人身份证");
        identityCtrl.setMaxCount(2);
        identityCtrl.setOnStateChangeListener(new SupplierPictureCtrl$OnStateChangeListener() {
            @Override
            public void onStateChanged(boolean isUploaded, List<ImgData> imgs) {
                LogUtil.d(imgs.size() + "  is finish " + isUploaded);
                identityImgs = imgs;
                SupplierAuthenticationActivity.this.qulifAppData.setIndentityLicense(identityImgs);
                SupplierAuthenticationActivity.this.phoneEdit.setText(SupplierAuthenticationActivity.this.phoneEdit.getText().toString());
            }
        });
        qualifCtrl = new SupplierPictureCtrl(this, findViewById(R.id.supplier_layout_qualif), getLayoutInflater(), true);
        qualifCtrl.setTitle("资质证明");
        qualifCtrl.setBottomVisible(false);
        qualifCtrl.setOnStateChangeListener(new SupplierPictureCtrl$OnStateChangeListener() {
            @Override
            public void onStateChanged(boolean isUploaded, List<ImgData> imgs) {
                LogUtil.d(imgs.size() + "  is finish " + isUploaded);
                qualifImgs = imgs;
                SupplierAuthenticationActivity.this.qulifAppData.setQualifCertificate(qualifImgs);
                SupplierAuthenticationActivity.this.phoneEdit.setText(SupplierAuthenticationActivity.this.phoneEdit.getText().toString());
            }
        });

        // Prefills the phone from the logged-in user. restoreCache or showSupplierInfo may
        // overwrite it later.
        phoneEdit.setText(UserInfoUtil.getInstance().getPhoneNumber());

        RxView.clicks(backImage).subscribe(new Action1<Void>() {
            @Override
            public void call(Void aVoid) {
                onBackClick(aVoid);
            }

            // Leaves without a prompt unless a submit has failed on connection or timeout.
            public void onBackClick(Void aVoid) {
                if (hasUnsavedChanges) {
                    showDiscardDialog();
                } else {
                    finish();
                }
            }
        });

        RxView.clicks(addressLayout).subscribe(new Action1<Void>() {
            @Override
            public void call(Void aVoid) {
                openMapChooser(aVoid);
            }

            public void openMapChooser(Void aVoid) {
                Intent intent_map = new Intent();
                // The current address text is passed to the map screen, whose answer comes back
                // under REQ_MAP in onActivityResult.
                intent_map.putExtra("CONTENT_STRING", addressText.getText().toString());
                intent_map.setClass(SupplierAuthenticationActivity.this, ApplyCarChooseMapActivity.class);
                intent_map.setFlags(3002);
                startActivityForResult(intent_map, REQ_MAP);
            }
        });

        RxView.clicks(scopeLayout).subscribe(new Action1<Void>() {
            @Override
            public void call(Void aVoid) {
                openCitySelector(aVoid);
            }

            public void openCitySelector(Void aVoid) {
                Intent i = new Intent(SupplierAuthenticationActivity.this, CitySelectorActivity.class);
                // Passes a new ArrayList holding the current ranges as "cities", so the selector
                // can start from them. When there are no ranges the extra is left out.
                if (qulifAppData != null && qulifAppData.getServiceRanges() != null) {
                    ArrayList<String> cities = new ArrayList<String>();
                    cities.addAll(qulifAppData.getServiceRanges());
                    i.putExtra("cities", cities);
                }
                startActivityForResult(i, REQ_CITY);
            }
        });

        RxView.clicks(contentLayout).subscribe(new Action1<Void>() {
            @Override
            public void call(Void aVoid) {
                showServiceDialog(aVoid);
            }

            public void showServiceDialog(Void aVoid) {
                // Shows the tag list and checks select-all only when every item is selected. An
                // empty list also leaves it checked, since the flag starts true. Without a tag,
                // the adapter keeps whatever items it already had.
                if (serviceListView.getTag() != null) {
                    List<ServiceItemData> temp = (List<ServiceItemData>) serviceListView.getTag();
                    serviceAdapter.setItems(temp);
                    boolean flag = true;
                    for (ServiceItemData data : temp) {
                        if (!data.getSelected()) {
                            flag = false;
                        }
                    }
                    selectAllCheck.setChecked(flag);
                }
                serviceAdapter.notifyDataSetChanged();
                Window window = serviceDialog.getWindow();
                window.getAttributes();
                window.setGravity(Gravity.BOTTOM | Gravity.LEFT);
                serviceDialog.show();
            }
        });
        RxView.clicks(closeButton).subscribe(new Action1<Void>() {
            @Override
            public void call(Void aVoid) {
                dismissServiceDialog(aVoid);
            }

            public void dismissServiceDialog(Void aVoid) {
                serviceDialog.dismiss();
            }
        });
        RxView.clicks(selectAllLayout).subscribe(new Action1<Void>() {
            @Override
            public void call(Void aVoid) {
                toggleSelectAll(aVoid);
            }

            public void toggleSelectAll(Void aVoid) {
                // Flips the radio button by hand and applies the new value to every item through
                // the adapter.
                if (selectAllCheck.isChecked()) {
                    selectAllCheck.setChecked(false);
                    serviceAdapter.setAllSelected(false);
                } else {
                    selectAllCheck.setChecked(true);
                    serviceAdapter.setAllSelected(true);
                }
            }
        });
        RxView.clicks(confirmButton).subscribe(new Action1<Void>() {
            @Override
            public void call(Void aVoid) {
                confirmServiceItems(aVoid);
            }

            // Takes the picker's list (the tag) as serviceItems and re-renders the summary.
            // Nothing is read back from serviceAdapter here.
            public void confirmServiceItems(Void aVoid) {
                serviceDialog.dismiss();
                if (serviceListView.getTag() != null) {
                    serviceItems = (List<ServiceItemData>) serviceListView.getTag();
                }
                showServiceItems(serviceItems);
                SupplierAuthenticationActivity.this.qulifAppData.setServiceItems(serviceItems);
                SupplierAuthenticationActivity.this.phoneEdit.setText(SupplierAuthenticationActivity.this.phoneEdit.getText().toString());
            }
        });

        RxView.clicks(submitButton).subscribe(new Action1<Void>() {
            @Override
            public void call(Void aVoid) {
                onSubmitOrEditClick(aVoid);
            }

            public void onSubmitOrEditClick(Void aVoid) {
                // In read-only mode (state 1), the first click only relabels the button and
                // switches to editing. In any other state the click submits.
                if (state == 1) {
                    SupplierAuthenticationActivity.this.submitButton.setText("保存");
                    state = 2;
                    SupplierAuthenticationActivity.this.setEditable();
                } else {
                    onSubmitClick();
                }
            }
        });
        RxView.clicks(networkText).subscribe(new Action1<Void>() {
            @Override
            public void call(Void aVoid) {
                openLocationChooser(aVoid);
            }

            public void openLocationChooser(Void aVoid) {
                Intent mIntent = new Intent(SupplierAuthenticationActivity.this, SupplierWebChooseActivity.class);
                // The cast requires serviceLocations to be an ArrayList at this point. The
                // picker's answer returns under REQ_LOCATION.
                mIntent.putExtra("locationList", (ArrayList) serviceLocations);
                startActivityForResult(mIntent, REQ_LOCATION);
            }
        });
        // These three watchers keep qulifAppData current as the user types, and that object is
        // what showDiscardDialog stores as the draft.
        RxTextView.afterTextChangeEvents(nameText).subscribe(new Action1<TextViewAfterTextChangeEvent>() {
            @Override
            public void call(TextViewAfterTextChangeEvent event) {
                syncNameText(event);
            }

            public void syncNameText(TextViewAfterTextChangeEvent event) {
                SupplierAuthenticationActivity.this.qulifAppData.setName(nameText.getText().toString().trim());
            }
        });

        RxTextView.afterTextChangeEvents(phoneEdit).subscribe(new Action1<TextViewAfterTextChangeEvent>() {
            @Override
            public void call(TextViewAfterTextChangeEvent event) {
                syncPhoneText(event);
            }

            public void syncPhoneText(TextViewAfterTextChangeEvent event) {
                SupplierAuthenticationActivity.this.qulifAppData.setPhone(phoneEdit.getText().toString().trim());
            }
        });
        RxTextView.afterTextChangeEvents(codeEdit).subscribe(new Action1<TextViewAfterTextChangeEvent>() {
            @Override
            public void call(TextViewAfterTextChangeEvent event) {
                syncGroupText(event);
            }

            public void syncGroupText(TextViewAfterTextChangeEvent event) {
                // Stores the whole trimmed text as a single entry. buildSubmitData later splits it
                // at commas, so "A,B" is one entry here and two at submit time.
                List<String> group = new ArrayList<String>();
                group.add(codeEdit.getText().toString().trim());
                SupplierAuthenticationActivity.this.qulifAppData.setGroups(group);
            }
        });

    }

    /**
     * Submits only when isInputValid passes. Otherwise nothing happens and no message is shown.
     */
    final void onSubmitClick() {
        if (isInputValid()) {
            checkPicturesAndSubmit();
        }
    }

    /**
     * Every control must report all of its images uploaded. If any reports otherwise, a toast is
     * shown, nothing is sent and the user has to click again.
     */
    private void checkPicturesAndSubmit() {
        if (businessLicenseCtrl.isAllUploaded() && orgCodeCtrl.isAllUploaded() && taxRegsCtrl.isAllUploaded()
        && identityCtrl.isAllUploaded() && qualifCtrl.isAllUploaded()) {
            submitAfterCheck();
        } else {
            ToastUtil.show(this, "正在上传图片");
        }
    }

    /**
     * qulifAppData is refreshed from the views and fields first, so the request carries the
     * current form.
     */
    private void submitAfterCheck() {
        buildSubmitData();
        submitToServer();
    }

    /**
     * True only when every text view is non-empty, the phone passes ViewUtil.isValidPhone, and
     * each of the five picture controls holds at least one picture path. The checks short-circuit,
     * so an empty name returns false before any picture control is asked.
     */
    final boolean isInputValid() {
        return !TextUtils.isEmpty(nameText.getText().toString())
                && !TextUtils.isEmpty(addressText.getText().toString())
                && !TextUtils.isEmpty(phoneEdit.getText().toString())
                && ViewUtil.isValidPhone((phoneEdit.getText().toString()))
                && !TextUtils.isEmpty(codeEdit.getText().toString())
                && !TextUtils.isEmpty(contentText.getText().toString())
                && !TextUtils.isEmpty(scopeText.getText().toString())
                && !TextUtils.isEmpty(networkText.getText().toString())
                && businessLicenseCtrl.getPicPaths().size() != 0
                && orgCodeCtrl.getPicPaths().size() != 0
                && taxRegsCtrl.getPicPaths().size() != 0
                && identityCtrl.getPicPaths().size() != 0
                && qualifCtrl.getPicPaths().size() != 0;
    }

    /**
     * Overwrites qulifAppData with the current views and the latest lists from the pickers and
     * picture callbacks. Values written earlier by the text watchers are replaced, not merged.
     */
    protected void buildSubmitData() {
        if (qulifAppData == null) {
            qulifAppData = new QulifAppData();
        }

        qulifAppData.setUserOid(UserInfoUtil.getInstance().getUserId());
        qulifAppData.setName(nameText.getText().toString().trim());
        qulifAppData.setPhone(phoneEdit.getText().toString().trim());
        qulifAppData.setAddr(addressText.getText().toString().trim());
        List<String> group = new ArrayList<>();
        // Example: "A, B ,C" is trimmed, split at commas and each part trimmed, giving
        // ["A","B","C"]. Text without a comma yields one entry.
        for (String g : codeEdit.getText().toString().trim().split(",")) {
            group.add(g.trim());
        }
        qulifAppData.setGroups(group);
        qulifAppData.setServiceRanges(serviceRanges);
        qulifAppData.setServiceItems(serviceItems);
        qulifAppData.setServiceLocations(serviceLocations);
        qulifAppData.setBusinessLicense(businessLicenseImgs);
        qulifAppData.setOrgCodeLicense(orgCodeImgs);
        qulifAppData.setTaxRegsLicense(taxRegsImgs);
        qulifAppData.setIndentityLicense(identityImgs);
        qulifAppData.setQualifCertificate(qualifImgs);

        // For a new application appOid is 0, and this id is left unset.
        if (appOid > 0) {
            qulifAppData.setAppOid(appOid);
        }
    }

    /**
     * Sends qulifAppData once. An errCode of 0 marks the user as no longer first-qualified, clears
     * hasUnsavedChanges and closes the screen. Any other reply shows a failure toast and keeps the
     * form open.
     */
    private void submitToServer() {
        if (netService != null) {
            LogUtil.d("this.queryData = " + new Gson().toJson(qulifAppData).toString());
            // cache.put receives null, without a toast, before the request leaves.
            saveData(null, false);
            netService.sumbimitQulifApps(qulifAppData).subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .map(new YvmErrorFunction<>(this)).subscribe(new YvmSubscriber<CommonRespData>(this) {
                @Override
                public void onCompleted() {

                }

                @Override
                public void onError(Throwable e) {
                    super.onError(e);
                    NetUtil.handleError(e, SupplierAuthenticationActivity.this, new NetUtil.OnErrorHandler() {
                        @Override
                        public boolean onConnectFailed() {
                            // Connection failures and timeouts mark the form unsaved, so back
                            // navigation then offers to save a draft. An HTTP error does not set
                            // the flag.
                            hasUnsavedChanges = true;
                            return true;
                        }

                        @Override
                        public boolean onTimeout() {
                            hasUnsavedChanges = true;
                            return true;
                        }

                        @Override
                        public boolean onHttpError() {
                            return true;
                        }
                    });
                }

                @Override
                public void onNext(CommonRespData commonRespData) {
                    super.onNext(commonRespData);
                    LogUtil.d("on next = " + new Gson().toJson(commonRespData).toString());
                    // A null response takes the failure branch, the same as a non-zero errCode.
                    if (commonRespData != null && commonRespData.getErrCode() == 0) {
                        ToastUtil.show(SupplierAuthenticationActivity.this, "提交成功");
                        UserInfoUtil.getInstance().getLoginResp().getUserInfo().setFirstQualified(false);
                        hasUnsavedChanges = false;
                        finish();
                    } else {
                        ToastUtil.show(SupplierAuthenticationActivity.this, "提交失败");
                    }

                }
            });
        }


    }

    /**
     * Fetches the server's service items. They become the form's items only on a fresh form (state
     * 0, no pending draft), and the picker's list (the tag) only while no application is shown.
     */
    final void loadServiceItems() {
        if (netService != null) {
            netService.getServiceItems(UserInfoUtil.getInstance().getUserId())
                    .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                    .map(new YvmErrorFunction<List<ServiceItemData>>(this))
                    .subscribe(new Subscriber<List<ServiceItemData>>() {
                        @Override
                        public void onCompleted() {
                        }

                        @Override
                        public void onError(Throwable e) {
                            NetUtil.handleError(e, SupplierAuthenticationActivity.this);
                        }

                        @Override
                        public void onNext(List<ServiceItemData> serviceItemDatas) {
                            LogUtil.d(new Gson().toJson(serviceItemDatas).toString());
                            if (serviceItemDatas != null) {
                                // Both branches use the same list object, so the summary and the
                                // picker share the ServiceItemData items. A pending draft keeps
                                // the summary untouched.
                                if (state == 0 && cachedQulifApp == null) {
                                    serviceItems = serviceItemDatas;
                                    showServiceItems(serviceItems);
                                }
                                if (state == 0) {
                                    serviceListView.setTag(serviceItemDatas);
                                }
                            }
                        }
                    });
        }
    }

    /**
     * Fetches default service locations and shows them only on a fresh form, meaning state 0 with
     * no pending draft. There is no picker list to refresh, so in every other case the result is
     * dropped.
     */
    final void loadServiceLocations() {
        if (netService != null) {
            netService.getServiceLocation(UserInfoUtil.getInstance().getUserId()).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                    .map(new YvmErrorFunction<List<ServiceLocationData>>(this)).subscribe(new Subscriber<List<ServiceLocationData>>() {
                @Override
                public void onCompleted() {

                }

                @Override
                public void onError(Throwable e) {
                    NetUtil.handleError(e, SupplierAuthenticationActivity.this);
                }

                @Override
                public void onNext(List<ServiceLocationData> serviceLocationDatas) {
                    LogUtil.d(new Gson().toJson(serviceLocationDatas).toString());
                    if (serviceLocationDatas != null) {
                        if (state == 0 && cachedQulifApp == null) {
                            serviceLocations = serviceLocationDatas;
                            showServiceLocations(serviceLocations);
                        }
                    }
                }
            });
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only RESULT_OK is handled, so a cancelled picker changes nothing.
        if (resultCode == Activity.RESULT_OK) {
            String searchApp = "";
            // Only some results carry a BUNDLE_DATA bundle. When it or data is missing, the
            // exception is logged and searchApp stays empty.
            try {
                Bundle bundle = data.getBundleExtra("BUNDLE_DATA");
                searchApp = bundle.getString("CONTENT_STRING");
            } catch (Exception e) {
                LogUtil.d(e.getMessage());
            }
            // Every OK result is forwarded to all five picture controls, whatever the request
            // code.
            businessLicenseCtrl.onActivityResult(requestCode, resultCode, data);
            orgCodeCtrl.onActivityResult(requestCode, resultCode, data);
            taxRegsCtrl.onActivityResult(requestCode, resultCode, data);
            identityCtrl.onActivityResult(requestCode, resultCode, data);
            qualifCtrl.onActivityResult(requestCode, resultCode, data);
            switch (requestCode) {
                // Request code 3001 sets the name from the returned content string.
                case 3001:
                    nameText.setText(searchApp);
                    break;
                case REQ_CITY:
                    handleCityResult(data);
                    break;
                case REQ_MAP:
                    // The map screen returns a ServiceLocationData under LOCATION_DATA, and only
                    // its name is kept, as the address.
                    ServiceLocationData chooseLoc = (ServiceLocationData) data.getSerializableExtra("LOCATION_DATA");
                    addressText.setText(chooseLoc.getLocationName());
                    qulifAppData.setAddr(chooseLoc.getLocationName());
                    break;
                case REQ_LOCATION:
                    // The location picker returns the whole chosen list. It replaces
                    // serviceLocations and is written into qulifAppData as well.
                    serviceLocations = (ArrayList<ServiceLocationData>) data.getSerializableExtra("LOCATION_DATA");
                    showServiceLocations(serviceLocations);
                    qulifAppData.setServiceLocations(serviceLocations);
                    break;
                default:
                    break;
            }
        }
    }

    /**
     * Replaces the service ranges with the names of the returned cities, in their order. It does
     * nothing when data or the "city" extra is absent.
     */
    private void handleCityResult(Intent data) {
        if (data != null && data.getSerializableExtra("city") != null) {
            List<City> cityLists = (ArrayList<City>) data.getSerializableExtra("city");
            // clear acts on the list object itself, which after restoreCache or showSupplierInfo
            // is the one qulifAppData returned. setServiceRanges below points qulifAppData at it
            // in either case.
            serviceRanges.clear();
            for (City city : cityLists) {
                serviceRanges.add(city.getName());
            }
            showServiceRanges(serviceRanges);
            qulifAppData.setServiceRanges(serviceRanges);
        }
    }

    /**
     * Joins the ranges with commas into scopeText. Example: ["X","Y"] builds "X,Y,", and the last
     * character is cut to give "X,Y". An empty list gives an empty string, since nothing is cut. A
     * null list leaves the text unchanged.
     */
    private void showServiceRanges(List<String> ranges) {
        if (ranges != null) {
            StringBuffer rangeTmp = new StringBuffer();
            for (String ser : ranges) {
                rangeTmp.append(ser).append(",");
            }
            String v;
            v = rangeTmp.toString();
            if (rangeTmp.toString().length() > 1) {
                v = rangeTmp.substring(0, rangeTmp.length() - 1);
            }
            scopeText.setText(v);
        }
    }

    /**
     * Same join, but only items whose getSelected is true are listed. With none selected,
     * contentText is emptied, which makes isInputValid fail.
     */
    final void showServiceItems(List<ServiceItemData> items) {
        if (items != null) {
            StringBuilder tmp = new StringBuilder();
            for (ServiceItemData s : items) {
                if (s.getSelected()) {
                    tmp.append(s.getItemName());
                    tmp.append(",");
                }
            }
            String v;
            v = tmp.toString();
            if (tmp.length() > 1) {
                v = tmp.substring(0, tmp.length() - 1);
            }
            contentText.setText(v);
        }
    }

    /**
     * Same comma join over location names into networkText. A null list leaves the text unchanged.
     */
    final void showServiceLocations(List<ServiceLocationData> locations) {
        if (locations != null) {
            StringBuffer locationTmp = new StringBuffer();
            for (ServiceLocationData ser : locations) {
                locationTmp.append(ser.getLocationName()).append(",");
            }
            String v;
            v = locationTmp.toString();
            if (locationTmp.toString().length() > 1) {
                v = locationTmp.substring(0, locationTmp.length() - 1);
            }
            networkText.setText(v);
        }
    }

    /**
     * Asks whether to keep the draft before leaving. The confirm button stores qulifAppData in the
     * cache with a toast; the close button leaves without storing. Both close the activity.
     */
    final void showDiscardDialog() {
        final NetErrorDialog.ErrorDialog dialog = new NetErrorDialog.ErrorDialog(this);
        dialog.closeButton.setVisibility(View.VISIBLE);
        dialog.divider.setVisibility(View.VISIBLE);
        dialog.confirmButton.setText("保存");
        dialog.closeButton.setText("放弃");
        dialog.setMessage("是否放弃此次申请?");
        dialog.confirmButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                saveData(qulifAppData, true);
                dialog.dismiss();
                finish();
            }
        });
        dialog.closeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                finish();
            }
        });
        dialog.show();
    }

    /**
     * Offers the cached draft when one exists. Otherwise nothing is shown and the form starts
     * fresh.
     */
    private void showLoadCacheDialog() {
        if (cachedQulifApp != null) {
            final NetErrorDialog.ErrorDialog dialog = new NetErrorDialog.ErrorDialog(this);
            dialog.closeButton.setVisibility(View.VISIBLE);
            dialog.divider.setVisibility(View.VISIBLE);
            dialog.confirmButton.setText("确定");
            dialog.closeButton.setText("取消");
            dialog.setMessage("加载上次未提交的认证申请?");
            dialog.confirmButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Accepting fills the form from the draft while state stays 0, so the next
                    // submit click validates and sends.
                    restoreCache();
                    dialog.dismiss();
                }
            });
            dialog.closeButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Declining passes the draft to cache.put, clears cachedQulifApp and reloads
                    // items and locations. Their handlers now fill the form, because
                    // cachedQulifApp is null.
                    saveData(cachedQulifApp, false);
                    cachedQulifApp = null;
                    dialog.dismiss();
                    loadServiceItems();
                    loadServiceLocations();
                }
            });
            dialog.show();
        }
    }

    private void saveData(final QulifAppData data, final boolean showToast) {
        cache.put(data, showToast);
    }

    @Override
    public void onBackPressed() {
        // Same rule as the back image: prompt only after a submit failed on connection or timeout.
        if (hasUnsavedChanges) {
            showDiscardDialog();
        } else {
            super.onBackPressed();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

}
