/*
 * Shows the current user's vehicle applications in a pull-to-refresh list, fetched from the server
 * through NetService. onCreateView inflates the layout, then setupViews wires the list and sends
 * the first request, and a push observer is registered. onResume, a pull gesture, an incoming push
 * message and the adapter's onCancelled callback all call refresh. refresh and resetAndLoad set
 * appOid and pageSize, buildQuery copies them into the shared queryData, and requestApps sends it
 * and passes the reply to updateList on the main thread. The observer is removed again in
 * onDestroyView.
 */
package com.solrator.anan_carmate.ui;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import com.solrator.anan_carmate.R;
import com.solrator.anan_carmate.adapter.MyApplicationListAdapter;
import com.solrator.anan_carmate.adapter.MyApplicationListAdapter.Notify;
import com.solrator.anan_carmate.bean.VehAppQueryData;
import com.solrator.anan_carmate.bean.VehAppSimData;
import com.solrator.anan_carmate.myviews.XListView;
import com.solrator.anan_carmate.myviews.XListView.IXListViewListener;
import com.solrator.anan_carmate.net.NetService;
import com.solrator.anan_carmate.net.NetUtil;
import com.solrator.anan_carmate.net.YvmErrorFunction;
import com.solrator.anan_carmate.push.MyPushReceiver;
import com.solrator.anan_carmate.push.PushReceiverObserver;
import com.solrator.anan_carmate.utils.LogUtil;
import com.solrator.anan_carmate.utils.TextDateUtil;
import com.solrator.anan_carmate.utils.ToastUtil;
import com.solrator.anan_carmate.utils.UserInfoUtil;

import java.util.ArrayList;
import java.util.List;

