/*
 * Stand-in for AMap search's RouteSearch (com.amap.api.services, old API; the served search jar
 * needs AMap's servers, which can't be reached here): plans a drive route locally as the
 * straight path from the start through any pass-by points to the end, with its great-circle
 * length and a time from it at 40 km/h. The listener is called on the main thread, code 0 on
 * success.
 */
package com.amap.api.services.route;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.amap.api.services.core.LatLonPoint;
import com.amap.api.services.core.LocalPlaces;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class RouteSearch {

    public interface OnRouteSearchListener {
        void onBusRouteSearched(BusRouteResult result, int rCode);

        void onDriveRouteSearched(DriveRouteResult result, int rCode);

        void onWalkRouteSearched(WalkRouteResult result, int rCode);
    }

    public static class FromAndTo {
        private final LatLonPoint from;
        private final LatLonPoint to;

        public FromAndTo(LatLonPoint from, LatLonPoint to) {
            this.from = from;
            this.to = to;
        }

        public LatLonPoint getFrom() {
            return from;
        }

        public LatLonPoint getTo() {
            return to;
        }
    }

    public static class DriveRouteQuery {
        private final FromAndTo fromAndTo;
        private final List<LatLonPoint> passedByPoints;

        public DriveRouteQuery(FromAndTo fromAndTo, int mode, List<LatLonPoint> passedByPoints,
                               List<List<LatLonPoint>> avoidPolygons, String avoidRoad) {
            this.fromAndTo = fromAndTo;
            this.passedByPoints = passedByPoints;
        }
    }

    /** Code for a query without a start or an end. */
    private static final int ERROR_INVALID_PARAMETER = 1;
    /** 40 km/h in metres per second. */
    private static final double SPEED = 40000.0 / 3600.0;

    private OnRouteSearchListener listener;

    public RouteSearch(Context context) {
    }

    public void setRouteSearchListener(OnRouteSearchListener listener) {
        this.listener = listener;
    }

    public void calculateDriveRouteAsyn(DriveRouteQuery query) {
        final OnRouteSearchListener target = listener;
        final DriveRouteResult result;
        final int code;
        if (query == null || query.fromAndTo == null || query.fromAndTo.from == null || query.fromAndTo.to == null) {
            result = null;
            code = ERROR_INVALID_PARAMETER;
        } else {
            result = plan(query);
            code = 0;
        }
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (target != null) {
                    target.onDriveRouteSearched(result, code);
                }
            }
        });
    }

    private static DriveRouteResult plan(DriveRouteQuery query) {
        List<LatLonPoint> points = new ArrayList<LatLonPoint>();
        points.add(query.fromAndTo.from);
        if (query.passedByPoints != null) {
            points.addAll(query.passedByPoints);
        }
        points.add(query.fromAndTo.to);
        float distance = 0;
        for (int i = 1; i < points.size(); i++) {
            LatLonPoint a = points.get(i - 1);
            LatLonPoint b = points.get(i);
            distance += LocalPlaces.distance(a.getLatitude(), a.getLongitude(), b.getLatitude(), b.getLongitude());
        }
        long duration = Math.round(distance / SPEED);
        DrivePath path = new DrivePath(Collections.unmodifiableList(points), distance, duration);
        return new DriveRouteResult(query.fromAndTo.from, query.fromAndTo.to, Collections.singletonList(path));
    }
}
