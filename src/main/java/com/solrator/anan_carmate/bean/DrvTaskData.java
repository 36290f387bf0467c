/*
 * Driver task response that adds task, result, vehicle, garage and fuel-station data to the
 * inherited error code and message. Most getters return fields as stored. getMileage prefers a
 * modified mileage over the recorded one, getIsDissent turns the string marker into a boolean, and
 * getRemark and getDepartmentName replace null with an empty string.
 */
package com.solrator.anan_carmate.bean;

import android.util.Log;

import java.util.List;

/**
 * 司机响应自己的任务
 */
public class DrvTaskData extends CommonRespData {

    //任务
    private int taskOid;
    private int state;
    private String departmentName;
    private long driverStartTimestamp;
    private long driverEndTimestamp;

    //施行结果
    private float fuelFee;
    private float roadFee;
    private float parkFee;
    private float otherFee;
    private float sumFee;
    private String remark;
    private List<ImgData> vehiclePhotos;
    private ImgData routePhoto;
    private long mileage;
    private String isDissent;
    private Long modifiedMileage;

    //车辆
    private VehAppData vehAppInfo;

    //司机
    private LocationData garage;

    private List<LocationData> fuelStations;

    /**
     * Maps a null modified mileage to 0, which getMileage reads as "not modified".
     */
    public Long getModifiedMileage() {
        return modifiedMileage != null ? modifiedMileage : 0;
    }

    /**
     * Logs the raw marker, logging null as "null", and returns true only for the exact string "1".
     */
    public boolean getIsDissent() {
        Log.v("TAG", String.valueOf(this.isDissent));
        return "1".equals(this.isDissent);
    }

    public ImgData getRoutePhoto() {
        return routePhoto;
    }

    public long getDriverStartTimestamp() {
        return driverStartTimestamp;
    }

    public long getDriverEndTimestamp() {
        return driverEndTimestamp;
    }

    /**
     * Uses the modified mileage unless it is 0. For example, modified null with recorded 120 gives
     * 120, and modified 150 gives 150.
     */
    public long getMileage() {
        return getModifiedMileage() != 0 ? getModifiedMileage() : mileage;
    }

    public List<ImgData> getVehiclePhotos() {
        return vehiclePhotos;
    }

    public String getRemark() {
        return (remark != null) ? remark : "";
    }

    public float getFuelFee() {
        return fuelFee;
    }

    public float getRoadFee() {
        return roadFee;
    }

    public float getParkFee() {
        return parkFee;
    }

    public float getOtherFee() {
        return otherFee;
    }

    public float getSumFee() {
        return sumFee;
    }

    public LocationData getGarage() {
        return garage;
    }

    public String getDepartmentName() {
        return (departmentName != null) ? departmentName : "";
    }

    public int getTaskOid() {
        return taskOid;
    }

    public int getState() {
        return state;
    }

    public VehAppData getAppInfo() {
        return vehAppInfo;
    }

    public List<LocationData> getFuelStations() {
        return fuelStations;
    }
}