import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class MyAppsFragment extends Fragment implements  Notify {
	XListView listView;
	private MyApplicationListAdapter adapter;
	List<VehAppSimData> appList;
	private LinearLayout noDataLayout;
	private NetService netService;
	/**
	 * Smallest page ever requested; buildQuery raises any smaller pageSize to this value.
	 */
	private final Integer defaultPageSize = 10;
	private final Boolean ascend = false;
	private VehAppQueryData queryData;
	private int pageSize;
	private Integer appOid;
	/**
	 * Read only in setupViews, so setFillParent has an effect only if it is called before
	 * onCreateView runs.
	 */
	private boolean fillParent = true;
	private PushReceiverObserver pushObserver;
	
	@Override
	public View onCreateView(LayoutInflater arg0, ViewGroup arg1, Bundle arg2) {
		View view = getActivity().getLayoutInflater().inflate(R.layout.fragment_appslist, arg1, false);
		listView = (XListView) view.findViewById(R.id.xListView);
		noDataLayout=(LinearLayout) view
				.findViewById(R.id.ll_applier_list_no_data);
		setupViews();
		// Any push message reloads the list. The observer exists only while the view does: it is
		// added here and removed in onDestroyView.
		pushObserver = new PushReceiverObserver(){
			@Override
			public void onMessageReceived(){
				refresh();
			}
		};
		MyPushReceiver.addObserver(pushObserver);
		return view;
	}
	
	
	private void setupViews() {
		adapter = new MyApplicationListAdapter(getActivity(),this);
		appList = new ArrayList<VehAppSimData>();
		netService = NetUtil.getRetrofit().create(NetService.class);
		listView.setAdapter(adapter);
		// Load-more is disabled for this list, so the footer stays hidden and onLoadMore below is
		// empty.
		listView.footer.setVisibility(View.GONE);
		if(fillParent){
			FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(
					ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
			params.setMargins(0,0,0,0);
			listView.setLayoutParams(params);
		}
		listView.setPullRefreshEnable(true);
		listView.setPullLoadEnable(false);
		listView.setXListViewListener(new IXListViewListener() {

			@Override
			public void onRefresh() {
				refresh();
			}

			@Override
			public void onLoadMore() {
			}
		});
		// Sends the first request. onResume follows onCreateView and calls refresh, so a new view
		// issues a second request straight after.
		resetAndLoad();
	}
	
	/**
	 * Starts from a new queryData with no cursor (appOid null) and the default page size of 10.
	 */
	private void resetAndLoad() {
		queryData =new VehAppQueryData();
		pageSize = defaultPageSize;
		appOid = null;
		buildQuery();
		requestApps();
	}

	/**
	 * Reloads from the top while keeping as many rows as are shown. With 25 items loaded, pageSize
	 * becomes 25 and one request returns them all; with 3 items, buildQuery raises it to 10.
	 * setupViews must have run first, since this uses appList, listView and queryData.
	 */
	final void refresh() {
		LogUtil.log("REFRESH");
		listView.setRefreshTime(TextDateUtil.formatCurrentTime());
		appOid = null;
		pageSize = appList.size();
		buildQuery();
		requestApps();
	}
	private void buildQuery() {
		// Set on every build, so the reused queryData always carries the same state filter.
		queryData.setStateList(new Integer[]{1,2,3,4,5,6,7,8});
		queryData.setAppOid(appOid);
		queryData.setPageSize(pageSize);
		if (pageSize < defaultPageSize) {
			queryData.setPageSize(defaultPageSize);
		}
		queryData.setAscend(ascend);
	}
	private void requestApps() {

		Integer userId = UserInfoUtil.getInstance().getUserId();

		// The call runs on an IO thread, but observeOn comes before map, so YvmErrorFunction and
		// every callback below run on the main thread, where touching views is allowed.
		netService.getUserApps(userId, queryData)
				.subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
				.map(new YvmErrorFunction<List<VehAppSimData>>(getActivity()))
				.subscribe(new Subscriber<List<VehAppSimData>>() {

					@Override
					public void onNext(List<VehAppSimData> list) {
						handleResult(list);
					}

					@Override
					public void onCompleted() {
						listView.stopRefresh();
					}

					@Override
					public void onError(Throwable e) {
						listView.stopRefresh();
						LogUtil.log("onError = " + e.getMessage());
						NetUtil.handleError(e, getActivity());
					}

					public void handleResult(List<VehAppSimData> list) {
						listView.stopRefresh();
						if (list != null) {
							// A non-zero error code on the first element only triggers a toast;
							// the list is still stored and shown below.
							if(list.size()>0&&list.get(0).getErrCode()!=null&&list.get(0).getErrCode()!=0){
								ToastUtil.show(getActivity(), "查询失败");
							}
							
							LogUtil.log("list.size = " + list.size());
							if (!loadingMore) {
								appList.clear();
							}
							loadingMore = false;
							// appList is replaced by the reply, so the rows shown are exactly
							// those of the last response.
							appList = list;
							updateList();
						} else {
							// A null reply leaves the previous rows and views untouched and only
							// shows a toast.
							ToastUtil.show(getActivity(), "没有申请记录");
						}
					}
				});

	}
	// true while loading more; the list is then not cleared first
	boolean loadingMore = false;
	@Override
	public void onResume() {
		super.onResume();
		refresh();
	}

	/**
	 * An empty or null list shows the no-data layout and detaches the adapter. Otherwise the
	 * adapter is attached again, because an earlier empty reply may have removed it.
	 */
	final void updateList() {
		if (appList == null || appList.size() == 0) {
			noDataLayout.setVisibility(View.VISIBLE);
			listView.setBackgroundDrawable(null);
			listView.setAdapter(null);
			listView.stopRefresh();
			listView.setPullLoadEnable(false);
		} else {
			adapter.setApplications(appList);
			listView.setAdapter(adapter);
			noDataLayout.setVisibility(View.GONE);
			adapter.notifyDataSetChanged();
		}
	}

	@Override
	public void onDestroyView() {
		super.onDestroyView();
		// Pairs with addObserver in onCreateView, so push messages stop calling refresh on a
		// destroyed view.
		MyPushReceiver.removeObserver(pushObserver);
	}
	
	/**
	 * Set whether or not the Layout should be set to match parent. 
	 */
	public void setFillParent(boolean b,int k){
		fillParent = b;
	}

	@Override
	public void onCancelled() {
		// Notify callback from the adapter; reloads the list the same way a pull does.
		refresh();
	}

}
