/*
 * Stand-in for the old AMap location API's LocationManagerProxy (the API is in no served
 * version): hands requests on to Android's LocationManager (GPS and network providers for the
 * "lbs" provider, or the one named) and passes each fix, and first the last known one, to the
 * AMapLocationListener as an AMapLocation on the main thread. A missing provider or permission
 * comes as an AMapLocation whose getAMapException() has a non-zero code.
 */
package com.amap.api.location;

import android.content.Context;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

import com.amap.api.location.core.AMapLocException;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class LocationManagerProxy {

    /** AMap's own provider: network and GPS fixes together. */
    private static final String AMAP_NETWORK = "lbs";

    private final LocationManager locationManager;
    private final Map<AMapLocationListener, LocationListener> listeners =
            new HashMap<AMapLocationListener, LocationListener>();

    private LocationManagerProxy(Context context) {
        locationManager = (LocationManager) context.getApplicationContext()
                .getSystemService(Context.LOCATION_SERVICE);
    }

    /** A new proxy; destroy() ends it. */
    public static LocationManagerProxy getInstance(Context context) {
        return new LocationManagerProxy(context);
    }

    public void requestLocationData(String provider, long minTime, float minDistance,
                                    final AMapLocationListener listener) {
        removeUpdates(listener);
        List<String> wanted = new ArrayList<String>();
        // The "lbs" provider is mapped here onto Android's GPS and network providers; AMap's own
        // "lbs" provider uses AMap's network positioning service instead.
        if (AMAP_NETWORK.equals(provider)) {
            wanted.add(LocationManager.GPS_PROVIDER);
            wanted.add(LocationManager.NETWORK_PROVIDER);
        } else {
            wanted.add(provider);
        }
        wanted.retainAll(locationManager.getAllProviders());
        if (wanted.isEmpty()) {
            fail(listener, provider, AMapLocException.ERROR_CODE_NO_PROVIDER, "没有可用的定位服务");
            return;
        }
        LocationListener forward = new LocationListener() {
            @Override
            public void onLocationChanged(Location location) {
                listener.onLocationChanged(new AMapLocation(location));
            }

            @Override
            public void onStatusChanged(String p, int status, Bundle extras) {
                listener.onStatusChanged(p, status, extras);
            }

            @Override
            public void onProviderEnabled(String p) {
                listener.onProviderEnabled(p);
            }

            @Override
            public void onProviderDisabled(String p) {
                listener.onProviderDisabled(p);
            }
        };
        Location last = null;
        try {
            for (String p : wanted) {
                locationManager.requestLocationUpdates(p, minTime, minDistance, forward, Looper.getMainLooper());
                Location known = locationManager.getLastKnownLocation(p);
                if (known != null && (last == null || known.getTime() > last.getTime())) {
                    last = known;
                }
            }
        } catch (SecurityException e) {
            locationManager.removeUpdates(forward);
            fail(listener, provider, AMapLocException.ERROR_CODE_NO_PERMISSION, "缺少定位权限");
            return;
        }
        listeners.put(listener, forward);
        if (last != null) {
            final Location first = last;
            post(new Runnable() {
                @Override
                public void run() {
                    if (listeners.get(listener) != null) {
                        listener.onLocationChanged(new AMapLocation(first));
                    }
                }
            });
        }
    }

    public void removeUpdates(AMapLocationListener listener) {
        LocationListener forward = listeners.remove(listener);
        if (forward != null) {
            locationManager.removeUpdates(forward);
        }
    }

    /** Stops every request of this proxy. */
    public void destroy() {
        for (LocationListener forward : listeners.values()) {
            locationManager.removeUpdates(forward);
        }
        listeners.clear();
    }

    private static void fail(final AMapLocationListener listener, String provider, int code, String message) {
        final AMapLocation failed = new AMapLocation(provider, new AMapLocException(code, message));
        post(new Runnable() {
            @Override
            public void run() {
                listener.onLocationChanged(failed);
            }
        });
    }

    private static void post(Runnable r) {
        new Handler(Looper.getMainLooper()).post(r);
    }
}
