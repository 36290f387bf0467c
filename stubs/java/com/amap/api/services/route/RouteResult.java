/*
 * Stand-in for AMap search's RouteResult (com.amap.api.services, old API; the served search jar
 * needs AMap's servers): the start and end of a planned route.
 */
package com.amap.api.services.route;

import com.amap.api.services.core.LatLonPoint;

public class RouteResult {

    private final LatLonPoint startPos;
    private final LatLonPoint targetPos;

    RouteResult(LatLonPoint startPos, LatLonPoint targetPos) {
        this.startPos = startPos;
        this.targetPos = targetPos;
    }

    public LatLonPoint getStartPos() {
        return startPos;
    }

    public LatLonPoint getTargetPos() {
        return targetPos;
    }
}
