/*
 * Runs asynchronous keyword POI searches and hands the first page of results to a
 * MapManager.Callback. Each doSearch builds a new query, a new PoiSearch and a new listener, and
 * keeps the query in a field so the listener can drop results from an older query. Results that
 * contain POIs are passed on. Empty results, city suggestions and error codes show a toast and
 * pass null. The static useBound switch, when a center is set, limits searches to a 5000 radius
 * around that center.
 */
package com.solrator.anan_carmate.map;

import android.app.Activity;
import android.os.Bundle;

import com.amap.api.maps2d.AMap;
import com.amap.api.services.core.LatLonPoint;
import com.amap.api.services.core.PoiItem;
import com.amap.api.services.core.SuggestionCity;
import com.amap.api.services.poisearch.PoiResult;
import com.amap.api.services.poisearch.PoiSearch;
import com.amap.api.services.poisearch.PoiSearch.OnPoiSearchListener;
import com.solrator.anan_carmate.utils.LogUtil;
import com.solrator.anan_carmate.utils.ToastUtil;

import java.util.List;

public class PoiSearchUtil extends BaseMapUtil {
	/**
	 * Static, so setting it affects every instance; while false, the center is ignored and the
	 * bound is cleared.
	 */
	public static boolean useBound = false;
	private PoiSearch poiSearch;
	/**
	 * Latest query; the listener compares each result's query with it to spot responses to earlier
	 * searches.
	 */
	PoiSearch.Query query;
	/** poi结果 */
	PoiResult lastResult;
	private PoiSearch.OnPoiSearchListener searchListener;
	private int page = 0;
	private MapManager.Callback callback;
	private LatLonPoint center;

	public PoiSearchUtil(AMap aMap, Activity activity) {
		this.aMap = aMap;
		this.activity = activity;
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

	public void setCenter(LatLonPoint point) {
		center = point;
	}

	public void search(String keyword, MapManager.Callback callback, String city) {
		this.callback = callback;
		doSearch(keyword, city);
	}

	protected void doSearch(String keyword, String city) {
		// An empty category string leaves the type unrestricted, so matching relies on the keyword
		// and city.
		query = new PoiSearch.Query(keyword, "", city);

		poiSearch = new PoiSearch(activity, query);
		if (center != null && useBound) {
			LogUtil.log("setBound..." + center.getLatitude() + ","
					+ center.getLongitude());
			poiSearch
					.setBound(new PoiSearch.SearchBound(center, 5000, true));// 设置周边搜索的中心点以及区域
		} else {
			poiSearch.setBound(null);
		}
		// Page size 10 and page 0 mean that at most the first ten matches reach the callback.
		query.setPageSize(10);
		query.setPageNum(0);
		// A new listener is made for each search, but it reads the query field when the answer
		// arrives, so only the newest query passes the equality check.
		createListener();
		poiSearch.setOnPoiSearchListener(searchListener);
		poiSearch.searchPOIAsyn();// 异步搜索
	}

	private void createListener() {
		searchListener = new OnPoiSearchListener() {

			@Override
			public void onPoiSearched(PoiResult result, int rcode) {
				// A result code of 0 means the search ran; codes 27 and 32 get their own toasts,
				// and any other code is shown as a number.
				if (rcode == 0) {
					if (result != null && result.getQuery() != null) {// 搜索poi的结果
						// A result for an older query returns without any callback, so the caller
						// only hears about its latest search.
						if (result.getQuery().equals(query)) {// 是否是同一条
							lastResult = result;
							List<PoiItem> poiItems = lastResult.getPois();// 取得第一页的poiitem数据，页数从数字0开始
							List<SuggestionCity> suggestionCities = lastResult
									.getSearchSuggestionCitys();// 当搜索不到poiitem数据时，会返回含有搜索关键字的城市信息

							if (poiItems != null && poiItems.size() > 0) {
								notifyResult(poiItems);
								// Returning skips the null notification below; every other path
								// for the current query, including suggestions and error codes,
								// ends with the callback receiving null.
								return;
							} else if (suggestionCities != null
									&& suggestionCities.size() > 0) {
								showSuggestions(suggestionCities);
							} else {
								ToastUtil.show(activity, "未搜索到相关结果");
							}
						} else {
							return;// 旧查询的结果，忽略
						}
					} else {
						ToastUtil.show(activity, "未搜索到相关结果");
					}
				} else if (rcode == 27) {
					ToastUtil.show(activity, "网络错误");
				} else if (rcode == 32) {
					ToastUtil.show(activity, "关键字错误");
				} else {
					ToastUtil.show(activity, "搜索失败，错误代码" + rcode);
				}
				notifyResult(null);
			}

			@Override
			public void onPoiItemSearched(PoiItem arg0, int arg1) {
				// 这里不处理retrieve item 操作
			}
		};
	}

	/**
	 * With no callback set, the result is dropped.
	 */
	private void notifyResult(List<PoiItem> result) {
		// 回调至应用
		if (callback != null) {
			callback.onPoiResult(result);
		}
	}

	/**
	 * The suggested cities are not displayed; the user only sees a generic toast.
	 */
	final void showSuggestions(List<SuggestionCity> cities) {
		ToastUtil.show(activity, "未搜索到相关结果，请降低搜索范围再试");
	}
}
