/*
 * Shows a pull-to-refresh list of driver tasks for one page, whose filter is chosen by the
 * PAGE_INDEX argument. onCreateView builds the query and loads the first page, onResume loads it
 * again, and both a pull-down and any push message call refresh, which rebuilds the query and
 * reloads. Each load runs on an io thread and delivers on the main thread, where it replaces the
 * adapter. loadMore sends the same query with lastTaskOid as a cursor and appends to taskList. The
 * fragment shares queryData, taskList, lastTaskOid, pageSize and listState across these calls.
 */
package com.solrator.anan_carmate.myviews;

import android.annotation.TargetApi;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.os.Parcelable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.solrator.anan_carmate.R;
import com.solrator.anan_carmate.adapter.IntraDayTaskListAdapter;
import com.solrator.anan_carmate.adapter.IntraDayTaskListAdapter$DoSaveListener;
import com.solrator.anan_carmate.bean.DrvQueryData;
import com.solrator.anan_carmate.bean.DrvTaskSimData;
import com.solrator.anan_carmate.net.NetService;
import com.solrator.anan_carmate.net.NetUtil;
import com.solrator.anan_carmate.net.YvmErrorFunction;
import com.solrator.anan_carmate.push.MyPushReceiver;
import com.solrator.anan_carmate.push.PushReceiverObserver;
import com.solrator.anan_carmate.utils.LogUtil;
import com.solrator.anan_carmate.utils.ToastUtil;
import com.solrator.anan_carmate.utils.UserInfoUtil;

import java.util.List;

import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * Passed as the DoSaveListener to every adapter it creates; onSave captures the list's scroll
 * state so the next load can restore it.
 */
public class IntradayTaskFragment extends Fragment implements IntraDayTaskListAdapter$DoSaveListener {
    IntraDayTaskListAdapter adapter;
    /**
     * Replaced by each successful loadTaskList and appended to by loadMore. Pull-load is enabled
     * only in showTaskList, which assigns this list in the same call, so it is set before loadMore
     * can run.
     */
    List<DrvTaskSimData> taskList;
    private DrvQueryData queryData;
    /**
     * Page size used by loadTaskList. It starts at 10, and after each loadMore it becomes
     * taskListView.getCount() - 2; if getCount returns 22, the next refresh or resume requests 20
     * items in one call.
     */
    int pageSize = 10;
    private NetService netService;
    private Handler handler;
    private PushReceiverObserver pushObserver;


    /**
     * When true, initListView gives the list match-parent layout params, so it only has an effect
     * if it is set before onCreateView.
     */
    private boolean fillParent = true;

    @Bind(R.id.fragmen_intraday_task_list_view)
    XListView taskListView;
    private Bundle pageArgs;

