/*
 * Full vehicle application: applicant, origin, destination, start and return times, trip type,
 * reason, remark, riders, driver, car, ratings and approval flow. The setters store timestamps in
 * seconds. The getters turn a seconds value into milliseconds in place, so after one get the field
 * holds milliseconds. getEndTimestamp and setEndTimestamp work on returnTimestamp. clone gives a
 * shallow copy.
 */
package com.solrator.anan_carmate.bean;

import java.util.List;

public class VehAppData implements Cloneable {

    private Integer appOid;
    private UserData userInfo;                 //申请人个人信息
    private Integer state;                     //状态
    private LocationData orig;                 //出发地
    private LocationData dest;                 //目的地
    /**
     * Both timestamps are public, so assigning them directly bypasses the setters' conversion.
     */
    public Long startTimestamp;                //出发时间戳
    public Long returnTimestamp;               //返回时间戳
    private Boolean isSingleTrip;              //true-单程 false-往返
    private String reason;                     //用车理由
    private String remark;                     //备注
    private Integer riderCnt;                  //乘车人数量
    private String cancelReason;               //取消原因
    private List<RiderData> riderInfo;         //乘车人列表
    private DriverData driverInfo;             //司机
    private CarData carInfo;                   //车辆
    private RateData rateInfo;                 //司机和车辆评分
    private List<FlowData> flowInfo;           //审批流程
    private Boolean isLastStep;                //当前用户是否是审批本申请的最后一环

    public String getCancelReason() {
        return cancelReason;
    }

    public Boolean getLastStep() {
        return isLastStep;
    }

    public DriverData getDriverInfo() {
        return driverInfo;
    }

    public CarData getCarInfo() {
        return carInfo;
    }

    public Boolean getSingleTrip() {
        return isSingleTrip;
    }

    public Integer getAppOid() {
        return appOid;
    }

    public UserData getUserInfo() {
        return userInfo;
    }

    public void setUserInfo(UserData userInfo) {
        this.userInfo = userInfo;
    }

    public Integer getState() {
        return state;
    }

    public LocationData getOrig() {
        return orig;
    }

    public void setOrig(LocationData orig) {
        this.orig = orig;
    }

    public LocationData getDest() {
        return dest;
    }

    public void setDest(LocationData dest) {
        this.dest = dest;
    }

    /**
     * Returns the same boxed value as getSingleTrip, which can be null.
     */
    public Boolean isSingleTrip() {
        return isSingleTrip;
    }

    public void setSingleTrip(Boolean singleTrip) {
        isSingleTrip = singleTrip;
    }

    /**
     * 1600000000 / 1000 is 1600000, which is below 1261440000, so the field becomes 1600000000000.
     * A later call sees a value above that bound and returns it unchanged.
     */
    public Long getStartTimestamp() {
        if ((startTimestamp != null) && (startTimestamp / 1000 < 1261440000)) {
            startTimestamp *= 1000;
        }
        return startTimestamp;
    }

    /**
     * Millisecond input such as 1600000000000 is stored as 1600000000. Input already in seconds,
     * and null, are stored unchanged.
     */
    public void setStartTimestamp(Long startTimestamp) {
        //unix\linux时间戳（10位，单位是 s）与java时间戳（13位，单位是ms）之间的转换
        if ((startTimestamp != null) && (startTimestamp / 1000 > 1261440000)) {
            this.startTimestamp = startTimestamp / 1000;
        } else {
            this.startTimestamp = startTimestamp;
        }
    }

    public Long getEndTimestamp() {
        if ((returnTimestamp != null) && (returnTimestamp / 1000 < 1261440000)) {
            returnTimestamp *= 1000;
        }
        return returnTimestamp;
    }

    /**
     * Writes returnTimestamp using the rule from setStartTimestamp.
     */
    public void setEndTimestamp(Long endTimestamp) {
        if ((endTimestamp != null) && (endTimestamp / 1000 > 1261440000)) {
            this.returnTimestamp = endTimestamp / 1000;
        } else {
            this.returnTimestamp = endTimestamp;
        }
    }

    public String getReason() {
        return reason;
    }

    public void setReason(String reason) {
        this.reason = reason;
    }

    public String getRemark() {
        // Returns an empty string when no remark is set.
        return remark != null ? remark : "";
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }

    public Integer getRiderCnt() {
        // Returns 0 when no count is set.
        return riderCnt == null ? 0 : riderCnt;
    }

    public void setRiderCnt(Integer riderCnt) {
        this.riderCnt = riderCnt;
    }

    public RateData getRateInfo() {
        return rateInfo;
    }

    public List<FlowData> getFlowInfo() {
        return flowInfo;
    }

    public List<RiderData> getRiderInfo() {
        return riderInfo;
    }

    public void setRiderInfo(List<RiderData> riderInfo) {
        this.riderInfo = riderInfo;
    }

    /**
     * Object.clone copies only the field references, so the copy shares the user, locations, rider
     * list and other nested objects with the original.
     */
    @Override
    public Object clone() throws CloneNotSupportedException {
        return super.clone();
    }
}
