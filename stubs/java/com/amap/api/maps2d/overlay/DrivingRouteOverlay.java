/*
 * Stand-in for AMap's DrivingRouteOverlay (com.amap.api.maps2d.overlay, a helper that was never
 * part of the served map2d jar): draws a DrivePath on the real map2d AMap as a polyline with a
 * start and an end marker, and fits the camera to it.
 */
package com.amap.api.maps2d.overlay;

import android.content.Context;
import android.graphics.Color;

import com.amap.api.maps2d.AMap;
import com.amap.api.maps2d.CameraUpdateFactory;
import com.amap.api.maps2d.model.BitmapDescriptorFactory;
import com.amap.api.maps2d.model.LatLng;
import com.amap.api.maps2d.model.LatLngBounds;
import com.amap.api.maps2d.model.Marker;
import com.amap.api.maps2d.model.MarkerOptions;
import com.amap.api.maps2d.model.Polyline;
import com.amap.api.maps2d.model.PolylineOptions;
import com.amap.api.services.core.LatLonPoint;
import com.amap.api.services.route.DrivePath;

import java.util.ArrayList;
import java.util.List;

/**
 * Copies the path's points into map points once, at construction, and falls back to a straight
 * start-to-end line when the path is null or has no points. addToMap draws the polyline and both
 * markers, removeFromMap clears whichever were drawn, and the line width and camera padding are
 * scaled from dp by the screen density.
 */
public class DrivingRouteOverlay {

    private static final int ROUTE_COLOR = Color.rgb(0x3a, 0x8b, 0xf0);
    private static final float ROUTE_WIDTH_DP = 4f;
    private static final int SPAN_PADDING_DP = 30;

    private final AMap aMap;
    private final float density;
    private final List<LatLng> points = new ArrayList<LatLng>();
    private final LatLng start;
    private final LatLng end;
    private Polyline polyline;
    private Marker startMarker;
    private Marker endMarker;

    public DrivingRouteOverlay(Context context, AMap aMap, DrivePath path, LatLonPoint start, LatLonPoint end) {
        this.aMap = aMap;
        this.density = context.getResources().getDisplayMetrics().density;
        this.start = toLatLng(start);
        this.end = toLatLng(end);
        if (path != null && path.getPolyline() != null) {
            for (LatLonPoint p : path.getPolyline()) {
                points.add(toLatLng(p));
            }
        }
        if (points.isEmpty()) {
            points.add(this.start);
            points.add(this.end);
        }
    }

    public void addToMap() {
        polyline = aMap.addPolyline(new PolylineOptions().addAll(points)
                .color(ROUTE_COLOR).width(ROUTE_WIDTH_DP * density));
        startMarker = aMap.addMarker(new MarkerOptions().position(start).title("起点")
                .icon(BitmapDescriptorFactory.defaultMarker(BitmapDescriptorFactory.HUE_GREEN)));
        endMarker = aMap.addMarker(new MarkerOptions().position(end).title("终点")
                .icon(BitmapDescriptorFactory.defaultMarker(BitmapDescriptorFactory.HUE_RED)));
    }

    public void removeFromMap() {
        if (polyline != null) {
            polyline.remove();
            polyline = null;
        }
        if (startMarker != null) {
            startMarker.remove();
            startMarker = null;
        }
        if (endMarker != null) {
            endMarker.remove();
            endMarker = null;
        }
    }

    /** Moves the camera so the whole path shows. */
    public void zoomToSpan() {
        LatLngBounds.Builder bounds = LatLngBounds.builder();
        for (LatLng p : points) {
            bounds.include(p);
        }
        bounds.include(start).include(end);
        aMap.moveCamera(CameraUpdateFactory.newLatLngBounds(bounds.build(), Math.round(SPAN_PADDING_DP * density)));
    }

    private static LatLng toLatLng(LatLonPoint p) {
        return new LatLng(p.getLatitude(), p.getLongitude());
    }
}
