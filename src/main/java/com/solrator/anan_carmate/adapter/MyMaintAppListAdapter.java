/*
 * Backs a list of maintenance applications. setMaintApps swaps in a new list, and getView binds
 * each row's creation time, state label and color, plate number and service time. Tapping a row's
 * action area first calls getUnreadMsg for the current user. When that answers, a row in state 9
 * fetches the full detail through loadMaintDetail, which stores it in detailData and calls
 * startNavigation; any other state opens MaintDetailActivity directly. Every network call runs on
 * the io scheduler and is observed on the main thread, and it casts context to Activity, so the
 * adapter must be built with an Activity.
 */
package com.solrator.anan_carmate.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.solrator.anan_carmate.R;
import com.solrator.anan_carmate.bean.MaintAppActionData;
import com.solrator.anan_carmate.bean.MaintAppsData;
import com.solrator.anan_carmate.bean.MaintAppsSimData;
import com.solrator.anan_carmate.bean.SingleValueData;
import com.solrator.anan_carmate.net.NetService;
import com.solrator.anan_carmate.net.NetUtil;
import com.solrator.anan_carmate.net.YvmErrorFunction;
import com.solrator.anan_carmate.net.YvmSubscriber;
import com.solrator.anan_carmate.ui.maintenance.MaintDetailActivity;
import com.solrator.anan_carmate.ui.maintenance.MaintDetailNavigationActivity;
import com.solrator.anan_carmate.utils.LogUtil;
import com.solrator.anan_carmate.utils.StateUtil;
import com.solrator.anan_carmate.utils.TextDateUtil;
import com.solrator.anan_carmate.utils.UserInfoUtil;

