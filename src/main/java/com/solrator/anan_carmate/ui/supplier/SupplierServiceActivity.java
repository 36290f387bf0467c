/*
 * Shows a supplier's offered service items and service locations, lets the user edit both, and
 * saves the changes to the server. onCreate binds the views, installs click handlers and adapters,
 * then requests both lists through NetService, with work on the io scheduler and results delivered
 * on the main thread. Choosing items opens SupplierServiceSelectActivity and adding a location
 * opens ApplyCarChooseMapActivity. Their results, handled in onActivityResult, replace the item
 * list or append a location and set the matching changed flag. Confirming saves items first and
 * then locations, and closes the screen only after each changed part saves successfully; with no
 * changes it closes at once.
 */
package com.solrator.anan_carmate.ui.supplier;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ListView;
import android.widget.RelativeLayout;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.solrator.anan_carmate.R;
import com.solrator.anan_carmate.bean.CommonRespData;
import com.solrator.anan_carmate.bean.ServiceItemData;
import com.solrator.anan_carmate.bean.ServiceLocationData;
import com.solrator.anan_carmate.myviews.MyListView;
import com.solrator.anan_carmate.net.NetService;
import com.solrator.anan_carmate.net.NetUtil;
import com.solrator.anan_carmate.net.YvmErrorFunction;
import com.solrator.anan_carmate.ui.activity.ApplyCarChooseMapActivity;
import com.solrator.anan_carmate.utils.ListViewUtil;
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

/**
 * 客户端 – 提供服务 – 提供的服务
 */
public class SupplierServiceActivity extends Activity {

