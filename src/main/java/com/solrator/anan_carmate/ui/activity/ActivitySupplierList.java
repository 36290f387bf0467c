/*
 * Lists the current user's supplier qualification applications in a list with pull-to-refresh and
 * load-more, backed by NetService.getSupplierInfoList. Pulls, load-more gestures and onResume call
 * refresh or loadMore, which set the cursor appOid and pageSize. buildQuery copies those values
 * into the shared queryData, and requestList sends it and merges the reply into appList through
 * handleResult and updateList. loadingMore tells handleResult whether to append or replace. The
 * certificate button opens SupplierAuthenticationActivity, and the list reloads through onResume
 * when the user returns.
 */
package com.solrator.anan_carmate.ui.activity;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.solrator.anan_carmate.R;
import com.solrator.anan_carmate.adapter.SupplierApplyListAdapter;
import com.solrator.anan_carmate.bean.QulifAppQueryData;
import com.solrator.anan_carmate.bean.QulifAppSimData;
import com.solrator.anan_carmate.myviews.XListView;
import com.solrator.anan_carmate.myviews.XListView.IXListViewListener;
import com.solrator.anan_carmate.net.NetService;
import com.solrator.anan_carmate.net.NetUtil;
import com.solrator.anan_carmate.net.YvmErrorFunction;
import com.solrator.anan_carmate.ui.supplier.SupplierAuthenticationActivity;
import com.solrator.anan_carmate.utils.LogUtil;
import com.solrator.anan_carmate.utils.UserInfoUtil;
import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.List;

import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * 
 * @Description: 认证供应商列表界面
 */
public class ActivitySupplierList extends Activity {

	@Bind(R.id.supplier_apply_list_back_id)
	ImageView backButton;

	@Bind(R.id.supplier_apply_certificate)
	TextView certificateButton;

	@Bind(R.id.supplier_apply_list_view)
	XListView listView;

	@Bind(R.id.ll_applier_list_no_data)
	LinearLayout noDataLayout;

	private SupplierApplyListAdapter adapter;
	List<QulifAppSimData> appList;
	private QulifAppQueryData queryData;
	private int pageSize;
	private Integer appOid;


	private NetService netService;
	// true while a load-more request is pending
	boolean loadingMore = false;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_supplier_list);
		ButterKnife.bind(this);
		// Created before setupViews, because the refresh in onResume sends requests through it.
		netService = NetUtil.getRetrofit().create(NetService.class);
		setupViews();
		setListeners();
	}


	@Override
	protected void onResume() {
		super.onResume();

		refresh();
	}

	private void setListeners() {
		// 供应商申请
		certificateButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent intent = new Intent();
				intent.setClass(ActivitySupplierList.this,SupplierAuthenticationActivity .class);
				startActivity(intent);
			}
		});

		backButton.setOnClickListener(new View.OnClickListener(){
			@Override
			public void onClick(View view){
				finish();
			}
		});
	}

	private void setupViews() {
		appList = new ArrayList<QulifAppSimData>();
		// The no-data layout stays visible until the first reply decides otherwise.
		noDataLayout.setVisibility(View.VISIBLE);
		adapter = new SupplierApplyListAdapter(this);
		adapter.setQulifApps(appList);
		listView.setAdapter(adapter);
		listView.setPullRefreshEnable(true);
		listView.footer.setVisibility(View.GONE);
		listView.setPullLoadEnable(true);
		listView.setBackgroundColor(Color.TRANSPARENT);
		listView.setXListViewListener(new IXListViewListener() {

			@Override
			public void onRefresh() {
				refresh();
			}

			@Override
			public void onLoadMore() {
				loadMore();
			}
		});
		queryData = new QulifAppQueryData();
	}

	private void requestList() {
		netService.getSupplierInfoList(UserInfoUtil.getInstance().getUserId(), queryData).subscribeOn(Schedulers.io())
				.observeOn(AndroidSchedulers.mainThread()).map(new YvmErrorFunction<List<QulifAppSimData>>(this))
				.subscribe(new Subscriber<List<QulifAppSimData>>() {

					@Override
					public void onNext(List<QulifAppSimData> list) {
						handleResult(list);
					}

					@Override
					public void onCompleted() {
						listView.stopRefresh();
					}

					@Override
					public void onError(Throwable e) {
						listView.stopRefresh();
						listView.stopLoadMore();
						loadingMore = false;
						LogUtil.log("onError = " + e.getMessage());
						NetUtil.handleError(e, ActivitySupplierList.this);
					}

					public void handleResult(List<QulifAppSimData> list) {

						LogUtil.log("onNext =1 " + new Gson().toJson(list).toString());
						listView.stopRefresh();
						// Every reply turns load-more off; only updateList turns it back on, when
						// the list is long enough.
						listView.setPullLoadEnable(false);
						noDataLayout.setVisibility(View.GONE);
						listView.footer.setVisibility(View.GONE);
						// A refresh replaces the rows and a load-more appends the new page. An
						// empty or null page keeps the existing rows, and the no-data layout
						// appears only when nothing at all is loaded.
						if (list != null && !list.isEmpty()) {
							LogUtil.log("onNext =2 " + loadingMore);
							if (!loadingMore) {
								appList.clear();
							}
							loadingMore = false;
							appList.addAll(list);
							updateList();
							LogUtil.log("jsx--");
						} else {
							// no result
							if (appList.isEmpty())
								noDataLayout.setVisibility(View.VISIBLE);
						}
					};
				});
	}

	final void updateList() {
		// Shows the footer only when another page could follow. With 7 rows, 7 < 10 hides it and
		// disables load-more; with 10 or more rows it stays on.
		listView.footer.setVisibility(View.VISIBLE);
		listView.setPullLoadEnable(true);
		adapter.setQulifApps(appList);
		if (appList.size() < defaultPageSize) {
			listView.footer.setVisibility(View.GONE);
			listView.setPullLoadEnable(false);
		}

	}

	private void buildQuery() {
		// queryData is reused across requests, so any field not set here keeps its previous value.
		if (queryData == null) {
			queryData = new QulifAppQueryData();
		}
		// A refresh with 0 to 9 rows shown asks for 10. With 23 rows shown it asks for 23, so the
		// reload covers every row on screen.
		if (pageSize < defaultPageSize) {
			queryData.setPageSize(defaultPageSize);
		} else {
			queryData.setPageSize(pageSize);
		}
		queryData.setAppOid(appOid);
		queryData.setAscend( false);
	}

	final void loadMore() {
		LogUtil.log("loadMore");
		// With nothing loaded there is no last row to use as a cursor, so load-more is disabled
		// instead of sending a request.
		if (appList.isEmpty()) {
			listView.setPullLoadEnable(false);
			return;
		}
		loadingMore = true;
		// The last row's appOid is sent as the cursor for the next page, with the page size reset
		// to 10.
		appOid = appList.get(appList.size() - 1).getAppOid();
		pageSize = defaultPageSize;
		buildQuery();
		requestList();
	}

	final void refresh() {
		LogUtil.log("reFresh");
		appOid = null;
		pageSize = appList.size();

		// Clearing loadingMore makes handleResult replace appList instead of appending to it.
		loadingMore = false;
		// search
		listView.setPullLoadEnable(true);
		buildQuery();
		requestList();
	}

	/**
	 * The minimum page size in buildQuery and the row count updateList needs before it enables
	 * load-more.
	 */
	private final Integer defaultPageSize = 10;//每页请求10条数据，根据上下翻动请求数据

}
