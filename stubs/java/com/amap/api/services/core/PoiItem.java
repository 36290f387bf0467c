/*
 * Stand-in for AMap search's PoiItem (com.amap.api.services, old API; the served search jar
 * needs AMap's servers): one place found by PoiSearch: its name (title), address (snippet),
 * position, city and distance from the search centre.
 */
package com.amap.api.services.core;

public class PoiItem {

    private final String poiId;
    private final LatLonPoint point;
    private final String title;
    private final String snippet;
    private final String cityName;
    private final int distance;

    public PoiItem(String poiId, LatLonPoint point, String title, String snippet, String cityName, int distance) {
        this.poiId = poiId;
        this.point = point;
        this.title = title;
        this.snippet = snippet;
        this.cityName = cityName;
        this.distance = distance;
    }

    public String getPoiId() {
        return poiId;
    }

    public String getTitle() {
        return title;
    }

    /** The address. */
    public String getSnippet() {
        return snippet;
    }

    public LatLonPoint getLatLonPoint() {
        return point;
    }

    public String getCityName() {
        return cityName;
    }

    /** Metres from the search bound's centre, or -1 for a search without a bound. */
    public int getDistance() {
        return distance;
    }

    @Override
    public String toString() {
        return title;
    }
}
