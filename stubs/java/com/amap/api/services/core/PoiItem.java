/*
 * Stand-in for AMap search's PoiItem (com.amap.api.services, old API; the served search jar
 * needs AMap's servers): one place found by PoiSearch: its name (title), address (snippet),
 * position and distance from the search centre.
 */
package com.amap.api.services.core;

public class PoiItem {

    private final LatLonPoint point;
    private final String title;
    private final String snippet;
    private final int distance;

    public PoiItem(LatLonPoint point, String title, String snippet, int distance) {
        this.point = point;
        this.title = title;
        this.snippet = snippet;
        this.distance = distance;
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

    /** Metres from the search bound's centre, or -1 for a search without a bound. */
    public int getDistance() {
        return distance;
    }

    @Override
    public String toString() {
        return title;
    }
}
