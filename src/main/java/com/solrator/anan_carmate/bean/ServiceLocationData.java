/*
 * Serializable holder of a place's oid, name, address, latitude and longitude, so it can be passed
 * as an intent extra. Every field is a wrapper type, so anything unset reads back as null.
 */
package com.solrator.anan_carmate.bean;

import java.io.Serializable;

/**
 * A named place with its address and coordinates.
 */
public class ServiceLocationData implements Serializable {
    /**
     * Stays null for a place picked from the map search screen, which sets only the name, address
     * and coordinates.
     */
    private Long locationOid;
    private String locationName;
    private String addr;
    private Double latitude;
    private Double longitude;

    public Long getLocationOid() {
        return locationOid;
    }

    public void setLocationOid(Long locationOid) {
        this.locationOid = locationOid;
    }

    public String getLocationName() {
        return locationName;
    }

    public void setLocationName(String locationName) {
        this.locationName = locationName;
    }

    public String getAddr() {
        return addr;
    }

    public void setAddr(String addr) {
        this.addr = addr;
    }

    public Double getLatitude() {
        return latitude;
    }

    public void setLatitude(Double latitude) {
        this.latitude = latitude;
    }

    public Double getLongitude() {
        return longitude;
    }

    public void setLongitude(Double longitude) {
        this.longitude = longitude;
    }
}
