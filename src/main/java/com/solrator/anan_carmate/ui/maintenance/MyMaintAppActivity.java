/*
 * Lists the signed-in user's maintenance appointments in a pull-to-refresh, load-more list, with a
 * title-bar filter for state and time range. refresh, loadMore and onFilterChanged each set the
 * cursor (appOid), page size and filter fields, then requestData has buildQuery copy them into the
 * shared queryData and loadData sends it. Results arrive on the main thread, where showApps merges
 * them into apps and updateView switches between the list and the empty background. Nothing is
 * requested in onCreate; the first load comes from the refresh in onResume.
 */
package com.solrator.anan_carmate.ui.maintenance;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.solrator.anan_carmate.ExitUtil;
import com.solrator.anan_carmate.R;
import com.solrator.anan_carmate.adapter.MyMaintAppListAdapter;
import com.solrator.anan_carmate.bean.MaintAppsQueryData;
import com.solrator.anan_carmate.bean.MaintAppsSimData;
import com.solrator.anan_carmate.myviews.TitleBar;
import com.solrator.anan_carmate.myviews.XListView;
import com.solrator.anan_carmate.net.NetService;
import com.solrator.anan_carmate.net.NetUtil;
import com.solrator.anan_carmate.net.YvmErrorFunction;
import com.solrator.anan_carmate.ui.activity.BaseActivity;
import com.solrator.anan_carmate.utils.LogUtil;
import com.solrator.anan_carmate.utils.TextDateUtil;
import com.solrator.anan_carmate.utils.UserInfoUtil;
import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.List;

import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * 我的维修
 */

public class MyMaintAppActivity extends BaseActivity {

    /**
     * Page size for load more and the floor for any request's page size.
     */
    private static final Integer DEFAULT_PAGE_SIZE = 10;
    /**
     * Every query is sent with ascend set to false.
     */
    private static final Boolean ASCEND = false;
    /**
     * Accumulates all loaded pages; cleared by the first result after a refresh.
     */
    List<MaintAppsSimData> apps;
    /**
     * Set by refresh and read by showApps to decide between replacing and appending; also reset on
     * error.
     */
    boolean isRefreshing = false;
    @Bind(R.id.title_bar)
    TitleBar titleBar;
    @Bind(R.id.lv)
    XListView listView;
    @Bind(R.id.ll_background)
    LinearLayout llBackground;
    private int pageSize;
    private MyMaintAppListAdapter adapter;
    /**
     * Cursor sent as appOid: null for a fresh first page, else the last loaded item's appOid
     * during load more.
     */
    private Integer appOid;
    /**
     * Default 0 maps to the state list {0} in toStateList.
     */
    private Integer stateFilter = 0;
    private Long startTime;
    private Long endTime;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        LogUtil.log("");

