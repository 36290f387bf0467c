/*
 * Stand-in for the old AMap location API's AMapLocationListener (the API is in no served
 * version): a LocationListener that also receives AMapLocation fixes.
 */
package com.amap.api.location;

import android.location.LocationListener;

public interface AMapLocationListener extends LocationListener {
    void onLocationChanged(AMapLocation location);
}
