/*
 * Makes the AMap trace location serializable; the constructor passes latitude, longitude, speed,
 * bearing and time straight to the parent.
 */
package com.solrator.anan_carmate.bean;

import com.amap.api.trace.TraceLocation;

import java.io.Serializable;

public class MyTraceLocation extends TraceLocation implements Serializable {
    public MyTraceLocation(double lat, double lon, float speed, float bearing, long dtime) {
        super(lat, lon, speed, bearing, dtime);
    }
}
