/*
 * Base for map helpers that hold the shared activity and map, with lifecycle hooks that MapManager
 * forwards to each helper.
 */
package com.solrator.anan_carmate.map;

import android.app.Activity;
import android.os.Bundle;

import com.amap.api.maps2d.AMap;

public abstract class BaseMapUtil {
	protected Activity activity;
	protected AMap aMap;

	abstract void onCreate();

	abstract void onResume();

	abstract void onPause();

	abstract void onDestroy();

	abstract void onSaveInstanceState(Bundle outState);
}
