/*
 * Shows a leader's review tasks in a pull-to-refresh list, fetched page by page from the server.
 * Fragment arguments pick the endpoint (FRAGMENT_TYPE 1 for review tasks, any other value for
 * maintenance tasks) and the state filter sent in queryData. refresh asks for the first page and
 * hands it to showTasks or showMaintTasks, which replace the adapter. loadMore sends the last
 * row's createTimestamp and appOid as a cursor and hands the next page to appendTasks or
 * appendMaintTasks. Every show and append records that cursor and wires row clicks to a detail
 * screen that receives TASK_ID.
 */
package com.solrator.anan_carmate.ui.leader.fragment;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Parcelable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.solrator.anan_carmate.R;
import com.solrator.anan_carmate.bean.MaintRewTaskSimData;
import com.solrator.anan_carmate.bean.RewQueryData;
import com.solrator.anan_carmate.bean.RewTaskSimData;
import com.solrator.anan_carmate.myviews.XListView;
import com.solrator.anan_carmate.net.NetService;
import com.solrator.anan_carmate.net.NetUtil;
import com.solrator.anan_carmate.net.YvmErrorFunction;
import com.solrator.anan_carmate.push.MyPushReceiver;
import com.solrator.anan_carmate.push.PushReceiverObserver;
import com.solrator.anan_carmate.ui.leader.activity.LeaderCheckDetailActivity;
import com.solrator.anan_carmate.ui.leader.activity.LeaderCheckMaintenanceDetailActivity;
import com.solrator.anan_carmate.ui.leader.adapter.LeaderCheckListAdapter;
import com.solrator.anan_carmate.ui.leader.adapter.LeaderCheckMaintenanceListAdapter;
import com.solrator.anan_carmate.utils.LogUtil;
import com.solrator.anan_carmate.utils.UserInfoUtil;
import com.jakewharton.rxbinding.widget.RxAdapterView;

import java.util.List;

import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.schedulers.Schedulers;

/**
 * Several triggers call refresh: onCreateView when arguments exist, every onResume, and any push
 * message while the view exists.
 */
public class LeaderCheckFragment extends Fragment {

    /**
     * Bound in onCreateView and cleared by ButterKnife.unbind in onDestroyView, which is why the
     * network callbacks check it for null before touching it.
     */
    @Bind(R.id.listView_common) XListView listView;
    /**
     * Read from FRAGMENT_TYPE; 1 selects leaderReview with RewTaskSimData, and every other value
     * selects leaderReviewMaintenance with MaintRewTaskSimData.
     */
    int fragmentType;
    private Bundle arguments;
    /**
     * Retrofit service created once in onCreate and reused for every request.
     */
    private NetService netService;

    /**
     * checklist
     */
    List<RewTaskSimData> taskList;
    /**
     * maintenance checklist
     */
    List<MaintRewTaskSimData> maintTaskList;

    /**
     * Rebuilt by each non-empty showTasks; appendTasks only notifies it, so an append relies on an
     * earlier showTasks having set both this adapter and taskList.
     */
    LeaderCheckListAdapter listAdapter;
    LeaderCheckMaintenanceListAdapter maintenanceAdapter;

    /**
     * Set only for PAGE_INDEX 3; it keeps load-more off in the show methods and is passed to both
     * adapters.
     */
    boolean isFinished;//此页是否为已审批

    /**
     * Server state filter mapped from PAGE_INDEX: 0 gives 1, 1 gives 2, 2 gives 0, 3 gives 1 with
     * isFinished; any other index leaves the default 0.
     */
    private int state;

    /**
     * Created only when arguments exist; refresh and loadMore both change and resend this one
     * object, so paging fields set by one call stay until the next call overwrites them.
     */
    private RewQueryData queryData;// 上传的参数

    /**
     * Row count requested by refresh; it starts at 10 and is raised by the append methods so that
     * a refresh reloads every row loaded so far.
     */
    int pageSize = 10;
    /**
     * Paging cursor taken from the last row received; loadMore sends it to fetch the rows after
     * that row, while refresh sends null instead.
     */
    Long lastTimestamp;
    Integer lastAppOid;

