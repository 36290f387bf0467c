/*
 * Plans a driving route between two points, draws the first path on the map and reports it through
 * a RouteCallback. searchDriveRoute stores the callback, builds a new listener and starts an
 * asynchronous query. On success the listener clears every overlay on the map, adds a driving
 * overlay for the path, fits the camera to it, refits around the start and end points, and then
 * calls the callback. Failures only show a toast and never reach the callback.
 */
package com.solrator.anan_carmate.map;

import android.app.Activity;
import android.graphics.Point;
import android.os.Bundle;

import com.amap.api.maps2d.AMap;
import com.amap.api.maps2d.AMapUtils;
import com.amap.api.maps2d.CameraUpdateFactory;
import com.amap.api.maps2d.Projection;
import com.amap.api.maps2d.overlay.DrivingRouteOverlay;
import com.amap.api.maps2d.model.LatLng;
import com.amap.api.maps2d.model.LatLngBounds;
import com.amap.api.services.core.LatLonPoint;
import com.amap.api.services.route.BusRouteResult;
import com.amap.api.services.route.DrivePath;
import com.amap.api.services.route.DriveRouteResult;
import com.amap.api.services.route.RouteSearch;
import com.amap.api.services.route.RouteSearch.OnRouteSearchListener;
import com.amap.api.services.route.WalkRouteResult;
import com.solrator.anan_carmate.utils.LogUtil;
import com.solrator.anan_carmate.utils.ToastUtil;

public class RouteUtil extends BaseMapUtil {
	private RouteSearch routeSearch;
	/**
	 * Read when a result arrives, so the callback of the most recent searchDriveRoute call
	 * receives it.
	 */
	RouteCallback callback;
	/**
	 * Used for searches, overlays and toasts, and set to null in onDestroy.
	 */
	Activity activity2;
	private RouteSearch.OnRouteSearchListener searchListener;
	DriveRouteResult lastResult = null;

	public RouteUtil(AMap aMap, Activity activity) {
		this.aMap = aMap;
		this.activity2 = activity;
	}

	/**
	 * 搜索驾车路线
	 */
	public void searchDriveRoute(LatLonPoint from, LatLonPoint to,
			RouteCallback callback) {
		this.callback = callback;
		createListener();
		createRouteSearch();
		RouteSearch.FromAndTo fromAndTo = new RouteSearch.FromAndTo(from, to);
		RouteSearch.DriveRouteQuery query = new RouteSearch.DriveRouteQuery(
				fromAndTo, 0, null, null, "");
		// The query runs on this local RouteSearch and not on the routeSearch field built just
		// above.
		RouteSearch routeSearch = new RouteSearch(activity2);
		routeSearch.setRouteSearchListener(searchListener);
		routeSearch.calculateDriveRouteAsyn(query);
	}

	private void createRouteSearch() {
		routeSearch = new RouteSearch(activity2);
	}

	private void createListener() {
		searchListener = new OnRouteSearchListener() {

			@Override
			public void onDriveRouteSearched(DriveRouteResult result, int rcode) {
				if (rcode == 0) {
					// Only the first returned path is drawn and reported.
					if (result != null && result.getPaths() != null
							&& result.getPaths().size() > 0) {
						lastResult = result;
						DrivePath drivePath = lastResult.getPaths().get(0);

						// Removes every overlay on the map, including anything other code has
						// drawn, before the route is added.
						aMap.clear();// 清理地图上的所有覆盖物
						DrivingRouteOverlay drivingRouteOverlay = 
								new DrivingRouteOverlay(
								activity2, aMap, drivePath,
								lastResult.getStartPos(),
								lastResult.getTargetPos());
						drivingRouteOverlay.removeFromMap();
						drivingRouteOverlay.addToMap();
						// zoomToSpan fits the route, but drawRoute then moves the camera again, so
						// the view that remains is the one drawRoute sets.
						drivingRouteOverlay.zoomToSpan();

						drawRoute(lastResult.getStartPos(),
								lastResult.getTargetPos());

						if (callback != null) {
							callback.onRouteReady(drivePath);
						}
					} else {
						ToastUtil.show(activity2, "未搜索到相关结果");
					}
				} else if (rcode == 27) {
					ToastUtil.show(activity2, "网络错误");
				} else if (rcode == 32) {
					ToastUtil.show(activity2, "关键字错误");
				} else {
					ToastUtil.show(activity2, "路线规划失败，错误代码" + rcode);
				}
			}

			@Override
			public void onBusRouteSearched(BusRouteResult arg0, int arg1) {
			}

			@Override
			public void onWalkRouteSearched(WalkRouteResult arg0, int arg1) {
			}
		};
	}
	
	/**
	 * Only moves the camera and does not draw anything. Example: points 3000 m apart at 15 m per
	 * pixel give pix 200, so the bounds span 200 px on each side of the midpoint and are fitted
	 * with 10 px of padding.
	 */
	final void drawRoute(LatLonPoint from, LatLonPoint to) {
		//先通过两点经纬度获取两点间距离
		float scale = aMap.getScalePerPixel();
		LogUtil.log("scale = "+scale);
		LatLng ltlg_1 = new LatLng(from.getLatitude(), from.getLongitude());
		LatLng ltlg_2 = new LatLng(to.getLatitude(), to.getLongitude());
		float realDistance = AMapUtils.calculateLineDistance(ltlg_1, ltlg_2);
		LogUtil.log("realDistance = "+realDistance);
		Projection projection = aMap.getProjection();
		// The midpoint averages the two latitudes and the two longitudes, and it is projected with
		// the camera left by zoomToSpan.
		Point middle_point = projection.toScreenLocation(new LatLng((ltlg_1.latitude+ltlg_2.latitude)/ 2, (ltlg_1.longitude+ltlg_2.longitude)/ 2));
		int pix = Math.round(realDistance / scale);
		Point ltlg_1p = new Point(middle_point.x + pix, middle_point.y);
		Point ltlg_2p = new Point(middle_point.x - pix, middle_point.y);

		LatLng mapBorder_1 = projection.fromScreenLocation(ltlg_1p);
		LatLng mapBorder_2 = projection.fromScreenLocation(ltlg_2p);
		
		LatLngBounds bound = LatLngBounds.builder().include(mapBorder_1)
				.include(mapBorder_2).build();
		aMap.getMapScreenMarkers();
		aMap.moveCamera(CameraUpdateFactory.newLatLngBounds(LatLngBounds.builder()
				.include(mapBorder_1).include(mapBorder_2).build(), 10));

	}

	@Override
	void onCreate() {

	}

	@Override
	void onResume() {

	}

	@Override
	void onPause() {

	}

	@Override
	void onDestroy() {
		if (activity2 != null) {
			activity2 = null;
		}
	}

	@Override
	void onSaveInstanceState(Bundle outState) {
	}

	public interface RouteCallback {
		public void onRouteReady(DrivePath route);
	}
}