    /**
     * These four fields are filled by ButterKnife.bind in onCreate and are null before that call.
     */
    @Bind(R.id.vLayoutContent)
    RelativeLayout vLayoutContent;
    @Bind(R.id.vContentLV)
    ListView vContentLV;
    @Bind(R.id.vLayoutLocation)
    RelativeLayout vLayoutLocation;
    @Bind(R.id.vLocationLV)
    MyListView vLocationLV;
    /**
     * Created in onCreate; each load and save checks it for null and does nothing when it is
     * absent.
     */
    private NetService netService;
    /**
     * The full item list, selected and unselected, from the server or the select screen; this is
     * what updateServiceItems sends.
     */
    List<ServiceItemData> items = new ArrayList();
    /**
     * The items whose getSelected is true. The same list object is given to the content adapter,
     * so it is cleared and refilled in place and never reassigned.
     */
    List<ServiceItemData> selectedItems = new ArrayList();
    /**
     * Replaced by the loaded list and extended by each location picked on the map screen;
     * saveLocations sends it.
     */
    List<ServiceLocationData> locations = new ArrayList();
    /**
     * These flags are set only by successful results from the child screens, and together they
     * decide what the confirm button saves.
     */
    boolean itemsChanged = false;
    boolean locationsChanged = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.ac_supplierservice);
        // Must run before setupListeners and setupAdapters, because both use the bound views.
        ButterKnife.bind(this);
        netService = NetUtil.getRetrofit().create(NetService.class);
        setupListeners();
        // Each adapter is stored as its list's tag, and the load callbacks read it back from
        // there, so this must run before any load result can arrive.
        setupAdapters();
        loadServiceItems();
        loadServiceLocations();
    }

    private void setupAdapters() {
        ServiceCotentAdpter adpter = new ServiceCotentAdpter(this);
        // The content list only displays the selected items and does not let the user toggle them.
        adpter.setSelectable(false);
        adpter.setItems(selectedItems);
        vContentLV.setAdapter(adpter);
        // The tag keeps the adapter so refreshContent can cast it back later.
        vContentLV.setTag(adpter);
        MyAdapter adapter = new MyAdapter(this, this);
        vLocationLV.setAdapter(adapter);
        vLocationLV.setTag(adapter);
    }

    private void setupListeners() {
        vLayoutContent.setOnClickListener(new android.view.View.OnClickListener() {

            @Override
            public void onClick(View v) {
                Intent intent = new Intent(SupplierServiceActivity.this, SupplierServiceSelectActivity.class);
                // The full list is sent so the select screen can toggle any entry; the ArrayList
                // cast lets it travel as a Serializable extra. Request code 1101 routes the result
                // to handleSelectResult.
                intent.putExtra("allList", (ArrayList) items);
                startActivityForResult(intent, 1101);
            }
        });
        vLayoutLocation.setVisibility(View.VISIBLE);
        vLocationLV.setVisibility(View.VISIBLE);
        vLayoutLocation.setOnClickListener(new android.view.View.OnClickListener() {

            @Override
            public void onClick(View v) {
                Intent intent = new Intent(SupplierServiceActivity.this, ApplyCarChooseMapActivity.class);
                intent.setFlags(1000);
                // The current locations go along under LOCATION_LIST; request code 1000 routes the
                // result to handleLocationResult.
                intent.putExtra("LOCATION_LIST", (ArrayList) locations);
                startActivityForResult(intent, 1000);
            }
        });
        findViewById(R.id.vLayoutBack).setOnClickListener(new android.view.View.OnClickListener() {

            @Override
            public void onClick(View v) {
                finish();
            }
        });
        findViewById(R.id.vBtnConfirm).setOnClickListener(new android.view.View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // When neither part has changed there is nothing to send, so the screen simply
                // closes.
                if (!itemsChanged && !locationsChanged) {
                    finish();
                } else {
                    saveChanges();
                }
            }
        });
    }

    private void loadServiceItems() {
        // Results are delivered on the main thread, so the callbacks below may update views
        // directly.
        if (netService != null)
            netService.getServiceItems(UserInfoUtil.getInstance().getUserId()).subscribeOn(Schedulers.io()).observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
                    .map(new YvmErrorFunction<>(this)).subscribe(new Subscriber<List<ServiceItemData>>() {

                        public void onCompleted() {
                        }

                        public void onError(Throwable throwable) {
                            NetUtil.handleError(throwable, SupplierServiceActivity.this);
                        }

                        public void onNext(List<ServiceItemData> list) {
                            handleItems(list);
                        }

                        public void handleItems(List<ServiceItemData> items) {
                            LogUtil.log((new Gson()).toJson(items));
                            // A null list shows a failure toast and leaves the current items and
                            // the adapter untouched.
                            if (items == null) {
                                ToastUtil.show(SupplierServiceActivity.this, "服务内容获取失败");
                                return;
                            } else {
                                // Replaces the full list, then rebuilds selectedItems in place.
                                // For example, three items with two selected leave selectedItems
                                // holding those two.
                                SupplierServiceActivity.this.items = items;
                                selectedItems.clear();
                                for (ServiceItemData item : SupplierServiceActivity.this.items) {
                                    if (item.getSelected())
                                        selectedItems.add(item);
                                }

                                refreshContent();
                                return;
                            }
                        }
                    });
    }

    private void loadServiceLocations() {
        if (netService != null)
            netService.getServiceLocation(UserInfoUtil.getInstance().getUserId()).subscribeOn(Schedulers.io()).observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
                    .map(new YvmErrorFunction<>(this)).subscribe(new Subscriber<List<ServiceLocationData>>() {

                        public void onCompleted() {
                        }

                        public void onError(Throwable throwable) {
                            NetUtil.handleError(throwable, SupplierServiceActivity.this);
                        }

                        public void onNext(List<ServiceLocationData> serviceLocationDatas) {
                            handleLocations(serviceLocationDatas);
                        }

                        public void handleLocations(List<ServiceLocationData> datas) {
                            // A null result is ignored without a message, unlike the item load.
                            if (datas == null)
                                return;
                            // The loaded list is taken as is, so later additions in
                            // handleLocationResult go into this same list.
                            locations = datas;
                            ((MyAdapter) vLocationLV.getTag()).notifyDataSetChanged();
                            // Resizes the list through ListViewUtil after the data change, as
                            // refreshContent does for the content list.
                            ListViewUtil.setListViewHeightBasedOnChildren(vLocationLV);
                        }
                    });
    }
    /**
     * Saves in a fixed order: items first if they changed, then saveLocations, which ends the
     * screen. A null item response stops the chain, so locations are not sent.
     */
    final void saveChanges() {
        if (netService != null) {
            if (!itemsChanged) {
                saveLocations();
            } else {
                // Sends the whole item list, including unselected entries, since selection is
                // carried on each item.
                netService.updateServiceItems(UserInfoUtil.getInstance().getUserId(), items).subscribeOn(Schedulers.io()).observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
                        .map(new YvmErrorFunction<>(this)).subscribe(new Subscriber<CommonRespData>() {

                            public void onCompleted() {
                            }

                            public void onError(Throwable throwable) {
                                NetUtil.handleError(throwable, SupplierServiceActivity.this);
                            }

                            public void onNext(CommonRespData data) {
                                handleItemsSaved(data);
                            }

                            public void handleItemsSaved(CommonRespData data) {
                                LogUtil.log((new Gson()).toJson(data));
                                // A null response shows a toast and keeps the screen open, and the
                                // flags stay set, so confirming again retries. Only a non-null
                                // response moves on to the locations.
                                if (data == null)
                                	ToastUtil.show(SupplierServiceActivity.this, "服务内容保存失败");
                                else
                                    saveLocations();
                            }
                        });
            }
        }
    }

    /**
     * Final step of the save chain. With locations unchanged it finishes at once; otherwise it
     * finishes only after a non-null response.
     */
    final void saveLocations() {
        if (netService != null) {
            if (!locationsChanged) {
                finish();
            } else {
                netService.updateServiceLocation(UserInfoUtil.getInstance().getUserId(), locations).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                        .map(new YvmErrorFunction<>(this)).subscribe(new Subscriber<CommonRespData>() {

                            public void onCompleted() {
                            }

                            public void onError(Throwable throwable) {
                                NetUtil.handleError(throwable, SupplierServiceActivity.this);
                            }

                            public void onNext(CommonRespData data) {
                                handleLocationsSaved(data);
                            }

                            public void handleLocationsSaved(CommonRespData data) {
                                LogUtil.log((new Gson()).toJson(data));
                                // On a null response the activity stays open, so a second confirm
                                // resends the items too if they had changed.
                                if (data == null)
                                	ToastUtil.show(SupplierServiceActivity.this, "维修网点保存失败");
                                else
                                    finish();
                            }
                        });
            }
        }
    }

    /**
     * Rebinds selectedItems to the content adapter, refreshes it and resizes the list. It relies
     * on setupAdapters having stored the adapter in the list's tag.
     */
    final void refreshContent() {
        ServiceCotentAdpter adapter = (ServiceCotentAdpter) vContentLV.getTag();
        adapter.setItems(selectedItems);
        adapter.notifyDataSetChanged();
        ListViewUtil.setListViewHeightBasedOnChildren(vContentLV);
    }

    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // -1 is Activity.RESULT_OK; cancelled or other results are ignored, and the changed flags
        // stay as they were.
        if (-1 == resultCode) {
            switch (requestCode) {
            case 1000:
                handleLocationResult(data);
                break;
            case 1101:
                handleSelectResult(data);
                break;
            }
        }
    }

    private void handleSelectResult(Intent data) {
        if (data != null) {
            // A missing data extra shows a toast and leaves items and itemsChanged as they were.
            if (data.getSerializableExtra("data") == null) {
            	ToastUtil.show(this, "NULL");
            } else {
                // Recomputes selectedItems from each returned entry's selected flag. For example,
                // five returned items with two selected leave two rows shown.
                items = (ArrayList) data.getSerializableExtra("data");
                selectedItems.clear();
                for (ServiceItemData item : items) {
                    if (item.getSelected())
                        selectedItems.add(item);
                }

                LogUtil.log((new StringBuilder()).append("content size = ").append(selectedItems.size()).toString());
                // Marks the items as changed even if the user returned the same selection, so
                // confirming will send them.
                itemsChanged = true;
                refreshContent();
                return;
            }
        } else {
            return;
        }
    }

    private void handleLocationResult(Intent data) {
        if (data != null) {
            Serializable serializable = data.getSerializableExtra("LOCATION_DATA");
            ServiceLocationData location;
            // instanceof also rejects null, so a missing extra only logs and returns.
            if (!(serializable instanceof ServiceLocationData)) {
                LogUtil.log("Not ServiceLocation");
                return;
            } else {
                location = (ServiceLocationData) serializable;
                if (location != null) {
                    // Appends rather than replaces, so each pick adds one entry and duplicates are
                    // not checked.
                    locationsChanged = true;
                    locations.add(location);
                    LogUtil.log((new Gson()).toJson(location));
                    ((MyAdapter) vLocationLV.getTag()).notifyDataSetChanged();
                    ListViewUtil.setListViewHeightBasedOnChildren(vLocationLV);
                    vLocationLV.measure(0, 0);
                }
                return;
            }
        }
    }
}
