/*
 * Front end for one MapView: it creates helpers lazily, routes feature calls to them and forwards
 * activity lifecycle events to the map and to each helper created so far. The constructor takes
 * the map from the view and creates the UI helper at once to set the location icon. The location,
 * POI search and route helpers are built on first use and added to a shared list. A helper that
 * joins the list after onCreate or onResume does not receive those earlier events.
 */
package com.solrator.anan_carmate.map;

import android.app.Activity;
import android.os.Bundle;

import com.amap.api.location.AMapLocation;
import com.amap.api.maps2d.AMap;
import com.amap.api.maps2d.MapView;
import com.amap.api.services.core.LatLonPoint;
import com.amap.api.services.core.PoiItem;
import com.solrator.anan_carmate.R;

import java.util.ArrayList;
import java.util.List;

public class MapManager {
	private AMap aMap;
	private MapView mapView;
	/**
	 * Helpers that receive lifecycle events, in creation order; each init method adds its helper
	 * at most once.
	 */
	private List<BaseMapUtil> utils;
	private UiUtil uiUtil;
	private LocateUtil locateUtil;
	private Activity activity;
	private Callback callback;
	private PoiSearchUtil poiSearchUtil;
	/**
	 * Center handed to every POI search; may be null until setSearchCenter is called.
	 */
	private LatLonPoint searchCenter;
	private RouteUtil routeUtil;

	/**
	 * 所有调用需要在 MapView 初始化化以后做
	 */
	public MapManager(MapView mapView, Callback callback, Activity activity) {
		super();
		this.mapView = mapView;
		this.aMap = mapView.getMap();
		this.callback = callback;
		this.activity = activity;
		initUtils();
	}

	private void initUtils() {
		utils = new ArrayList<BaseMapUtil>();
		initUiUtil();
		setLocationIcon(R.drawable.ic_pin);
	}

	private void initUiUtil() {
		if (uiUtil == null) {
			uiUtil = new UiUtil(aMap);
			utils.add(uiUtil);
		}
	}

	/**
	 * Each init method checks its field first, so repeated calls reuse one helper and the list
	 * holds no duplicates.
	 */
	private void initLocateUtil() {
		if (locateUtil == null) {
			locateUtil = new LocateUtil(aMap, activity);
			utils.add(locateUtil);
		}
	}

	private void initRouteUtil() {
		if (routeUtil == null) {
			routeUtil = new RouteUtil(aMap, activity);
			utils.add(routeUtil);
		}
	}

	private void initPoiSearchUtil() {
		if (poiSearchUtil == null) {
			poiSearchUtil = new PoiSearchUtil(aMap, activity);
			utils.add(poiSearchUtil);
		}
	}

	public void enableLocation() {
		initLocateUtil();
		locateUtil.enableMyLocation();
	}

	public void locate(LatLonPoint target, OnLocateSuccessListener listener) {
		initLocateUtil();
		locateUtil.locate(target, listener);
	}

	public void setSearchCenter(LatLonPoint point) {
		searchCenter = point;
	}

	/**
	 * The center is reapplied before each search, so a later setSearchCenter takes effect on the
	 * next search; results arrive asynchronously through this manager's Callback.
	 */
	public void searchPoi(String keyword, String city) {
		initPoiSearchUtil();
		poiSearchUtil.setCenter(searchCenter);
		poiSearchUtil.search(keyword, callback, city);
	}

	/**
	 * The route callback is passed with each call and is separate from the POI Callback.
	 */
	public void searchRoute(LatLonPoint from, LatLonPoint to,
			RouteUtil.RouteCallback callback) {
		initRouteUtil();
		routeUtil.searchDriveRoute(from, to, callback);
	}
	
	/**
	 * 设置地图中心的显示图标
	 */
	public void setLocationIcon(int drawableId) {
		initUiUtil();
		uiUtil.setLocationIcon(drawableId);
	}

	/**
	 * The view gets each event first, then the helpers in list order.
	 */
	public void onCreate(Bundle savedInstanceState) {
		mapView.onCreate(savedInstanceState);// 此方法必须重写
		for (int i = 0; i < utils.size(); i++) {
			utils.get(i).onCreate();
		}
	}

	public void onResume() {
		mapView.onResume();
		for (int i = 0; i < utils.size(); i++) {
			utils.get(i).onResume();
		}
	}

	public void onPause() {
		mapView.onPause();
		for (int i = 0; i < utils.size(); i++) {
			utils.get(i).onPause();
		}
	}

	/**
	 * Helpers are destroyed before the list is cleared, so later lifecycle events reach only the
	 * view.
	 */
	public void onDestroy() {
		mapView.onDestroy();
		for (int i = 0; i < utils.size(); i++) {
			utils.get(i).onDestroy();
		}
		utils.clear();
		if (activity != null) {
			activity = null;
		}
	}

	public void onSaveInstanceState(Bundle outState) {
		mapView.onSaveInstanceState(outState);
		for (int i = 0; i < utils.size(); i++) {
			utils.get(i).onSaveInstanceState(outState);
		}
	}

	public void setZoom(float zoom) {
		initUiUtil();
		uiUtil.setZoom(zoom);
	}

	/**
	 * Takes effect from the next searchPoi, because the search helper copies the callback when
	 * each search starts.
	 */
	public void setCallback(Callback callback) {
		this.callback = callback;
	}

	public interface Callback {
		/**
		 * POI 搜索结果，搜索失败时为 null
		 * 
		 * @param result
		 */
		public void onPoiResult(List<PoiItem> result);
	}

	public interface OnLocateSuccessListener {
		public void onLocated(AMapLocation location);

		public void onLocateFailed(String content);

	}
}
