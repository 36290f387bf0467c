/*
 * Applies display settings to the shared map: the icon for the my-location marker and the camera
 * zoom. Both calls act on the map at once and keep no state of their own.
 */
package com.solrator.anan_carmate.map;

import android.os.Bundle;

import com.amap.api.maps2d.AMap;
import com.amap.api.maps2d.CameraUpdateFactory;
import com.amap.api.maps2d.model.BitmapDescriptorFactory;
import com.amap.api.maps2d.model.MyLocationStyle;

public class UiUtil extends BaseMapUtil {

	public UiUtil(AMap aMap) {
		super();
		this.aMap = aMap;
	}

	/**
	 * 设置LocationIcon资源ID
	 */
	public void setLocationIcon(int drawableId) {
		MyLocationStyle myLocationStyle = new MyLocationStyle();
		myLocationStyle.myLocationIcon(BitmapDescriptorFactory
				.fromResource(drawableId));
		aMap.setMyLocationStyle(myLocationStyle);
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
	}

	@Override
	void onSaveInstanceState(Bundle outState) {
	}

	/**
	 * moveCamera jumps straight to the zoom level without animating.
	 */
	public void setZoom(float zoom) {
		aMap.moveCamera(CameraUpdateFactory.zoomTo(zoom));
	}
}