    /**
     * Scroll state saved when a row is clicked and restored once by the next non-empty show call,
     * then cleared, so coming back from a detail screen keeps the position.
     */
    Parcelable listState;
    /**
     * Kept so onDestroyView removes the same observer instance that was added.
     */
    private PushReceiverObserver pushObserver;


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        arguments = this.getArguments();
        netService = NetUtil.getRetrofit().create(NetService.class);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.fragment_leader_check_list, container, false);
        ButterKnife.bind(this, v);
        // Load-more stays off until a first page of at least 10 rows arrives on a page that is not
        // finished; pull-to-refresh is on from the start.
        listView.setPullLoadEnable(false);
        listView.setPullRefreshEnable(true);
        listView.setXListViewListener(new XListView.IXListViewListener() {
            @Override
            public void onRefresh() {
                LogUtil.log("ReFresh");
                refresh();
            }

            @Override
            public void onLoadMore() {
                LogUtil.log("LOAD MORE");
                loadMore();
            }
        });

        // Any push message reloads the list. The observer is removed in onDestroyView so a push
        // cannot reach an unbound view.
        MyPushReceiver.addObserver(pushObserver = new PushReceiverObserver() {
            @Override
            public void onMessageReceived() {
                refresh();
            }
        });

        // Without arguments queryData stays null and no request is sent from here.
        if (arguments != null) {
            queryData = new RewQueryData();
            queryData.setPageSize(10);
            fragmentType = arguments.getInt("FRAGMENT_TYPE");
            switch (arguments.getInt("PAGE_INDEX")) {
                case 0:
                    state = 1;
                    break;
                case 1:
                    state = 2;
                    break;
                case 2:
                    state = 0;
                    break;
                case 3:
                    state = 1;
                    isFinished = true;
                    break;
            }
            queryData.setState(state);
            refresh();
        }
        return v;
    }

    @Override
    public void onResume() {
        super.onResume();

        // Reloads on every resume, including the return from a detail activity, so the list
        // reflects tasks reviewed there.
        refresh();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        MyPushReceiver.removeObserver(pushObserver);
        ButterKnife.unbind(this);
    }


    /**
     * Requests the first page. Clearing timestamp and appOid makes the request start from the top;
     * pageSize may be above 10 after load-more, so the refresh keeps the same number of rows. On
     * success the show methods stop the refresh indicator; on failure onError does.
     */
    final void refresh() {
        queryData.setPageSize(pageSize);
        queryData.setCreateTimestamp(null);
        queryData.setAppOid(null);
        //实现主页面网络请求
        if (fragmentType == 1) {
            Subscriber<List<RewTaskSimData>> s = new Subscriber<List<RewTaskSimData>>() {
                @Override
                public void onCompleted() {

                }

                @Override
                public void onError(Throwable e) {
                    if (listView != null) {
                        listView.stopRefresh();
                    }
                    NetUtil.handleError(e, getActivity());
                }

                @Override
                public void onNext(List<RewTaskSimData> tasks) {
                    showTasks(tasks);
                }
            };
            // subscribeOn(io) runs the call off the main thread and observeOn(mainThread) lets the
            // subscriber touch views; the YvmErrorFunction map, applied on the main thread, yields
            // the list the subscriber receives.
            netService.leaderReview(UserInfoUtil.getInstance().getUserId(), queryData)
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .map(new YvmErrorFunction<>(getActivity()))
                    .subscribe(s);
        } else {//维保类型
            Subscriber<List<MaintRewTaskSimData>> s = new Subscriber<List<MaintRewTaskSimData>>() {
                @Override
                public void onCompleted() {

                }

                @Override
                public void onError(Throwable e) {
                    if (listView != null) {
                        listView.stopRefresh();
                    }
                    NetUtil.handleError(e, getActivity());
                }

                @Override
                public void onNext(List<MaintRewTaskSimData> tasks) {
                    showMaintTasks(tasks);
                }
            };
            netService.leaderReviewMaintenance(UserInfoUtil.getInstance().getUserId(), queryData)
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .map(new YvmErrorFunction<>(getActivity()))
                    .subscribe(s);
        }


    }


    /**
     * Requests the page after the last shown row, always 10 rows, using the cursor left by the
     * previous show or append call.
     */
    final void loadMore() {
        queryData.createTimestamp = lastTimestamp;
        LogUtil.log("last time is :" + lastTimestamp);
        queryData.setAppOid(lastAppOid);
        queryData.setPageSize(10);

        if (fragmentType == 1) {
            Subscriber<List<RewTaskSimData>> s = new Subscriber<List<RewTaskSimData>>() {
                @Override
                public void onCompleted() {
                    if (listView != null) {
                        listView.stopRefresh();
                    }
                }

                @Override
                public void onError(Throwable e) {
                    LogUtil.log("领导审批列表获取失败");
                    if (listView != null) {
                        listView.stopRefresh();
                        listView.stopLoadMore();
                    }
                    NetUtil.handleError(e, getActivity());
                }

                @Override
                public void onNext(List<RewTaskSimData> taskList) {
                    // The view may be gone when the response arrives; the append methods write to
                    // listView without their own null check, so the guard is here.
                    if (listView != null) {
                        appendTasks(taskList);
                    }
                }
            };
            netService.leaderReview(UserInfoUtil.getInstance().getUserId(), queryData)
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .map(new YvmErrorFunction<>(getActivity()))
                    .subscribe(s);
        } else {//维保类型
            Subscriber<List<MaintRewTaskSimData>> s = new Subscriber<List<MaintRewTaskSimData>>() {
                @Override
                public void onCompleted() {
                    if (listView != null) {
                        listView.stopRefresh();
                    }
                }

                @Override
                public void onError(Throwable e) {
                    LogUtil.log("领导审批列表获取失败");
                    if (listView != null) {
                        listView.stopRefresh();
                        listView.stopLoadMore();
                    }
                    NetUtil.handleError(e, getActivity());
                }

                @Override
                public void onNext(List<MaintRewTaskSimData> taskList) {
                    if (listView != null) {
                        appendMaintTasks(taskList);
                    }
                }
            };
            netService.leaderReviewMaintenance(UserInfoUtil.getInstance().getUserId(), queryData)
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .map(new YvmErrorFunction<>(getActivity()))
                    .subscribe(s);
        }
    }


    /**
     * Replaces the list with a fresh first page. An empty page clears the adapter and disables
     * load-more. Otherwise a page shorter than 10 rows, or a finished page, hides the footer and
     * disables load-more. Example: 7 rows hide the footer; 10 rows on an unfinished page show it
     * and enable load-more.
     */
    public void showTasks(List<RewTaskSimData> taskList) {
        if (listView != null) {
            if (taskList.size() == 0) {
                listView.setBackgroundDrawable(null);
                listView.setAdapter(null);
                listView.stopRefresh();
                listView.setPullLoadEnable(false);
            } else {
                listView.setBackgroundColor(Color.parseColor("#f2f2f2"));

                if (taskList.size() < 10 || isFinished) {
                    listView.footer.setVisibility(View.GONE);
                    listView.setPullLoadEnable(false);
                } else {
                    listView.footer.setVisibility(View.VISIBLE);
                    listView.setPullLoadEnable(true);
                }

                this.taskList = taskList;
                this.listAdapter = new LeaderCheckListAdapter(this.taskList, getActivity().getLayoutInflater(), isFinished);
                // The last row becomes the cursor for the next loadMore.
                RewTaskSimData lastTask = taskList.get(taskList.size() - 1);
                this.lastTimestamp = lastTask.createTimestamp;
                this.lastAppOid = lastTask.getAppOid();
                // A new adapter resets the scroll position, so saved state is applied only after
                // it is set.
                listView.setAdapter(listAdapter);
                if (listState != null) {
                    listView.onRestoreInstanceState(listState);
                    listState = null;
                }
                if (listView != null) {
                    listView.stopRefresh();
                }
                // The click position is shifted down by one before indexing the adapter, so
                // position 1 opens the first task.
                RxAdapterView.itemClicks(listView).subscribe(new Action1<Integer>() {
                    @Override
                    public void call(Integer position) {
                        listState = listView.onSaveInstanceState();
                        String taskId = ((RewTaskSimData) listAdapter.getItem(position - 1)).getTaskId();
                        Intent intent = new Intent(getActivity(), LeaderCheckDetailActivity.class);
                        intent.putExtra("TASK_ID", taskId);
                        // Uses request code 1005; onActivityResult adds nothing beyond the
                        // superclass, and the reload on return comes from onResume.
                        LeaderCheckFragment.this.startActivityForResult(intent, 1005);
                    }
                });
            }
        }
    }


    /**
     * Same flow as showTasks for maintenance rows, with a white background and the cursor appOid
     * taken from each row's maintApp.
     */
    public void showMaintTasks(List<MaintRewTaskSimData> taskList) {
        if (listView != null) {
            if (taskList.size() == 0) {
                listView.setBackgroundDrawable(null);
                listView.setAdapter(null);
                listView.stopRefresh();
                listView.setPullLoadEnable(false);
            } else {
                listView.setBackgroundColor(Color.parseColor("#ffffff"));

                if (taskList.size() < 10 || isFinished) {
                    listView.footer.setVisibility(View.GONE);
                    listView.setPullLoadEnable(false);
                } else {
                    listView.footer.setVisibility(View.VISIBLE);
                    listView.setPullLoadEnable(true);
                }

                this.maintTaskList = taskList;
                this.maintenanceAdapter = new LeaderCheckMaintenanceListAdapter(this.maintTaskList, getActivity().getLayoutInflater(), isFinished);
                MaintRewTaskSimData lastTask = taskList.get(taskList.size() - 1);
                this.lastTimestamp = lastTask.createTimestamp;
                this.lastAppOid = lastTask.getMaintApp().getAppOid();
                listView.setAdapter(maintenanceAdapter);
                if (listState != null) {
                    listView.onRestoreInstanceState(listState);
                    listState = null;
                }
                if (listView != null) {
                    listView.stopRefresh();
                }
                RxAdapterView.itemClicks(listView).subscribe(new Action1<Integer>() {
                    @Override
                    public void call(Integer position) {
                        listState = listView.onSaveInstanceState();
                        // Chooses the detail screen by fragmentType: type 1 reads listAdapter and
                        // opens the review detail for a result, type 2 reads maintenanceAdapter
                        // and opens the maintenance detail with startActivity.
                        if (fragmentType == 1) {
                            String taskId = ((RewTaskSimData) listAdapter.getItem(position - 1)).getTaskId();
                            Intent intent = new Intent(getActivity(), LeaderCheckDetailActivity.class);
                            intent.putExtra("TASK_ID", taskId);
                            startActivityForResult(intent, 1005);
                        } else if (fragmentType == 2) {
                            String taskId = ((MaintRewTaskSimData) maintenanceAdapter.getItem(position - 1)).getTaskId();
                            Intent intent = new Intent(getActivity(), LeaderCheckMaintenanceDetailActivity.class);
                            intent.putExtra("TASK_ID", taskId);
                            startActivity(intent);
                        }
                    }
                });
            }
        }
    }

    /**
     * Adds a loaded page to the list the adapter already holds, so notifyDataSetChanged shows the
     * rows without a new adapter. A page under 10 rows ends paging by hiding the footer and
     * disabling load-more.
     */
    public void appendTasks(List<RewTaskSimData> appendList) {
        if (appendList.size() < 10) {
            listView.footer.setVisibility(View.GONE);
            listView.setPullLoadEnable(false);
        }
        this.taskList.addAll(appendList);
        // an empty page leaves the paging cursor unchanged
        if (!appendList.isEmpty()) {
            RewTaskSimData lastTask = appendList.get(appendList.size() - 1);
            this.lastTimestamp = lastTask.createTimestamp;
            this.lastAppOid = lastTask.getAppOid();
        }
        listAdapter.notifyDataSetChanged();
        // The next refresh asks for every row now loaded: the list's count minus two. Example: 10
        // rows followed by 10 appended rows, with getCount reporting 22, give pageSize 20.
        pageSize = listView.getCount() - 2;
        // Stops the load-more indicator; the onCompleted handler in loadMore then stops the
        // refresh indicator.
        listView.stopLoadMore();

        RxAdapterView.itemClicks(listView).subscribe(new Action1<Integer>() {
            @Override
            public void call(Integer position) {
                listState = listView.onSaveInstanceState();
                String taskId = ((RewTaskSimData) listAdapter.getItem(position - 1)).getTaskId();
                Intent intent = new Intent(getActivity(), LeaderCheckDetailActivity.class);
                intent.putExtra("TASK_ID", taskId);
                LeaderCheckFragment.this.startActivityForResult(intent, 1005);
            }
        });
    }

    /**
     * Maintenance counterpart of appendTasks; the cursor appOid comes from the row's maintApp, and
     * clicks open the maintenance detail with request code 1005.
     */
    public void appendMaintTasks(List<MaintRewTaskSimData> appendList) {
        if (appendList.size() < 10) {
            listView.footer.setVisibility(View.GONE);
            listView.setPullLoadEnable(false);
        }
        this.maintTaskList.addAll(appendList);
        // an empty page leaves the paging cursor unchanged
        if (!appendList.isEmpty()) {
            MaintRewTaskSimData lastTask = appendList.get(appendList.size() - 1);
            this.lastTimestamp = lastTask.createTimestamp;
            this.lastAppOid = lastTask.getMaintApp().getAppOid();
        }
        maintenanceAdapter.notifyDataSetChanged();
        pageSize = listView.getCount() - 2;
        listView.stopLoadMore();

        RxAdapterView.itemClicks(listView).subscribe(new Action1<Integer>() {
            @Override
            public void call(Integer position) {
                listState = listView.onSaveInstanceState();
                String taskId = ((MaintRewTaskSimData) maintenanceAdapter.getItem(position - 1)).getTaskId();
                Intent intent = new Intent(getActivity(), LeaderCheckMaintenanceDetailActivity.class);
                intent.putExtra("TASK_ID", taskId);
                LeaderCheckFragment.this.startActivityForResult(intent, 1005);
            }
        });
    }

}
