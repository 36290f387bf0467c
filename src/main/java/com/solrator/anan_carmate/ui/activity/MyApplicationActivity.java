/*
 * Lists the user's vehicle applications in a pull-to-refresh list, filtered by a state and time
 * range chosen in the title bar. Every load sets appOid, pageSize, stateList and the timestamps,
 * copies them into queryData with fillQuery and calls requestApps. The reply replaces appList or
 * is appended to it, depending on loadingMore. updateList then trims it, sets the list background
 * and the load-more switch, and hands it to the adapter. The adapter's onCancelled callback and
 * onResume both trigger refresh.
 */
package com.solrator.anan_carmate.ui.activity;

import android.app.Activity;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;

import com.solrator.anan_carmate.ExitUtil;
import com.solrator.anan_carmate.R;
import com.solrator.anan_carmate.adapter.MyApplicationListAdapter;
import com.solrator.anan_carmate.bean.VehAppQueryData;
import com.solrator.anan_carmate.bean.VehAppSimData;
import com.solrator.anan_carmate.myviews.TitleBar;
import com.solrator.anan_carmate.myviews.XListView;
import com.solrator.anan_carmate.net.NetService;
import com.solrator.anan_carmate.net.NetUtil;
import com.solrator.anan_carmate.net.YvmErrorFunction;
import com.solrator.anan_carmate.utils.LogUtil;
import com.solrator.anan_carmate.utils.TextDateUtil;
import com.solrator.anan_carmate.utils.ToastUtil;
import com.solrator.anan_carmate.utils.UserInfoUtil;

import java.util.ArrayList;
import java.util.List;

