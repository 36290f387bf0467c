/*
 * Stand-in for AMap's trace API (com.amap.api.trace): the correction is done locally, as AMap's
 * servers can't be reached. The "corrected" trace is the recorded one: each run of points between
 * (0,0) separators is reported as a segment, then the whole path with its real length in metres.
 * Callbacks come on the main thread; a trace with fewer than two points fails.
 */
package com.amap.api.trace;

import android.content.Context;
import android.location.Location;
import android.os.Handler;
import android.os.Looper;

import com.amap.api.maps.model.LatLng;

import java.util.ArrayList;
import java.util.List;

public class LBSTraceClient {
    public static final int TYPE_AMAP = 1;

    private final Handler handler = new Handler(Looper.getMainLooper());

    public LBSTraceClient(Context context) {
    }

    public void queryProcessedTrace(final int lineID, List<TraceLocation> locations, int type,
                                    final TraceListener listener) {
        final List<List<LatLng>> segments = new ArrayList<List<LatLng>>();
        final List<LatLng> all = new ArrayList<LatLng>();
        List<LatLng> segment = new ArrayList<LatLng>();
        for (TraceLocation l : locations) {
            if (l.getLatitude() == 0 && l.getLongitude() == 0) {
                if (!segment.isEmpty()) {
                    segments.add(segment);
                }
                segment = new ArrayList<LatLng>();
                continue;
            }
            LatLng point = new LatLng(l.getLatitude(), l.getLongitude());
            segment.add(point);
            all.add(point);
        }
        if (!segment.isEmpty()) {
            segments.add(segment);
        }
        handler.post(new Runnable() {
            @Override
            public void run() {
                if (all.size() < 2) {
                    listener.onRequestFailed(lineID, "轨迹点太少");
                    return;
                }
                float distance = 0;
                float[] result = new float[1];
                for (int i = 0; i < segments.size(); i++) {
                    List<LatLng> s = segments.get(i);
                    for (int j = 0; j + 1 < s.size(); j++) {
                        Location.distanceBetween(s.get(j).latitude, s.get(j).longitude,
                                s.get(j + 1).latitude, s.get(j + 1).longitude, result);
                        distance += result[0];
                    }
                    listener.onTraceProcessing(lineID, i, s);
                }
                listener.onFinished(lineID, all, Math.round(distance), 0);
            }
        });
    }
}
