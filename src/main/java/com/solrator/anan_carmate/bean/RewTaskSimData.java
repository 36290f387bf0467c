/*
 * Summary row of a reward task: task and application ids, applicant name and avatar, start time,
 * destination, creation time and state. The timestamp getters return milliseconds.
 */
package com.solrator.anan_carmate.bean;

public class RewTaskSimData {

    private String taskId;
    private Integer appOid;
    private String applierName;   //申请人名称
    private String avatar;       //申请人头像
    /**
     * Public, so any code that reads this field directly sees seconds or milliseconds, depending
     * on whether the getter has run yet.
     */
    public Long startTimestamp;   //申请订单的出发时间戳
    private String dest;
    public Long createTimestamp;   //创建订单的时间戳
    private Integer state;

    public String getTaskId() {
        return taskId;
    }

    public Integer getAppOid() {
        return appOid;
    }

    public Integer getState() {
        return state;
    }

    public String getApplierName() {
        return applierName;
    }

    /**
     * Multiplies in place when value / 1000 is below 1261440000: 1600000000 becomes 1600000000000.
     * On the next call 1600000000000 / 1000 is not below that bound, so the value is returned
     * unchanged. Null is returned as null.
     */
    public Long getStartTimestamp() {
        if ((startTimestamp != null) && (startTimestamp / 1000 < 1261440000)) {
            startTimestamp *= 1000;
        }
        return startTimestamp;
    }

    public String getDest() {
        return dest;
    }

    /**
     * Applies the same in-place conversion to the creation time.
     */
    public Long getCreateTimestamp() {
        if ((createTimestamp != null) && (createTimestamp / 1000 < 1261440000)) {
            createTimestamp *= 1000;
        }
        return createTimestamp;
    }

    public String getAvatar() {
        return avatar;
    }
}
