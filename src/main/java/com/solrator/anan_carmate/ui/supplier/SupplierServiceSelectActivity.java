/*
 * Shows a supplier's service items in a list with an all-select toggle, and either hands the list
 * back to the caller or uploads it. The items come from the launching intent's "allList" extra
 * when present; otherwise they are fetched from the server for the current user id. Either way
 * they live in one adapter stored as the list view's tag, and every listener and network callback
 * reads it back through contentList.getTag(). Back returns the adapter's items as the "data"
 * extra. Save copies them into selectedItems and posts them, and the activity finishes only after
 * a non-null reply.
 */
package com.solrator.anan_carmate.ui.supplier;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.RelativeLayout;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.solrator.anan_carmate.R;
import com.solrator.anan_carmate.bean.CommonRespData;
import com.solrator.anan_carmate.bean.ServiceItemData;
import com.solrator.anan_carmate.net.NetService;
import com.solrator.anan_carmate.net.NetUtil;
import com.solrator.anan_carmate.net.YvmErrorFunction;
import com.solrator.anan_carmate.utils.LogUtil;
import com.solrator.anan_carmate.utils.ToastUtil;
import com.solrator.anan_carmate.utils.UserInfoUtil;
import com.google.gson.Gson;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class SupplierServiceSelectActivity extends Activity {

    @Bind(R.id.layout_content)
    RelativeLayout layoutContent;

    @Bind(R.id.content_list)
    ListView contentList;

    @Bind(R.id.save_button)
    View saveButton;

    @Bind(R.id.all_select)
    View allSelectView;

    // 全选中的标识按钮
    @Bind(R.id.im_allselect)
    RadioButton allSelectCheckBox;

    /**
     * Created in onCreate; both network methods return without sending a request while it is null.
     */
    private NetService netService;

    /**
     * Filled from the adapter by the back and save listeners, and read by saveServiceItems.
     */
    List<ServiceItemData> selectedItems;

    @Override
    protected void onCreate(Bundle bundle) {

        super.onCreate(bundle);
        setContentView(R.layout.activity_supplier_service_select);
        ButterKnife.bind(this);
        bindListeners();
        // Must run before initList, because initList may call fetchServiceItems, which needs this
        // service.
        netService = NetUtil.getRetrofit().create(NetService.class);
        initList();
    }

    private void initList() {

        // Kept as a local, then parked as the list view's tag so that later callbacks can reach
        // the same instance.
        final ServiceCotentAdpter adpter = new ServiceCotentAdpter(this);

        // 为列表选项提供全选操作按钮
        adpter.setSelectAllButton(allSelectCheckBox);

        if (getIntent() != null) {

            Serializable data = getIntent().getSerializableExtra("allList");

            if (data == null) {
                // Fetch the list from server
                fetchServiceItems();
            } else {

                final ArrayList<ServiceItemData> dataList = (ArrayList<ServiceItemData>) data;
                adpter.setItems(dataList);

                // 服务列表设置完成后，可以根据已经勾选项的情况自动同步全选框的状态
                boolean isAllSelected = true;
                // With selections true, false, true, the flag is cleared at the second item and
                // the box starts unchecked. An empty list never clears it, so the box starts
                // checked.
                for (ServiceItemData itemData : dataList) {
                    boolean isSelected = itemData.getSelected();
                    if (!isSelected) {
                        isAllSelected = false;
                    }
                }

                allSelectCheckBox.setChecked(isAllSelected);
            }
        }

        contentList.setAdapter(adpter);
        // The fetch callback is delivered on the main thread after onCreate returns, so this tag
        // is already set when handleServiceItems reads it.
        contentList.setTag(adpter);
    }

    private void bindListeners() {

        // 返回按钮操作
        findViewById(R.id.btn_back).setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View view) {

                Intent data = new Intent();
                ServiceCotentAdpter adpter = (ServiceCotentAdpter) contentList.getTag();
                // The caller receives whatever getItems returns. When that is null the "data"
                // extra is left out, but RESULT_OK is still sent.
                selectedItems = adpter.getItems();

                if (selectedItems != null) {
                    data.putExtra("data", (ArrayList<ServiceItemData>) selectedItems);
                }

                setResult(RESULT_OK, data);
                finish();
            }
        });

        // 保存按钮操作
        saveButton.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View view) {

                ServiceCotentAdpter adpter = (ServiceCotentAdpter) contentList.getTag();
                selectedItems = adpter.getItems();
                saveServiceItems();
            }
        });

        allSelectView.setClickable(false);
        allSelectView.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View view) {

                // Flips the radio button by hand and pushes the new state to the adapter, so the
                // box and the rows change together.
                if (allSelectCheckBox.isChecked()) {
                    allSelectCheckBox.setChecked(false);
                    ((ServiceCotentAdpter) contentList.getTag()).setAllSelected(false);
                } else {
                    allSelectCheckBox.setChecked(true);
                    ((ServiceCotentAdpter) contentList.getTag()).setAllSelected(true);
                }
            }
        });
    }

    final void saveServiceItems() {

        // Nothing is sent before the user has pressed save or when the adapter gave an empty list.
        if (netService == null || selectedItems == null || selectedItems.size() <= 0) {
            return;
        }

        // Subscribes on the IO scheduler and observes on the main thread, so the callbacks below
        // may show toasts and finish the activity. YvmErrorFunction maps each response before
        // onNext sees it.
        netService
            .updateServiceItems(UserInfoUtil.getInstance().getUserId(), selectedItems)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .map(new YvmErrorFunction<CommonRespData>(this))
            .subscribe(new Subscriber<CommonRespData>() {

                @Override
                public void onNext(CommonRespData data) {
                    handleSaveResult(data);
                }

                @Override
                public void onCompleted() {
                }

                @Override
                public void onError(Throwable e) {
                    // Network and mapping failures go to NetUtil's shared handler. The activity
                    // stays open so the user can retry.
                    NetUtil.handleError(e, SupplierServiceSelectActivity.this);
                }

                public void handleSaveResult(CommonRespData data) {
                    final Gson gson = new Gson();
                    LogUtil.log(gson.toJson(data).toString());

                    // A null reply is treated as a failed save and leaves the screen open.
                    if (data == null) {
                        ToastUtil.show(SupplierServiceSelectActivity.this, "保存失败");
                        return;
                    }

                    // The result carries no intent, unlike the back button, which returns the item
                    // list.
                    setResult(RESULT_OK);
                    finish();
                }
            });
    }

    private void fetchServiceItems() {

        if (netService == null) {
            return;
        }

        // Same threading as the save request. Here the reply is the list of service items for the
        // current user.
        netService
            .getServiceItems(UserInfoUtil.getInstance().getUserId())
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .map(new YvmErrorFunction<List<ServiceItemData>>(this))
            .subscribe(new Subscriber<List<ServiceItemData>>() {

                @Override
                public void onNext(List<ServiceItemData> data) {
                    handleServiceItems(data);
                }

                @Override
                public void onCompleted() {
                }

                @Override
                public void onError(Throwable e) {
                    NetUtil.handleError(e, SupplierServiceSelectActivity.this);
                }

                public void handleServiceItems(List<ServiceItemData> data) {

                    final Gson gson = new Gson();
                    LogUtil.log(gson.toJson(data).toString());

                    if (data == null) {
                        ToastUtil.show(SupplierServiceSelectActivity.this, "服务内容获取失败");
                        return;
                    }

                    final ServiceCotentAdpter adpter = (ServiceCotentAdpter) contentList.getTag();
                    // Replaces the adapter's items in place; notifyDataSetChanged is needed
                    // because the list view is already bound to this adapter.
                    adpter.setItems(data);
                    adpter.notifyDataSetChanged();

                    // 在正常的结果回来之前，不允许全选操作
                    allSelectView.setClickable(true);
                }
            });
    }
}
