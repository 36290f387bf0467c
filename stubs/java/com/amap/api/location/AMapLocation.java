/*
 * Stand-in for the old AMap location API's AMapLocation (the API is in no served version): an
 * android.location.Location with its error (getAMapException) and, reverse-geocoded over the
 * search stand-in's local place list, the city and address nearest to it.
 */
package com.amap.api.location;

import android.location.Location;

import com.amap.api.location.core.AMapLocException;
import com.amap.api.services.core.LocalPlaces;

public class AMapLocation extends Location {

    /** A place further than this gives no address; one further than CITY_RANGE gives no city. */
    private static final float ADDRESS_RANGE = 2000f;
    private static final float CITY_RANGE = 100000f;

    private final AMapLocException exception;
    private String city;
    private String address;
    private boolean geocoded;

    /** A good fix. */
    public AMapLocation(Location location) {
        super(location);
        exception = new AMapLocException();
    }

    /** A failed fix. */
    public AMapLocation(String provider, AMapLocException exception) {
        super(provider);
        this.exception = exception;
    }

    public AMapLocException getAMapException() {
        return exception;
    }

    /** The city, e.g. "北京市"; "" when no known place is near. */
    public String getCity() {
        geocode();
        return city;
    }

    /** The address of the nearest known place; "" when none is near. */
    public String getAddress() {
        geocode();
        return address;
    }

    private void geocode() {
        if (geocoded) {
            return;
        }
        geocoded = true;
        city = "";
        address = "";
        if (exception.getErrorCode() != AMapLocException.ERROR_CODE_NONE) {
            return;
        }
        LocalPlaces.Place p = LocalPlaces.nearest(getLatitude(), getLongitude());
        if (p == null) {
            return;
        }
        float d = LocalPlaces.distance(getLatitude(), getLongitude(), p.latitude, p.longitude);
        if (d <= CITY_RANGE) {
            city = p.city;
        }
        if (d <= ADDRESS_RANGE) {
            address = p.address;
        }
    }
}