import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class MyApplicationActivity extends Activity implements
        MyApplicationListAdapter.Notify {

    XListView listView;

    private LinearLayout emptyView;

    /**
     * One more than the 10 rows shown per page; see updateList.
     */
    private final Integer defaultPageSize = 11;
    private final Boolean ascending = false;

    /**
     * Cursor for load more: null on first load, refresh and filter changes, otherwise the appOid
     * of the last shown row.
     */
    private Integer appOid;
    private Long startTimestamp;
    private Long endTimestamp;
    /**
     * State codes sent as the filter; when empty, a null array is sent.
     */
    private List<Integer> stateList;
    private VehAppQueryData queryData;

    private MyApplicationListAdapter adapter;
    private NetService netService;
    List<VehAppSimData> appList;
    private int pageSize;

    boolean loadingMore = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ExitUtil.getInstance().addActivity(this);
        setContentView(R.layout.a_my_application);
        init();
    }

    private void init() {
        stateList = new ArrayList<>();
        adapter = new MyApplicationListAdapter(this, this);
        appList = new ArrayList<>();
        netService = NetUtil.getRetrofit().create(NetService.class);

        // bindViews must come before resetAndLoad because the request callbacks use listView.
        bindViews();
        resetAndLoad();
    }

    /**
     * 重置查询条件并加载
     */
    private void resetAndLoad() {
        // 初始化查询对象
        queryData = new VehAppQueryData();

        // 默认1页的数量
        pageSize = defaultPageSize;
        // 编号为空
        appOid = null;
        // 开始时间为空
        startTimestamp = null;
        // 结束时间为空
        endTimestamp = null;
        // stateList is empty after init, so the first query filters on state 0 only; applyFilter
        // later clears and refills it.
        stateList.add(0);

        fillQuery();
        requestApps();
    }

    private void requestApps() {

        Integer userOid = UserInfoUtil.getInstance().getUserId();

        LogUtil.log("查询我的申请列表 userOid=" + userOid);
        LogUtil.log("查询我的申请列表 queryData="
                + new com.google.gson.Gson().toJson(queryData).toString());

        // The call runs on the io scheduler and results arrive on the main thread, after
        // YvmErrorFunction is applied to the reply.
        netService.getUserApps(userOid, queryData)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .map(new YvmErrorFunction<List<VehAppSimData>>(this))
                .subscribe(new Subscriber() {
                    @Override
                    public void onCompleted() {
                        listView.stopRefresh();
                        listView.stopLoadMore();
                    }

                    @Override
                    public void onError(Throwable e) {
                        listView.stopRefresh();
                        listView.stopLoadMore();
                        // Cleared on failure so a later refresh replaces rows instead of
                        // appending.
                        loadingMore = false;
                        NetUtil.handleError(e, MyApplicationActivity.this);
                    }

                    @Override
                    public void onNext(Object object) {
                        handleApps((List<VehAppSimData>) object);
                    }

                    public void handleApps(List<VehAppSimData> list) {
                        listView.stopRefresh();
                        listView.stopLoadMore();

                        if (list != null) {
                            if(list.size() > 0) {
                                // A nonzero errCode on the first row only adds a toast; the rows
                                // are still stored.
                                if(list.get(0).getErrCode() != null && list.get(0).getErrCode() != 0) {
                                    ToastUtil.show(MyApplicationActivity.this, "查询失败");
                                }
                            }

                            LogUtil.log("list.size = " + list.size());

                            // Load more appends after the current rows; any other load replaces
                            // them.
                            if (!loadingMore) {
                                appList.clear();
                            }

                            loadingMore = false;
                            for (int i = 0; i < list.size(); i++) {
                                LogUtil.log(
                                        "查询我的申请列表 list("
                                                + i
                                                + ")="
                                                + new com.google.gson.Gson()
                                                .toJson(list.get(i)).toString());
                                appList.add(list.get(i));
                            }

                            // Passes the reply size, not appList's size, so the trim and load-more
                            // checks judge this one page.
                            updateList(list.size());
                        } else {
                            // A null reply leaves appList and the adapter untouched.
                            ToastUtil.show(MyApplicationActivity.this, "没有申请记录");
                        }
                    }
                });
    }

    /**
     * 填充查询对象
     */
    private void fillQuery() {
        // Cleared first so an empty or null stateList sends no state filter; otherwise it is
        // copied element by element into an array, e.g. [1, 2, 4] after choosing state 4.
        queryData.setStateList(null);
        if (stateList != null && stateList.size() > 0) {
            Integer[] newStateList = new Integer[stateList.size()];

            for (int i = 0; i < newStateList.length; i++) {
                newStateList[i] = stateList.get(i);
            }

            queryData.setStateList(newStateList);
        }

        queryData.setAppOid(appOid);
        queryData.setPageSize(pageSize);

        // Raises the page size to 11; e.g. a refresh with 10 shown rows asks for 11 rather than
        // 10.
        if (pageSize < defaultPageSize) {
            queryData.setPageSize(defaultPageSize);
        }

        queryData.setAscend(ascending);
        queryData.setStartTimestamp(startTimestamp);
        queryData.setEndTimestamp(endTimestamp);
    }

    final void updateList(int listSize) {

        // 返回数量等于默认分页大小时移除最后一条
        if (listSize == defaultPageSize.intValue() && pageSize <= defaultPageSize) {
            // A reply of exactly 11 to a request of 11 drops its last row, so 10 are shown and the
            // next loadMore cursor is the 10th row's appOid. Replies of other sizes, e.g. 25 after
            // a deep refresh, are kept whole.
            appList.remove(appList.size() - 1);
        }

        // An empty list gets a transparent background; any rows give the grey background and show
        // the footer.
        if (appList == null || appList.size() == 0) {
            listView.setBackgroundColor(Color.TRANSPARENT);
        } else {
            listView.setBackgroundColor(Color.parseColor("#f2f2f2"));
            listView.setVisibility(View.VISIBLE);
            listView.footer.setVisibility(View.VISIBLE);
        }

        // 默认加载更多
        listView.setPullLoadEnable(true);

        // 如果数据不满一页，则没有更多数据
        if (listSize < 10) {
            // Reached only when the reply had 0 to 9 rows; a reply of 10 or 11 leaves load more
            // on.
            listView.setPullLoadEnable(false);
        }

        adapter.setApplications(appList);
        adapter.notifyDataSetChanged();
    }

    private void bindViews() {
        TitleBar title = (TitleBar) findViewById(R.id.title_bar);
        // The title bar's filter reports a state and time range, which are routed to applyFilter.
        title.setModes(TitleBar.LEFT_MODE.RETURN, TitleBar.RIGHT_MODE.FILTER);
        title.setOnSortConditionSelectedListener(new TitleBar.OnSortConditionSelectedListener() {
            @Override
            public void onSortConditionSelected(int state, long startTime, long endTime) {
                applyFilter(state, startTime, endTime);
            }
        });

        listView = (XListView) findViewById(R.id.lv);
        // The footer stays hidden until updateList sees at least one row.
        listView.footer.setVisibility(View.GONE);
        listView.setAdapter(adapter);
        // 支持下拉刷新和上拉加载
        listView.setPullRefreshEnable(true);
        listView.setPullLoadEnable(true);

        //list view 事件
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

        emptyView = (LinearLayout) findViewById(R.id.no_records);
    }

    final void applyFilter(int state, long startTimestamp, long endTimestamp) {

        LogUtil.log("state" + state);
        LogUtil.log("startTimeStamp" + TextDateUtil.formatShortDateTime(startTimestamp));
        LogUtil.log("endTimeStamp" + TextDateUtil.formatShortDateTime(endTimestamp));

        // Clears the cursor and sets the new range; the refresh at the end then recomputes
        // pageSize from the rows shown, replacing the value set here.
        appOid = null;
        pageSize = defaultPageSize;
        this.startTimestamp = startTimestamp;
        this.endTimestamp = endTimestamp;
        this.stateList.clear();

        // Filter state 4 stands for states 1, 2 and 4 together, and 7 for 6 and 7; any other value
        // is sent as itself.
        if (state == 4) {
            stateList.add(1);
            stateList.add(2);
            stateList.add(4);
        } else if (state == 7) {
            stateList.add(6);
            stateList.add(7);
            // 其他状态数字对应相同
        } else {
            stateList.add(state);
        }

        // 刷新请求数据
        refresh();
    }

    final void loadMore() {

        // Appending needs the flag set before the request; the cursor is the appOid of the last
        // shown row, so appList must hold at least one row.
        loadingMore = true;
        // 设置来源编号
        appOid = appList.get(appList.size() - 1).getAppOid();
        pageSize = defaultPageSize;

        LogUtil.log("LOAD MORE");

        fillQuery();

        // 请求数据
        requestApps();
    }

    final void refresh() {
        LogUtil.log("REFRESH");

        listView.setRefreshTime(TextDateUtil.formatCurrentTime());
        appOid = null;
        // Reloads as many rows as are shown, from the start; e.g. 25 rows give a page size of 25,
        // while 0 to 9 become 10 and fillQuery raises that to 11.
        pageSize = appList.size();

        if(pageSize < 10) {
            pageSize = 10;
        }

        fillQuery();
        requestApps();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // onResume follows onCreate, so opening the screen sends the resetAndLoad request and then
        // this one.
        refresh();
    }

    @Override
    public void onCancelled() {
        // Called by the adapter through the Notify interface; the list is reloaded with the
        // current filter.
        refresh();
    }
}
