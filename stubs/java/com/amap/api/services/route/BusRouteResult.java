/*
 * Stand-in for AMap search's BusRouteResult (com.amap.api.services, old API): named by
 * RouteSearch.OnRouteSearchListener only; the stand-in plans drive routes alone.
 */
package com.amap.api.services.route;

import com.amap.api.services.core.LatLonPoint;

public class BusRouteResult extends RouteResult {

    BusRouteResult(LatLonPoint startPos, LatLonPoint targetPos) {
        super(startPos, targetPos);
    }
}
