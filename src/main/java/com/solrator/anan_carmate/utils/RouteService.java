/*
 * Records one task's GPS trip. startTracking reloads the fixes already saved in the "route_cache"
 * preferences if they belong to the same task, then registers the listener. The listener passes
 * each new fix to addFix and then broadcasts locationChangeAction. addFix adds to the running
 * distance and rewrites the whole saved list. Clients reach the service through RouteBinder and
 * read the shared traceLocations, totalDistance and bounds. A (0,0) entry is a gap that both the
 * distance and the bounds skip.
 */
package com.solrator.anan_carmate.utils;

import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Binder;
import android.os.Bundle;
import android.os.IBinder;

import com.solrator.anan_carmate.bean.MyTraceLocation;

import java.util.ArrayList;

/**
 * Records a task's trip: each location fix while tracking, the distance between them and their
 * bounds. The record is kept in preferences until clearCache, so leaving the map screen and coming
 * back continues it; a (0,0) point separates the sessions. Each fix is also broadcast with
 * locationChangeAction.
 */
public class RouteService extends Service {
    /**
     * Broadcast after each live fix; the intent carries no extras, so a receiver reads the data
     * back through the binder.
     */
    public static String locationChangeAction = "com.solrator.anan_carmate.LOCATION_CHANGE";

    /**
     * Local binder: a client in the same process gets this very service object and calls its
     * public methods directly.
     */
    public class RouteBinder extends Binder {
        public RouteService getService() {
            return RouteService.this;
        }
    }

    private final RouteBinder binder = new RouteBinder();
    /**
     * Fixes and separators in arrival order; getTraceLocations hands out copies of this list, not
     * the list itself.
     */
    private ArrayList<MyTraceLocation> traceLocations = new ArrayList<MyTraceLocation>();
    /**
     * Metres between consecutive real fixes; a leg that crosses a (0,0) separator is never added.
     */
    private float totalDistance;
    /**
     * The fix the next distance is measured from. It is null at the start and right after a
     * separator, so the first fix of each session adds no distance.
     */
    private MyTraceLocation lastFix;
    /**
     * Written with every save, so that startTracking can tell whether the cached points belong to
     * this task.
     */
    private int taskOid;
    /**
     * True only after requestLocationUpdates succeeded, so stopTracking removes the listener only
     * when it was registered.
     */
    private boolean tracking;
    private LocationManager locationManager;
    private SharedPreferences cache;

    /**
     * The fix is recorded before the broadcast is sent, so a receiver that reacts to the broadcast
     * already finds it in getTraceLocations.
     */
    private final LocationListener listener = new LocationListener() {
        @Override
        public void onLocationChanged(Location location) {
            addFix(new MyTraceLocation(location.getLatitude(), location.getLongitude(),
                    location.getSpeed(), location.getBearing(), location.getTime()));
            sendBroadcast(new Intent(locationChangeAction));
        }

        // Provider status and enable or disable events are not acted on.
        @Override
        public void onStatusChanged(String provider, int status, Bundle extras) {
        }

        @Override
        public void onProviderEnabled(String provider) {
        }

        @Override
        public void onProviderDisabled(String provider) {
        }
    };

    @Override
    public void onCreate() {
        super.onCreate();
        locationManager = (LocationManager) getSystemService(Context.LOCATION_SERVICE);
        // The shown code writes only "taskOid" and "points" into this file, so clearing the file
        // drops the whole record.
        cache = getSharedPreferences("route_cache", MODE_PRIVATE);
    }

    @Override
    public IBinder onBind(Intent intent) {
        return binder;
    }

