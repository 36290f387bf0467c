/*
 * Drives the map's my-location layer from AMap location updates and reports each fix to a caller.
 * enableMyLocation registers this object as the map's LocationSource, so the map calls activate to
 * start a location manager and deactivate to stop it. Each successful fix goes to the map's
 * listener to draw the location dot, is stored as currentPoint and is forwarded to the locate
 * listener. If locate set a target, the camera then moves so that both points fit. Failed fixes go
 * to the listener's failure callback instead.
 */
package com.solrator.anan_carmate.map;

import android.app.Activity;
import android.graphics.Point;
import android.location.Location;
import android.os.Bundle;
import android.util.Log;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationListener;
import com.amap.api.location.LocationManagerProxy;
import com.amap.api.maps2d.AMap;
import com.amap.api.maps2d.AMapUtils;
import com.amap.api.maps2d.CameraUpdateFactory;
import com.amap.api.maps2d.LocationSource;
import com.amap.api.maps2d.Projection;
import com.amap.api.maps2d.model.LatLng;
import com.amap.api.maps2d.model.LatLngBounds;
import com.amap.api.services.core.LatLonPoint;
import com.solrator.anan_carmate.utils.LogUtil;

public class LocateUtil extends BaseMapUtil implements AMapLocationListener,
		LocationSource {
	private LocationManagerProxy locationManager;
	private MapManager.OnLocateSuccessListener locateListener;
	private LocationSource.OnLocationChangedListener listener;
	/**
	 * Minimum time between location updates, in milliseconds, passed to requestLocationData in
	 * activate.
	 */
	private final long interval = 10000;
	/**
	 * Last successful fix, set in onLocationChanged and read by zoomToFit as one of the two points
	 * to keep in view.
	 */
	private LatLonPoint currentPoint;
	/**
	 * Point to show along with the current location; while null, fixes are reported but the camera
	 * is not moved.
	 */
	private LatLonPoint targetPoint;

	public LocateUtil(AMap aMap, Activity activity) {
		super();
		this.aMap = aMap;
		this.activity = activity;
	}

	/**
	 * Once this object is set as the location source, enabling the layer makes the map call
	 * activate, which starts the updates.
	 */
	public void enableMyLocation() {
		aMap.setLocationSource(this);// 设置定位监听
		aMap.getUiSettings().setMyLocationButtonEnabled(true);// 设置默认定位按钮是否显示
		aMap.setMyLocationEnabled(true);// 设置为true表示显示定位层并可触发定位，false表示隐藏定位层并不可触发定位，默认是false
	}

	/**
	 * 手机当前位置设为地图中心，并将目标显示一起显示在地图上
	 */
	public void locate(LatLonPoint target, MapManager.OnLocateSuccessListener listener) {
		locateListener = listener;
		targetPoint = target;
		enableMyLocation();
	}

	/**
	 * The field is null afterwards, so a second call does nothing and a later activate builds a
	 * new manager.
	 */
	public void stopLocation() {
		if (locationManager != null) {
			locationManager.removeUpdates(this);
			locationManager.destroy();
		}
		locationManager = null;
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
		if (activity != null) {
			activity = null;
		}
		if (aMap != null) {
			aMap = null;
		}
		if (listener != null) {
			listener = null;
		}
		if (locationManager != null) {
			locationManager.destroy();
			locationManager = null;
		}
	}

	@Override
	void onSaveInstanceState(Bundle outState) {

	}

	// ===============================LocationSource
	// overrides==========================================
	@Override
	public void activate(OnLocationChangedListener listener) {
		this.listener = listener;
		if (locationManager == null) {
			locationManager = LocationManagerProxy.getInstance(activity);
			// 参数依次为定位provider、最短时间间隔（毫秒）、最小距离间隔（米）、定位监听者
			locationManager.requestLocationData("lbs",
					interval, 10, this);
		}
	}

	@Override
	public void deactivate() {
		// Clearing the listener first makes onLocationChanged ignore any update that arrives after
		// deactivation.
		this.listener = null;
		if (locationManager != null) {
			locationManager.removeUpdates(this);
			locationManager.destroy();
		}
		locationManager = null;

	}

	// ===============================LocationSource
	// overrides==========================================

	// ===============================AMapLocationListener=========================
	@Override
	public void onLocationChanged(AMapLocation aLocation) {
		// Updates are ignored while no map listener is attached, that is, before activate or after
		// deactivate.
		if (listener != null && aLocation != null) {
			if (aLocation != null
					&& aLocation.getAMapException().getErrorCode() == 0) {
				listener.onLocationChanged(aLocation);// 显示系统小蓝点
				LogUtil.log("current Location = (" + aLocation.getLatitude() + ", "
						+ aLocation.getLongitude() + ")");
				// Stored before the callback so that zoomToFit, run just below, uses this fix.
				currentPoint = new LatLonPoint(aLocation.getLatitude(),
						aLocation.getLongitude());
				if (locateListener != null) {
					locateListener.onLocated(aLocation);
					if (targetPoint != null) {
						zoomToFit();
					}
				}
			} else {
				// The failure callback gets the exception's message text, and the numeric code is
				// only logged.
				if (locateListener != null) {
					locateListener.onLocateFailed(aLocation.getAMapException()
							.getErrorMessage());
				}
				Log.e("AmapErr", "Location ERR:"
						+ aLocation.getAMapException().getErrorCode());
			}
		}
	}

	/**
	 * Fits the camera around the current point and the target. Example: points 2000 m apart at a
	 * scale of 10 m per pixel give pix 200. The bounds then run 200 px to each side of the
	 * midpoint, twice the gap between the points, so both points sit well inside the view.
	 */
	private void zoomToFit() {
		float scale = aMap.getScalePerPixel();
		LatLng ltlg_1 = new LatLng(currentPoint.getLatitude(),
				currentPoint.getLongitude());
		LatLng ltlg_2 = new LatLng(targetPoint.getLatitude(),
				targetPoint.getLongitude());
		float realDistance = AMapUtils.calculateLineDistance(ltlg_1, ltlg_2);
		LogUtil.log("realDistance = " + realDistance);
		Projection projection = aMap.getProjection();
		Point middle_point = projection.toScreenLocation(new LatLng((ltlg_1.latitude+ltlg_2.latitude)/ 2, (ltlg_1.longitude+ltlg_2.longitude)/ 2));
		// Dividing the straight-line distance in metres by the map's scale per pixel converts it
		// to a pixel count at the current zoom.
		int pix = Math.round(realDistance / scale);
		Point ltlg_1p = new Point(middle_point.x + pix, middle_point.y);
		Point ltlg_2p = new Point(middle_point.x - pix, middle_point.y);

		LatLng mapBorder_1 = projection.fromScreenLocation(ltlg_1p);
		LatLng mapBorder_2 = projection.fromScreenLocation(ltlg_2p);
		
		LatLngBounds bound = LatLngBounds.builder().include(mapBorder_1)
				.include(mapBorder_2).build();
		aMap.getMapScreenMarkers();
		// The camera fits the two border points with 10 px of padding.
		aMap.moveCamera(CameraUpdateFactory.newLatLngBounds(LatLngBounds.builder()
				.include(mapBorder_1).include(mapBorder_2).build(), 10));
	}

	@Override
	public void onLocationChanged(Location arg0) {
	}

	@Override
	public void onStatusChanged(String provider, int status, Bundle extras) {
	}

	@Override
	public void onProviderEnabled(String provider) {
	}

	@Override
	public void onProviderDisabled(String provider) {
	}
	// ===============================AMapLocationListener=========================
}
