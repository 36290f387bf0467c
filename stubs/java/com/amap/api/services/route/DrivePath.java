/*
 * Stand-in for AMap search's DrivePath (com.amap.api.services, old API; the served search jar
 * needs AMap's servers): one planned drive, its points, length and time.
 */
package com.amap.api.services.route;

import com.amap.api.services.core.LatLonPoint;

import java.util.List;

public class DrivePath {

    private final List<LatLonPoint> polyline;
    private final float distance;
    private final long duration;

    DrivePath(List<LatLonPoint> polyline, float distance, long duration) {
        this.polyline = polyline;
        this.distance = distance;
        this.duration = duration;
    }

    /** The points of the path, start to end. */
    public List<LatLonPoint> getPolyline() {
        return polyline;
    }

    /** Length in metres. */
    public float getDistance() {
        return distance;
    }

    /** Driving time in seconds. */
    public long getDuration() {
        return duration;
    }
}
