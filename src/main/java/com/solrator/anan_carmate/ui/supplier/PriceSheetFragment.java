/*
 * Shows the signed-in user's quotation tasks in a pull-to-refresh, load-more list, with the task
 * states chosen by the PAGE_INDEX argument. onCreate keeps the arguments. onCreateView then binds
 * the views, creates the service, sets up the list and a push observer that refreshes, builds
 * queryData and requests the first page. requestTasks replaces the list and adapter, loadMoreTasks
 * appends from the lastTaskOid cursor, and onResume reloads. A scroll position saved by
 * onItemClicked is restored after the next load, and the push observer is removed in
 * onDestroyView.
 */
package com.solrator.anan_carmate.ui.supplier;

import android.annotation.TargetApi;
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
import com.solrator.anan_carmate.adapter.PriceSheetListAdapter;
import com.solrator.anan_carmate.adapter.PriceSheetListAdapter.DoSaveListener;
import com.solrator.anan_carmate.bean.QuotTaskQueryData;
import com.solrator.anan_carmate.bean.QuotTaskSimData;
import com.solrator.anan_carmate.myviews.XListView;
import com.solrator.anan_carmate.net.NetService;
import com.solrator.anan_carmate.net.NetUtil;
import com.solrator.anan_carmate.net.YvmErrorFunction;
import com.solrator.anan_carmate.push.MyPushReceiver;
import com.solrator.anan_carmate.push.PushReceiverObserver;
import com.solrator.anan_carmate.utils.LogUtil;
import com.solrator.anan_carmate.utils.ToastUtil;
import com.solrator.anan_carmate.utils.UserInfoUtil;
import com.google.gson.Gson;

import java.util.List;