    /**
     * Set only for page index 3 and never cleared; while it is true, the footer stays hidden and
     * pull-load stays off whatever the result size.
     */
    boolean stateFilter = false;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // May be null; onCreateView then builds no query and loads nothing, so queryData stays
        // null and onResume loads nothing either.
        pageArgs = getArguments();
    }

    /**
     * Maps PAGE_INDEX to the filter: 0 gives task type 1, 1 gives task type 0, and 3 gives task
     * type 0 with states 5 to 8 and turns on stateFilter. 2 or any other value leaves type and
     * states unset. Bundle.getInt returns 0 for a missing key, so a missing index behaves like
     * page 0.
     */
    private void buildQuery() {
        queryData = new DrvQueryData();
        switch (pageArgs.getInt("PAGE_INDEX")) {
            case 0:
                queryData.setTaskType(1);
                break;
            case 1:
                queryData.setTaskType(0);
                break;
            case 2:
            default:
                break;
            case 3:
                queryData.setStateList(new int[]{5, 6, 7, 8});
                queryData.setTaskType(0);
                stateFilter = true;
                break;
        }
        queryData.setPageSize(pageSize);
        queryData.setDrvTaskOid(null);
        queryData.setAscend(false);
    }

    /**
     * Repeats buildQuery's mapping on a fresh DrvQueryData and then loads the first page; it runs
     * for pull-down refreshes and for push messages.
     */
    final void refresh() {
        LogUtil.log("refresh in IntradayTaskFragment");
        queryData = new DrvQueryData();
        switch (pageArgs.getInt("PAGE_INDEX")) {
            case 0:
                queryData.setTaskType(1);
                break;
            case 1:
                queryData.setTaskType(0);
                break;
            case 2:
            default:
                break;
            case 3:
                queryData.setStateList(new int[]{5, 6, 7, 8});
                queryData.setTaskType(0);
                stateFilter = true;
                break;
        }

        // loadTaskList overwrites this with pageSize before sending, so the request uses pageSize
        // rather than 10.
        queryData.setPageSize(10);    //只调用10个以下的数据，这里可以修改
        queryData.setDrvTaskOid(null);
        queryData.setAscend(false);
        loadTaskList();
    }

    /**
     * Fetches the first page for the current user and replaces the whole list. The response passes
     * through YvmErrorFunction before reaching the subscriber. Every callback checks taskListView
     * for null because onDestroyView may unbind the view before the response arrives.
     */
    private void loadTaskList() {
        queryData.setPageSize(pageSize);
        // Clears any cursor that loadMore left in queryData, so this load always starts from the
        // first page.
        queryData.setDrvTaskOid(null);
        netService.getDetailTaskList(UserInfoUtil.getInstance().getUserId(), queryData)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .map(new YvmErrorFunction<List<DrvTaskSimData>>(getActivity()))
                .subscribe(new Subscriber() {
                    @Override
                    public void onNext(Object data) {
                        List<DrvTaskSimData> drvTaskSimDatas = (List<DrvTaskSimData>) data;
                        showTaskList(drvTaskSimDatas);
                    }

                    @Override
                    public void onCompleted() {
                        if (taskListView != null) {
                            taskListView.stopRefresh();
                        }
                    }

                    @Override
                    public void onError(Throwable throwable) {
                        LogUtil.log("getData查询任务列表失败,原因" + throwable.toString());
                        if (taskListView != null) {
                            taskListView.stopRefresh();
                        }
                        NetUtil.handleError(throwable, getActivity());
                    }

                    public void showTaskList(List<DrvTaskSimData> drvTaskSimDataList) {
                        if (drvTaskSimDataList != null) {
                            LogUtil.log("任务列表回调成功");
                            if (taskListView != null) {
                                // An empty result only clears the background; the list's
                                // visibility is left as it was.
                                if (drvTaskSimDataList.size() == 0) {
                                    taskListView.setBackgroundColor(Color.TRANSPARENT);
                                } else { //ＬＩＳＴ　ＶＩＥＷ　有数据
                                    taskListView.setBackgroundColor(Color.parseColor("#f2f2f2"));
                                    taskListView.setVisibility(View.VISIBLE);
                                }

                                // The threshold is a fixed 10, not pageSize. With 10 or more items
                                // another page may exist, so pull-load is turned on; with fewer
                                // items, or on the state-filtered page, paging ends.
                                if (drvTaskSimDataList.size() >= 10 && !stateFilter) {
                                    //有数据  footUI可见 ,可上拉加载
                                    if (taskListView != null) {
                                        taskListView.footer.setVisibility(View.VISIBLE);
                                        taskListView.setPullLoadEnable(true);
                                    }
                                } else {
                                    //无数据或stateFilter,不显示footer
                                    if (taskListView != null) {
                                        taskListView.footer.setVisibility(View.GONE);
                                        taskListView.setPullLoadEnable(false);
                                    }
                                }


                                taskList = drvTaskSimDataList;
                                //更新查询过滤信息
                                if (drvTaskSimDataList.size() > 1) {
                                    lastTaskOid = drvTaskSimDataList.get(drvTaskSimDataList.size() - 1).taskOid;
                                }
                                // Each load builds a new adapter over the new list. setAdapter
                                // resets the scroll position, so the saved listState is restored
                                // afterwards and then cleared so that it applies only once.
                                adapter = new IntraDayTaskListAdapter(getActivity(), taskList, IntradayTaskFragment.this);
                                taskListView.setAdapter(adapter);
                                if (listState != null) {
                                    taskListView.onRestoreInstanceState(listState);
                                    listState = null;
                                }
                            }
                        } else {
                            // For a null result the current list and adapter are left unchanged
                            // and only a toast is shown.
                            ToastUtil.show(getActivity(), "获取任务列表为空");
                        }
                    }
                });
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_intraday_task, container, false);//当日任务
        // Binding must come before initListView because it assigns taskListView, and initListView
        // uses that field.
        ButterKnife.bind(this, view);
        netService = NetUtil.getRetrofit().create(NetService.class);
        // 初始化listview
        initListView();
        initHandler();
        // An observer is added on each view creation and removed with the view; any push message
        // triggers refresh.
        MyPushReceiver.addObserver(pushObserver = new PushReceiverObserver() {
            @Override
            public void onMessageReceived() {
                refresh();
            }
        });
        if (pageArgs != null) {
            buildQuery();
            loadTaskList();
        }
        return view;
    }

    /**
     * The handler treats every message through the default case and does nothing with it.
     */
    private void initHandler() {
        handler = new Handler() {
            @Override
            public void handleMessage(Message msg) {
                switch (msg.what) {
                    default:
                        break;
                }
            }
        };

    }

    /**
     * 初始化listview
     */
    private void initListView() {
        if (fillParent) {
            FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT);
            params.setMargins(0, 0, 0, 0);
            taskListView.setLayoutParams(params);
        }

        // This adapter is not attached to the list here; showTaskList attaches the one it creates
        // after each load.
        adapter = new IntraDayTaskListAdapter(getActivity(), taskList, this);
        taskListView.setPullRefreshEnable(true);
        // Pull-load starts off, and only showTaskList turns it on once a full page has arrived.
        taskListView.setPullLoadEnable(false);
        taskListView.setXListViewListener(new XListView.IXListViewListener() {
            @Override
            public void onRefresh() {
                refresh();
            }

            @Override
            public void onLoadMore() {
                loadMore();
            }
        });
    }

    /**
     * Cursor for loadMore: the taskOid of the last item of the most recent page that had more than
     * one item, and null before any such page.
     */
    Integer lastTaskOid;

    /**
     * Sends queryData with lastTaskOid as the cursor and appends the results. queryData already
     * exists here because pull-load can only be enabled after onCreateView has built it.
     */
    final void loadMore() {
        queryData.drvTaskOid = lastTaskOid;
        LogUtil.log("in loadMoreList" + lastTaskOid);
        netService.getDetailTaskList(UserInfoUtil.getInstance().getUserId(), queryData)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .map(new YvmErrorFunction<List<DrvTaskSimData>>(getActivity()))
                .subscribe(new Subscriber() {
                    @Override
                    public void onNext(Object drvTaskSimDatas) {
                        if (taskListView != null) {
                            appendTasks((List<DrvTaskSimData>) drvTaskSimDatas);
                        }
                    }

                    @Override
                    public void onCompleted() {
                        // Only stopRefresh runs on completion; the load-more indicator is stopped
                        // in appendTasks on success, or in onError.
                        if (taskListView != null) {
                            taskListView.stopRefresh();
                        }
                    }

                    @Override
                    public void onError(Throwable throwable) {
                        LogUtil.log("loadMore查询任务列表失败,原因" + throwable.toString());
                        if (taskListView != null) {
                            taskListView.stopRefresh();
                            taskListView.stopLoadMore();
                        }
                        NetUtil.handleError(throwable, getActivity());
                    }

                    public void appendTasks(List<DrvTaskSimData> drvTaskSimDataList) {
                        if (drvTaskSimDataList != null) {
                            LogUtil.log("任务列表回调成功");
                            // A page of fewer than 10 items ends paging by hiding the footer and
                            // turning pull-load off.
                            if (drvTaskSimDataList.size() < 10) {
                                //无数据 footUI不可见 ,不可上拉加载
                                taskListView.footer.setVisibility(View.GONE);
                                taskListView.setPullLoadEnable(false);
                            }
                            taskList.addAll(drvTaskSimDataList);
                            if (drvTaskSimDataList.size() > 1) {
                                lastTaskOid = drvTaskSimDataList.get(drvTaskSimDataList.size() - 1).taskOid;
                            }
                            adapter.notifyDataSetChanged();
                            taskListView.stopLoadMore();
                            // Makes the next full reload request about as many items as are now
                            // shown, for example 20 when getCount returns 22.
                            pageSize = taskListView.getCount() - 2;
                            if (listState != null) {
                                taskListView.onRestoreInstanceState(listState);
                                listState = null;
                            }
                        } else {
                            ToastUtil.show(getActivity(), "获取任务列表为空");
                        }
                    }
                });
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Removes the observer added in onCreateView so that push messages stop refreshing this
        // view. unbind then sets taskListView to null, and pending callbacks check for that.
        MyPushReceiver.removeObserver(pushObserver);
        ButterKnife.unbind(this);
    }

    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    @Override
    public void onResume() {
        super.onResume();
        // Runs on every resume once a query exists, in addition to the load in onCreateView.
        if (queryData != null) {
            loadTaskList();
        }
    }

    Parcelable listState;

    @Override
    public void onSave() {
        listState = taskListView.onSaveInstanceState();
    }

    /**
     * Only fillParent is stored, and it takes effect only if it is called before onCreateView.
     */
    public void setFillParent(boolean fillParent, int taskTypeResId) {
        this.fillParent = fillParent;
    }
}