    /** Starts (or continues) the record of this task; another task's record is dropped. */
    public void startTracking(int taskOid) {
        this.taskOid = taskOid;
        // The in-memory record is rebuilt on every call; even for the same task it is reloaded
        // from the cache rather than kept.
        traceLocations.clear();
        totalDistance = 0;
        lastFix = null;
        // Saved points are replayed only when the cache names this same task; getInt returns 0
        // when nothing was saved.
        if (cache.getInt("taskOid", 0) == taskOid) {
            // Points are stored as "lat,lon,speed,bearing,time;" pieces. An empty string splits
            // into one empty piece with a single field, which the length check skips.
            for (String point : cache.getString("points", "").split(";")) {
                String[] f = point.split(",");
                if (f.length == 5) {
                    // Replaying through addFix rebuilds totalDistance and lastFix as they were
                    // when the fixes first arrived, gaps included. Each call also rewrites the
                    // cache with the same points.
                    addFix(new MyTraceLocation(Double.parseDouble(f[0]), Double.parseDouble(f[1]),
                            Float.parseFloat(f[2]), Float.parseFloat(f[3]), Long.parseLong(f[4])));
                }
            }
            // A separator closes the restored session. For example, old fixes A and B plus a new
            // fix C give A,B,(0,0),C, and only A→B counts as distance.
            if (!traceLocations.isEmpty()) {
                addFix(new MyTraceLocation(0, 0, 0, 0, 0));
            }
        } else {
            // Another task's cache is wiped and this task's oid is written in the same edit, so
            // points of two tasks do not mix.
            cache.edit().clear().putInt("taskOid", taskOid).apply();
        }
        try {
            // Asks GPS for fixes at a 2000 ms interval with no minimum movement (0 m).
            locationManager.requestLocationUpdates(LocationManager.GPS_PROVIDER, 2000, 0, listener);
            tracking = true;
        } catch (SecurityException | IllegalArgumentException e) {
            LogUtil.log("RouteService: no location " + e);
        }
    }

    public void stopTracking() {
        if (tracking) {
            locationManager.removeUpdates(listener);
            tracking = false;
        }
    }

    private void addFix(MyTraceLocation fix) {
        traceLocations.add(fix);
        // Any exact (0,0) fix counts as a separator, whether startTracking added it or the
        // provider reported it.
        boolean separator = fix.getLatitude() == 0 && fix.getLongitude() == 0;
        if (!separator && lastFix != null) {
            float[] result = new float[1];
            Location.distanceBetween(lastFix.getLatitude(), lastFix.getLongitude(),
                    fix.getLatitude(), fix.getLongitude(), result);
            // distanceBetween writes the distance in metres into result[0].
            totalDistance += result[0];
        }
        lastFix = separator ? null : fix;
        // The whole list is re-serialised on each fix, so the saved string matches traceLocations,
        // separators included.
        StringBuilder points = new StringBuilder();
        for (MyTraceLocation l : traceLocations) {
            points.append(l.getLatitude()).append(',').append(l.getLongitude()).append(',').append(l.getSpeed())
                    .append(',').append(l.getBearing()).append(',').append(l.getTime()).append(';');
        }
        cache.edit().putInt("taskOid", taskOid).putString("points", points.toString()).apply();
    }

    public ArrayList<MyTraceLocation> getTraceLocations() {
        // A shallow copy: callers may change the list, but its elements are the service's own
        // objects.
        return new ArrayList<MyTraceLocation>(traceLocations);
    }

    /** None, or the south-west and north-east corners of the recorded fixes. */
    public ArrayList<MyTraceLocation> getBoundPoints() {
        ArrayList<MyTraceLocation> bounds = new ArrayList<MyTraceLocation>();
        // The start values lie outside any valid coordinate, so the first real fix sets all four.
        // For example, fixes (30,120) and (31,119) give the corners (30,119) and (31,120).
        double minLat = 90, minLon = 180, maxLat = -90, maxLon = -180;
        for (MyTraceLocation l : traceLocations) {
            if (l.getLatitude() == 0 && l.getLongitude() == 0) {
                continue;
            }
            minLat = Math.min(minLat, l.getLatitude());
            minLon = Math.min(minLon, l.getLongitude());
            maxLat = Math.max(maxLat, l.getLatitude());
            maxLon = Math.max(maxLon, l.getLongitude());
        }
        // If only separators or nothing were recorded, minLat is still 90 and maxLat is still -90,
        // so the list stays empty.
        if (minLat <= maxLat) {
            bounds.add(new MyTraceLocation(minLat, minLon, 0, 0, 0));
            bounds.add(new MyTraceLocation(maxLat, maxLon, 0, 0, 0));
        }
        return bounds;
    }

    /** Metres. */
    public float getTotalDistance() {
        return totalDistance;
    }

    /**
     * Also removes the saved taskOid. Tracking is not stopped, so later fixes start a fresh record
     * under the same taskOid field.
     */
    public void clearCache() {
        traceLocations.clear();
        totalDistance = 0;
        lastFix = null;
        cache.edit().clear().apply();
    }

    @Override
    public void onDestroy() {
        // The listener is unregistered before the service goes away.
        stopTracking();
        super.onDestroy();
    }
}