import java.util.List;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class MyMaintAppListAdapter extends BaseAdapter{

	Context context;
	private List<MaintAppsSimData> simDataList;
	/**
	 * One Retrofit service per adapter, shared by the row click request and loadMaintDetail.
	 */
	NetService netService = NetUtil.getRetrofit().create(NetService.class);
	/**
	 * State colors are resolved once in the constructor, so getView does not look them up for
	 * every row.
	 */
	private int defaultColor;
	private int rejectedColor;
	private int doneColor;

	public MyMaintAppListAdapter(Context context) {
		super();
		this.context = context;
        defaultColor = context.getResources().getColor(R.color.prompt);
        rejectedColor = context.getResources().getColor(R.color.red);
        doneColor = context.getResources().getColor(R.color.green);
	}

	/**
	 * Replaces the list reference, where null is allowed and shows no rows, and asks the view to
	 * rebind.
	 */
	public void setMaintApps(List<MaintAppsSimData> data){
		this.simDataList = data;
		notifyDataSetChanged();
	}

	@Override
	public int getCount() {
		// A null list and an empty list both yield zero rows.
		if (simDataList != null && simDataList.size() >= 1) {
			return simDataList.size();
		} else {
			return 0;
		}
	}

	@Override
	public Object getItem(int position) {
		if (simDataList != null && simDataList.size() >= 1) {
			return simDataList.get(position);
		} else {
			return null;
		}
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		// With a null or empty list no row is built and null is returned.
		if (simDataList != null && simDataList.size() >= 1) {
			final MaintAppsSimData data = simDataList.get(position);
			// Each row is inflated once and its child views are cached in a ViewHolder tag, so
			// recycled rows skip the lookups. Passing parent with false gives the view the
			// parent's layout params without attaching it.
			if (convertView == null) {
				convertView = LayoutInflater.from(context).inflate(
						R.layout.item_maint_apps_list, parent, false);
				ViewHolder viewHolder = new ViewHolder();
				viewHolder.createTimeView = (TextView) convertView
						.findViewById(R.id.txt_create_time);
				viewHolder.stateView = (TextView) convertView
						.findViewById(R.id.txt_state);
				viewHolder.plateNumView = (TextView) convertView
						.findViewById(R.id.txt_plate_num);
				viewHolder.serviceTimeView = (TextView) convertView
						.findViewById(R.id.txt_service_time);
				viewHolder.actionLayout = (RelativeLayout) convertView
						.findViewById(R.id.layout_action);
				convertView.setTag(viewHolder);
			}
			ViewHolder viewHolder = (ViewHolder) convertView.getTag();
			viewHolder.createTimeView
					.setText(""
							+ TextDateUtil.formatShortDateTime(data
									.getCreateTime()));
			viewHolder.stateView.setText("" + StateUtil.getStatusText(data.getAppState()));	
			
		     // Every branch sets a color because a recycled row would otherwise keep its old
		     // color. For example, a view reused from a state 3 row for a state 5 row must turn
		     // from rejectedColor back to defaultColor.
		     if(data.getAppState() == 3){
		    	 viewHolder.stateView.setTextColor(this.rejectedColor);
	    	}else if(data.getAppState() == 11){
	    		 viewHolder.stateView.setTextColor(this.doneColor);
	    	}else{
	    		viewHolder.stateView.setTextColor(this.defaultColor);
	    	}
			viewHolder.plateNumView.setText("" + data.getPlateNum());
			// If formatting the service time throws, the message is logged and the row shows the
			// formatted value of 0 instead.
			try {
				viewHolder.serviceTimeView.setText(""
								+ TextDateUtil.formatShortDateTime(data.getServiceTime()));
			} catch (Exception e) {
				LogUtil.log(e.getMessage());
				viewHolder.serviceTimeView.setText(""+ TextDateUtil.formatShortDateTime(0));
			}
			// The listener is replaced on each bind and captures this row's data, so a recycled
			// view always acts on the item it currently shows.
			viewHolder.actionLayout.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					// The unread request runs before any navigation. Nothing opens until it
					// delivers a result, and an error is passed to NetUtil.handleError instead.
					netService
							.getUnreadMsg(UserInfoUtil.getInstance().getUserId())
							.subscribeOn(Schedulers.io())
							.observeOn(AndroidSchedulers.mainThread())
							.map(new YvmErrorFunction<SingleValueData>((Activity)context))
							.subscribe(new YvmSubscriber<SingleValueData>((Activity) context) {
								@Override
								public void onNext(SingleValueData result) {
									onUnreadLoaded(result);
								}

								// Left empty, so the base subscriber's completion handling is not
								// run.
								@Override
								public void onCompleted() {

								}

								@Override
								public void onError(Throwable e) {
									super.onError(e);
									NetUtil.handleError(e, (Activity)context);
								}

								// Hands the result to the base subscriber's onNext before routing.
								// The non-9 path opens MaintDetailActivity with appOid unboxed to
								// an int.
								public void onUnreadLoaded(SingleValueData result) {
									super.onNext(result);
									// 状态为 9 时先加载详情再进入导航页
									if (data.getAppState().intValue() == 9) {
										loadMaintDetail(data);
									} else {
										Intent i = new Intent(	context, MaintDetailActivity.class);
										i.putExtra("appOid", data.getAppOid().intValue());
										context.startActivity(i);
									}
								}
							});
				}
			});

		} else {
			convertView = null;
		}
		return convertView;
	}

	/**
	 * Set only by loadMaintDetail's success callback, just before startNavigation reads it; it
	 * holds the most recently loaded detail.
	 */
	MaintAppsData detailData;

	/**
	 * Opens the navigation screen only when the detail, its quotation task and the task's service
	 * location are all present; otherwise it does nothing.
	 */
	final void startNavigation() {
		Intent i = new Intent(context,
				MaintDetailNavigationActivity.class);
		MaintAppActionData actionData = new MaintAppActionData();
		if(detailData != null && detailData.getQuotTask() != null && detailData.getQuotTask().getServiceLocation() != null)
		{
			Double longitude = detailData.getQuotTask().getServiceLocation().getLongitude();
			Double latitude = detailData.getQuotTask().getServiceLocation().getLatitude();
			// A missing coordinate falls back to the fixed values 114 and 30, so both extras
			// always hold numbers. For example, a location with only a latitude is sent with
			// longitude 114.
			if (longitude == null) {
				longitude = 114D;
			}
			if (latitude == null) {
				latitude = 30D;
			}
			LogUtil.log("longitude = " + longitude);
			LogUtil.log("latitude = " + latitude);
			i.putExtra("longitude", longitude);
			i.putExtra("latitude", latitude);
			i.putExtra("locationName", detailData.getQuotTask().getServiceLocation().getLocationName());
			i.putExtra("MaintAppActionData", actionData);
			i.putExtra("appOid", detailData.getAppOid());
			actionData.setUserOid(detailData.getUserOid());
			context.startActivity(i);
		}
	}

	/**
	 * Requests the full detail for the row's appOid. A non-null result is stored in detailData and
	 * starts navigation, and a null result does nothing. Errors are logged and passed to
	 * NetUtil.handleError.
	 */
	protected void loadMaintDetail(MaintAppsSimData data) {
		LogUtil.log("");
		netService.getMaintenanceDetail(data.getAppOid())
				.subscribeOn(Schedulers.io())
				.observeOn(AndroidSchedulers.mainThread())
				.map(new YvmErrorFunction<MaintAppsData>((Activity) context))
				.subscribe(new YvmSubscriber<MaintAppsData>((Activity) context) {
					@Override
					public void onNext(MaintAppsData data) {
						onDetailLoaded(data);
					}

					@Override
					public void onCompleted() {
					}

					@Override
					public void onError(Throwable e) {
						super.onError(e);
						LogUtil.log("onError = " + e.getMessage());
						NetUtil.handleError(e, (Activity) context);
					}

					public void onDetailLoaded(MaintAppsData data) {
						super.onNext(data);		
						if(data != null)
						{
							detailData =data;
							startNavigation();
						}
					}
				});
	}

	/**
	 * Caches one row's child views in the row's tag; it is filled once per inflated view.
	 */
	class ViewHolder {
		TextView createTimeView;
		TextView stateView;
		TextView plateNumView;
		TextView serviceTimeView;
		RelativeLayout actionLayout;
	}

}
