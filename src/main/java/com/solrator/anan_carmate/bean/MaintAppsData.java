/*
 * Maintenance application detail extending the common error response: applicant and vehicle data,
 * service items, a service timestamp, remark, rejection reason, state, flow steps, inspection info
 * and a quote task. Getters return fields as stored and may yield null. The exception is the
 * service timestamp, which is rescaled on the way in and on the way out.
 */
package com.solrator.anan_carmate.bean;

import java.io.Serializable;
import java.util.List;

/**
 * 维修养护申请
 */

public class MaintAppsData extends CommonRespData implements Serializable {

    //申请人信息
    private String driverName;
    private String phone;
    private Integer userOid;

    //申请人用车信息
    private String plateNum;
    private String vehicleColor;
    private String vehicleModel;
    private List<ImgData> vehiclePhotos;


    /**
     * 申请单信息
     */
    private Integer appOid;
    private List<ServiceItemData> serviceItems;
    /**
     * Held in the smaller scale: the setter divides large values by 1000, and the getter
     * multiplies small ones back.
     */
    private Long serviceTimestamp;
    private String remark;
    //拒绝原因
    private String reason;
    private Integer appState;
    private List<FlowData> flowList;

    private MaintAppsCheckInfoData checkInfo;

    private QuotTaskData quotTask;


    public MaintAppsCheckInfoData getCheckInfo() {
        return checkInfo;
    }

    public Integer getUserOid() {
        return userOid;
    }

    public void setUserOid(Integer userOid) {
        this.userOid = userOid;
    }


    public Integer getAppOid() {
        return appOid;
    }

    public Integer getAppState() {
        return appState;
    }

    public String getDriverName() {
        return driverName;
    }

    public void setDriverName(String driverName) {
        this.driverName = driverName;
    }


    public String getPhone() {
        return phone;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public String getPlateNum() {
        return plateNum;
    }

    public void setPlateNum(String plateNum) {
        this.plateNum = plateNum;
    }


    public String getVehicleColor() {
        return vehicleColor;
    }


    public String getVehicleModel() {
        return vehicleModel;
    }

    public List<ServiceItemData> getServiceItems() {
        return serviceItems;
    }

    public void setServiceItems(List<ServiceItemData> serviceItems) {
        this.serviceItems = serviceItems;
    }

    public Long getServiceTimestamp() {
        // Multiplies by 1000 when the stored value divided by 1000 is below 1261440000, and writes
        // the result back; for example, a stored 1500000000 returns 1500000000000. Because of that
        // write-back, calling the getter leaves the field in the larger scale for any later
        // serialization.
        if (serviceTimestamp != null && serviceTimestamp / 1000 < 1261440000L) {
            serviceTimestamp = serviceTimestamp * 1000;
        }
        return serviceTimestamp;
    }

    public void setServiceTimestamp(Long serviceTimestamp) {
        // Divides by 1000 only when value/1000 is strictly above 1261440000. For example,
        // 1500000000000 is stored as 1500000000, so a later get returns 1500000000000 again. Null
        // is stored unchanged.
        if (serviceTimestamp != null && serviceTimestamp / 1000 > 1261440000L) {
            serviceTimestamp = serviceTimestamp / 1000;
        }
        this.serviceTimestamp = serviceTimestamp;
    }

    public String getRemark() {
        return remark;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }

    public String getReason() {
        return reason;
    }

    public List<ImgData> getVehiclePhotos() {
        return vehiclePhotos;
    }

    public void setVehiclePhotos(List<ImgData> vehiclePhotos) {
        this.vehiclePhotos = vehiclePhotos;
    }

    public List<FlowData> getFlowList() {
        return flowList;
    }

    public QuotTaskData getQuotTask() {
        return quotTask;
    }
}