        setContentView(R.layout.activity_my_maint_app);
        ExitUtil.getInstance().addActivity(this);
        ButterKnife.bind(this);
        // init runs initView, initService and initData in that order, so views, service and the
        // empty apps list all exist before onResume calls refresh.
        init();
    }

    @Override
    protected void init() {
        LogUtil.log("");
        initView();
        initService();
        initData();
    }

    @Override
    protected void initData() {
        LogUtil.log("");
        // Must exist before onResume, because refresh reads apps.size().
        apps = new ArrayList<MaintAppsSimData>();
    }

    protected void requestData() {
        LogUtil.log("");
        buildQuery();
        loadData();
    }

    @Override
    protected void buildQuery() {
        LogUtil.log("");
        // queryData comes from BaseActivity; it is created once here and then reused, so every
        // field below is overwritten on each call.
        if (this.queryData == null) {
            this.pageSize = DEFAULT_PAGE_SIZE;
            this.queryData = new MaintAppsQueryData();
        }

        ((MaintAppsQueryData) this.queryData).setAppOid(appOid);
        ((MaintAppsQueryData) this.queryData).setStateList(toStateList(stateFilter));
        ((MaintAppsQueryData) this.queryData).setAscend(ASCEND);
        ((MaintAppsQueryData) this.queryData).setStartTimestamp(startTime);
        ((MaintAppsQueryData) this.queryData).setEndTimestamp(endTime);

        ((MaintAppsQueryData) this.queryData).setPageSize(pageSize);

        // Keeps the sent size at least 10; larger values pass through, e.g. a refresh with 25
        // items loaded asks for 25.
        if (pageSize < DEFAULT_PAGE_SIZE) {
            ((MaintAppsQueryData) this.queryData).setPageSize(DEFAULT_PAGE_SIZE);
        }
    }

    // 将筛选项转换为要查询的状态列表
    private Integer[] toStateList(Integer filter) {
        Integer[] states = null;

        if (filter == null || filter == 0) {
            states = new Integer[]{
                    new Integer(0)
            };
        } else {
            if (filter == 1) {
                states = new Integer[]{
                        new Integer(1),
                        new Integer(2),
                        new Integer(4),
                        new Integer(5),
                        new Integer(6),
                        new Integer(7)
                };
            } else if (filter == 2) {
                states = new Integer[]{
                        new Integer(8)
                };
            } else if (filter == 3) {
                states = new Integer[]{
                        new Integer(9)
                };
            } else if (filter == 4) {
                states = new Integer[]{
                        new Integer(10)
                };
            } else if (filter == 5) {
                states = new Integer[]{
                        new Integer(3)
                };
            } else if (filter == 6) {
                states = new Integer[]{
                        new Integer(11)
                };
            }
        }
        return states;
    }

    @Override
    protected void updateView() {
        // Resets everything to the empty-list layout first; only a non-empty apps list turns the
        // footer and load more back on below.
        listView.setHeaderDividersEnabled(false);
        listView.footer.setVisibility(View.GONE);
        listView.setPullLoadEnable(false);
        listView.setVisibility(View.VISIBLE);
        llBackground.setVisibility(View.GONE);
        listView.setBackgroundColor(0xfff2f2f2);

        // Empty: the transparent list lets the llBackground placeholder show, and the adapter is
        // cleared.
        if (apps == null || apps.isEmpty()) {
            listView.setBackgroundColor(0);
            llBackground.setVisibility(View.VISIBLE);
            adapter.setMaintApps(null);
            return;
        }

        listView.footer.setVisibility(View.VISIBLE);
        listView.setPullLoadEnable(true);
        adapter.setMaintApps(apps);
        LogUtil.log("" + apps.size());
    }

    @Override
    protected void loadData() {

        // Callbacks run on the main thread because of observeOn, so they can touch views directly.
        Integer userId = UserInfoUtil.getInstance().getUserId();
        LogUtil.log("查询司机维修列表 userOid=" + userId);
        LogUtil.log("this.queryData = " + new Gson().toJson(this.queryData));
        netService.getMaintApps(userId, (MaintAppsQueryData) this.queryData)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .map(new YvmErrorFunction<List<MaintAppsSimData>>(this))
                .subscribe(new Subscriber<List<MaintAppsSimData>>() {
                    @Override
                    public void onNext(List<MaintAppsSimData> s) {
                        showApps(s);
                    }

                    @Override
                    public void onCompleted() {
                        // Both indicators are stopped because the same request path serves refresh
                        // and load more.
                        listView.stopRefresh();
                        listView.stopLoadMore();
                    }

                    @Override
                    public void onError(Throwable e) {
                        LogUtil.log("onError = " + e.getMessage());
                        // Without this reset, a later load-more result would clear the list as if
                        // it were a refresh.
                        isRefreshing = false;
                        listView.stopRefresh();
                        listView.stopLoadMore();
                        NetUtil.handleError(e, MyMaintAppActivity.this);
                    }

                    public void showApps(List<MaintAppsSimData> s) {
                        listView.stopRefresh();
                        listView.stopLoadMore();
                        LogUtil.log("on next = " + new Gson().toJson(s));

                        // Clearing happens only here, on arrival, so the old items stay visible
                        // until the refreshed page replaces them.
                        if (isRefreshing) {
                            apps.clear();
                            isRefreshing = false;
                        }

                        // An empty page disables load more even when apps still has items,
                        // overriding what updateView just enabled; e.g. a load more that returns
                        // nothing ends paging.
                        if (s == null || s.isEmpty()) {
                            updateView();
                            listView.footer.setVisibility(View.GONE);
                            listView.setPullLoadEnable(false);
                            return;
                        }
                        LogUtil.log("size=" + s.size());
                        apps.addAll(s);
                        updateView();
                    }
                });
    }

    @Override
    protected void initView() {
        titleBar.titleView.setText("我的维修");
        titleBar.setModes(TitleBar.LEFT_MODE.RETURN, TitleBar.RIGHT_MODE.FILTER_MaintApp);
        // A chosen filter resets paging and refreshes through onFilterChanged.
        titleBar.setOnSortConditionSelectedListener(new TitleBar.OnSortConditionSelectedListener() {
            @Override
            public void onSortConditionSelected(int state, long startTimeStamp, long endTimeStamp) {
                onFilterChanged(state, startTimeStamp, endTimeStamp);
            }
        });

        adapter = new MyMaintAppListAdapter(this);
        listView.setAdapter(adapter);
        // The footer stays hidden until updateView sees a non-empty list.
        listView.footer.setVisibility(View.GONE);

        listView.setPullRefreshEnable(true);
        listView.setPullLoadEnable(true);

        listView.setXListViewListener(new XListView.IXListViewListener() {
            @Override
            public void onRefresh() {
                refresh();
            }

            @Override
            public void onLoadMore() {
                loadMore();
            }
        });

        // Tapping the title text opens MaintDetailActivity.
        titleBar.titleView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(MyMaintAppActivity.this, MaintDetailActivity.class));
            }
        });
    }

    final void onFilterChanged(int state, long startTimeStamp, long endTimeStamp) {
        LogUtil.log("state" + state);
        LogUtil.log("startTimeStamp" + TextDateUtil.formatShortDateTime(startTimeStamp));
        LogUtil.log("endTimeStamp" + TextDateUtil.formatShortDateTime(endTimeStamp));

        // A new filter restarts from the first page with the default size.
        appOid = null;
        pageSize = DEFAULT_PAGE_SIZE;
        startTime = startTimeStamp;
        endTime = endTimeStamp;
        stateFilter = state;

        refresh();
    }

    final void loadMore() {

        if (apps == null || apps.size() <= 0) {
            this.appOid = null;
        } else {
            // With items loaded, the query carries the last item's appOid; with none, it is sent
            // as null like a first page.
            this.appOid = apps.get(apps.size() - 1).getAppOid();
        }

        this.pageSize = DEFAULT_PAGE_SIZE;
        LogUtil.log("LOAD MORE");
        requestData();
    }

    final void refresh() {
        LogUtil.log("REFRESH");
        listView.setRefreshTime(TextDateUtil.formatCurrentTime());
        this.appOid = null;
        isRefreshing = true;
        // Refetches as many items as are shown, with a minimum of 10: 23 loaded asks for 23, and 4
        // loaded asks for 10.
        this.pageSize = apps.size();

        if (pageSize < DEFAULT_PAGE_SIZE) {
            pageSize = DEFAULT_PAGE_SIZE;
        }

        requestData();
    }

    @Override
    protected void initService() {
        netService = NetUtil.getRetrofit().create(NetService.class);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Runs on every resume, including right after onCreate, which is where the first load
        // happens.
        refresh();
    }
}
