/*
 * Mutable payload for a driver's action on a task: fees, remark, photos, mileage, a dissent
 * marker, the user id, a garage location and fuel stations. Several fields have only setters, so
 * their values can be written here but not read back through this class.
 */
package com.solrator.anan_carmate.bean;

import java.util.List;

/**
 * 司机回执行任务信息
 */
public class DrvActionData {


    private String action;

    /**
     * The fees are boxed Float, so any of them stays null when not set, unlike the primitive float
     * fees in DrvTaskData.
     */
    private Float fuelFee;

    private Float roadFee;

    private Float parkFee;

    private Float otherFee;

    /**
     * setSumFee stores whatever is passed. Nothing here adds up the fuel, road, park and other
     * fees, so the caller must keep the total consistent with them.
     */
    private Float sumFee;

    private String remark;

    private List<ImgData> vehiclePhotos;

    private ImgData routePhoto;

    private Long mileage;

    /**
     * Kept as a string; DrvTaskData.getIsDissent treats only "1" as true.
     */
    private String isDissent;


    /**
     * A primitive int, so it is 0 until setUserOid is called.
     */
    private int userOid;

    private LocationData garage;

    private List<LocationData> fuelStations;

    public LocationData getGarage() {
        return garage;
    }

    public void setGarage(LocationData garage) {
        this.garage = garage;
    }

    public void setRoutePhoto(ImgData routePhoto) {
        this.routePhoto = routePhoto;
    }

    public void setIsDissent(String isDissent) {
        this.isDissent = isDissent;
    }

    public void setUserOid(int userOid) {
        this.userOid = userOid;
    }

    public void setAction(String action) {
        this.action = action;
    }

    public Float getFuelFee() {
        return fuelFee;
    }

    public void setFuelFee(Float fuelFee) {
        this.fuelFee = fuelFee;
    }

    public Float getRoadFee() {
        return roadFee;
    }

    public void setRoadFee(Float roadFee) {
        this.roadFee = roadFee;
    }

    public Float getParkFee() {
        return parkFee;
    }

    public void setParkFee(Float parkFee) {
        this.parkFee = parkFee;
    }

    public Float getOtherFee() {
        return otherFee;
    }

    public void setOtherFee(Float otherFee) {
        this.otherFee = otherFee;
    }

    public void setSumFee(Float sumFee) {
        this.sumFee = sumFee;
    }

    public String getRemark() {
        return remark;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }

    public List<ImgData> getVehiclePhotos() {
        return vehiclePhotos;
    }

    public void setVehiclePhotos(List<ImgData> vehiclePhotos) {
        this.vehiclePhotos = vehiclePhotos;
    }

    public void setMileage(Long mileage) {
        this.mileage = mileage;
    }

    public List<LocationData> getFuelStations() {
        return fuelStations;
    }

    public void setFuelStations(List<LocationData> fuelStations) {
        this.fuelStations = fuelStations;
    }
}