import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class PriceSheetFragment extends Fragment implements DoSaveListener {
    /**
     * Page size sent by requestTasks; after each load more it becomes the list's row count minus
     * 2, so a reload fetches everything shown.
     */
    int pageSize = 10;
    List<QuotTaskSimData> tasks;
    /**
     * Cursor for load more; updated only when a page has more than one item, so a single-item page
     * keeps the previous value.
     */
    Integer lastTaskOid;
    /**
     * Saved when an item is clicked; restored and cleared after the next successful load.
     */
    Parcelable listState;
    @Bind(R.id.fragmen_intraday_taskListView)
    XListView listView;
    @Bind(R.id.v_nodata)
    View noDataView;
    PriceSheetListAdapter adapter;
    /**
     * True only for PAGE_INDEX 3; it keeps load more disabled after a full first page.
     */
    boolean hasFilter = false;
    private int position;
    private QuotTaskQueryData queryData;
    private NetService netService;
    private Bundle arguments;
    private Handler handler;
    private PushReceiverObserver pushObserver;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        arguments = getArguments();
    }

    /**
     * Indexes 0 and 3 query the same states, and 3 also sets hasFilter; any other index leaves the
     * state list unset.
     */
    private void initQuery() {
        queryData = new QuotTaskQueryData();
        switch (arguments.getInt("PAGE_INDEX")) {
            case 0:
                queryData.setStateList(new Integer[]{4, 6});
                break;
            case 1:
                queryData.setStateList(new Integer[]{5, 7, 8, 9, 10, 11});
                break;
            case 2:
                queryData.setStateList(new Integer[]{0});
                break;
            case 3:
                queryData.setStateList(new Integer[]{4, 6});
                hasFilter = true;
                break;
        }
        queryData.setPageSize(pageSize);
        queryData.setTaskOid(null);
        queryData.setAscend(false);
    }

    /**
     * Rebuilds queryData the same way as initQuery; the literal page size 10 is then overwritten
     * by pageSize inside requestTasks.
     */
    final void refreshTasks() {
        LogUtil.log("refresh in IntradayTaskFragment");
        queryData = new QuotTaskQueryData();
        switch (arguments.getInt("PAGE_INDEX")) {
            case 0:
                queryData.setStateList(new Integer[]{4, 6});
                break;
            case 1:
                queryData.setStateList(new Integer[]{5, 7, 8, 9, 10, 11});
                break;
            case 2:
                queryData.setStateList(new Integer[]{0});
                break;
            case 3:
                queryData.setStateList(new Integer[]{4, 6});
                hasFilter = true;
                break;
        }
        queryData.setPageSize(10);
        queryData.setTaskOid(null);
        queryData.setAscend(false);

        requestTasks();
    }

    private void requestTasks() {

        // Every request from here starts from the first item (null taskOid) and asks for pageSize
        // rows, so after load more it reloads all shown rows in one page.
        queryData.setPageSize(pageSize);
        queryData.setTaskOid(null);

        netService.getQuotTasks(UserInfoUtil.getInstance().getUserId(), queryData)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .map(new YvmErrorFunction<List<QuotTaskSimData>>(getActivity()))
                .subscribe(new Subscriber<List<QuotTaskSimData>>() {
                    @Override
                    public void onNext(List<QuotTaskSimData> list) {
                        showTasks(list);
                    }

                    @Override
                    public void onCompleted() {
                        // Views may already be unbound by onDestroyView when a response arrives,
                        // so each view access is guarded.
                        if (listView != null) {
                            listView.stopRefresh();
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        LogUtil.log("getData查询任务列表失败,原因" + e.toString());
                        if (listView != null) {
                            listView.stopRefresh();
                        }
                        NetUtil.handleError(e, getActivity());
                    }

                    public void showTasks(List<QuotTaskSimData> list) {
                        if (listView == null || noDataView == null) {
                            return;
                        }
                        noDataView.setVisibility(View.INVISIBLE);
                        if (list != null) {
                            LogUtil.log("任务列表回调成功" + new Gson().toJson(list));
                            // Empty result: the adapter is removed, load more is turned off and
                            // the no-data view is shown.
                            if (list.size() == 0 && listView != null) {
                                LogUtil.log("dbg ---");
                                listView.setBackgroundDrawable(null);
                                listView.setAdapter(null);
                                listView.stopRefresh();
                                listView.setPullLoadEnable(false);
                                noDataView.setVisibility(View.VISIBLE);
                                return;
                            }
                            // Only a page of 10 or more enables load more; e.g. a reload of 20
                            // rows enables it, and 7 rows disables it.
                            if (list.size() >= 10 && !hasFilter) {
                                if (listView != null) {
                                    listView.footer.setVisibility(View.VISIBLE);
                                    listView.setPullLoadEnable(true);
                                }
                            } else {
                                if (listView != null) {
                                    listView.footer.setVisibility(View.GONE);
                                    listView.setPullLoadEnable(false);
                                }
                            }
                            // The adapter is rebuilt around this same list object, so the addAll
                            // in appendTasks becomes visible through notifyDataSetChanged.
                            tasks = list;
                            if (list.size() > 1) {
                                lastTaskOid = list.get(list.size() - 1).getTaskOid();
                            }
                            adapter = new PriceSheetListAdapter(getActivity(),tasks,PriceSheetFragment.this);
                            listView.setAdapter(adapter);
                            // 恢复之前保存的列表位置
                            if(listState != null){
                                // Returns the list to the scroll position saved when an item was
                                // clicked.
                                listView.onRestoreInstanceState(listState);
                                listState = null;
                            }
                        } else {
                            // A null list is treated as no data, with a toast.
                            ToastUtil.show(getActivity(), "获取任务列表为空");
                            noDataView.setVisibility(View.VISIBLE);
                        }
                    }
                });
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.fragment_price_sheet_list, container, false);
        ButterKnife.bind(this, v);
        netService = NetUtil.getRetrofit().create(NetService.class);
        initList();
        initHandler();
        // A push message triggers a full refresh while the view exists; the observer is removed in
        // onDestroyView.
        pushObserver = new PushReceiverObserver() {
            @Override
            public void onMessageReceived() {
                refreshTasks();
            }
        };
        MyPushReceiver.addObserver(pushObserver);

        // Without arguments no query is built, and onResume then skips requesting because
        // queryData stays null.
        if (arguments != null) {
            initQuery();
            requestTasks();
        }
        return v;
    }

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
     * Read by initList during onCreateView, so configureLayout must be called before then to take
     * effect.
     */
    private boolean fullScreen = true;

    private void initList() {
        // Fills the parent with zero margins through FrameLayout layout params.
        if (fullScreen) {
            FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.MATCH_PARENT);
            lp.setMargins(0, 0, 0, 0);
            listView.setLayoutParams(lp);
        }


        // This adapter is not attached to the list; showTasks creates and attaches a new one.
        adapter = new PriceSheetListAdapter(getActivity(), tasks, this);
        listView.setPullRefreshEnable(true);
        listView.setPullLoadEnable(true);

        listView.setXListViewListener(new XListView.IXListViewListener() {
            @Override
            public void onRefresh() {
                refreshTasks();
            }

            @Override
            public void onLoadMore() {
                loadMoreTasks();
            }
        });
        noDataView.setVisibility(View.INVISIBLE);
    }

    final void loadMoreTasks() {
        // Reuses the last query, including its page size, and positions it at lastTaskOid.
        queryData.taskOid = lastTaskOid;

        LogUtil.log("in loadMoreList" + lastTaskOid);
        netService.getQuotTasks(UserInfoUtil.getInstance().getUserId(), queryData)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .map(new YvmErrorFunction<List<QuotTaskSimData>>(getActivity()))
                .subscribe(new Subscriber<List<QuotTaskSimData>>() {
                    @Override
                    public void onNext(List<QuotTaskSimData> list) {
                        if (listView != null) {
                            appendTasks(list);
                        }
                    }

                    @Override
                    public void onCompleted() {
                        if (listView != null) {
                            listView.stopRefresh();
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        LogUtil.log("loadMore查询任务列表失败,原因" + e.toString());
                        if (listView != null) {
                            listView.stopRefresh();
                            listView.stopLoadMore();
                        }
                        NetUtil.handleError(e, getActivity());
                    }

                    public void appendTasks(List<QuotTaskSimData> list) {
                        if (list != null) {
                            LogUtil.log("任务列表回调成功" + new Gson().toJson(list));
                            // Fewer than 10 rows marks the last page, so the footer and load more
                            // are switched off.
                            if (list.size() < 10) {
                                listView.footer.setVisibility(View.GONE);
                                listView.setPullLoadEnable(false);
                            }
                            tasks.addAll(list);
                            if (list.size() > 1) {
                                lastTaskOid = list.get(list.size() - 1).taskOid;
                            }

                            adapter.notifyDataSetChanged();
                            listView.stopLoadMore();
                            // E.g. a row count of 22 after appending gives pageSize 20 for the
                            // next requestTasks.
                            pageSize = listView.getCount() - 2;
                            if(listState != null){
                                listView.onRestoreInstanceState(listState);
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
        // Stops push messages from calling refreshTasks after the views are gone.
        MyPushReceiver.removeObserver(pushObserver);
        ButterKnife.unbind(this);
    }

    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    @Override
    public void onResume() {
        super.onResume();
        // queryData is non-null only once onCreateView has built it, so this reload uses the
        // current pageSize and state list.
        if (queryData != null) {
            requestTasks();
        }
    }

    @Override
    public void onItemClicked() {
        // Captures the list's scroll state when an item is clicked, so the reload on return can
        // restore it.
        listState = listView.onSaveInstanceState();
    }

    /**
     * Stores the layout flag and position for this fragment.
     */
    public void configureLayout(boolean full, int position) {
        fullScreen = full;
        this.position = position;
    }
}
