/*
 * Part of the AMap search and location stand-ins (not an AMap class): the small list of places
 * they search and reverse-geocode over, read from the class-path resource amap-places.json
 * (stubs/resources), and the great-circle distance between two points.
 */
package com.amap.api.services.core;

import android.location.Location;
import android.util.Log;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Reads the resource once, on the first all() call, and caches it as an unmodifiable list. A
 * missing resource gives an empty list, so nearest returns null. A read or JSON error makes all()
 * throw IllegalStateException and leaves the cache unset, so the next call reads again.
 */
public final class LocalPlaces {

    public static final String RESOURCE = "amap-places.json";

    public static final class Place {
        public final String name;
        public final String type;
        public final String address;
        public final String city;
        public final String cityCode;
        public final double latitude;
        public final double longitude;

        Place(JSONObject o) throws JSONException {
            name = o.getString("name");
            type = o.optString("type", "");
            address = o.optString("address", "");
            city = o.optString("city", "");
            cityCode = o.optString("citycode", "");
            latitude = o.getDouble("lat");
            longitude = o.getDouble("lon");
        }
    }

    private static List<Place> places;

    private LocalPlaces() {
    }

    public static synchronized List<Place> all() {
        if (places == null) {
            places = Collections.unmodifiableList(load());
        }
        return places;
    }

    /** The place nearest to the point, or null when there are none. */
    public static Place nearest(double latitude, double longitude) {
        Place best = null;
        float bestDistance = Float.MAX_VALUE;
        for (Place p : all()) {
            float d = distance(latitude, longitude, p.latitude, p.longitude);
            if (d < bestDistance) {
                best = p;
                bestDistance = d;
            }
        }
        return best;
    }

    /** Great-circle (ellipsoid) distance in metres. */
    public static float distance(double lat1, double lon1, double lat2, double lon2) {
        float[] result = new float[1];
        Location.distanceBetween(lat1, lon1, lat2, lon2, result);
        return result[0];
    }

    private static List<Place> load() {
        List<Place> list = new ArrayList<Place>();
        InputStream in = LocalPlaces.class.getClassLoader().getResourceAsStream(RESOURCE);
        if (in == null) {
            Log.w("LocalPlaces", RESOURCE + " is not on the class path; no places");
            return list;
        }
        try {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buf = new byte[8192];
            for (int n; (n = in.read(buf)) > 0; ) {
                out.write(buf, 0, n);
            }
            JSONArray array = new JSONArray(out.toString("UTF-8"));
            for (int i = 0; i < array.length(); i++) {
                list.add(new Place(array.getJSONObject(i)));
            }
        } catch (IOException | JSONException e) {
            throw new IllegalStateException("cannot read " + RESOURCE, e);
        } finally {
            try {
                in.close();
            } catch (IOException ignored) {
            }
        }
        return list;
    }
}
