/*
 * Summary row of a vehicle application: id, creation time, state, origin and destination names,
 * driver phone and a department-approval flag, plus the CommonRespData fields.
 */
package com.solrator.anan_carmate.bean;

public class VehAppSimData extends CommonRespData {
    private Integer appOid;           //用车申请唯一标识ID
    private Long createTimestamp;    //申请时间戳
    private Integer state;            //状态码
    private String orig;              //出发地
    private String dest;              //目标地
    private String driverPhone;       //司机电话
    private Integer isDeptApprove;    //用户是否为部门领导审批


    /**
     * Returns false for 0 and true for any other value. The field is unboxed here, so a null value
     * throws NullPointerException.
     */
    public Boolean getDeptApprove() {
        return isDeptApprove == 0 ? false : true;
    }

    public Integer getAppOid() {
        return appOid;
    }

    public Integer getState() {
        return state;
    }

    public String getOrig() {
        return orig;
    }

    public String getDest() {
        return dest;
    }

    /**
     * Turns a seconds value into milliseconds in place, using the rule in
     * VehAppData.getStartTimestamp.
     */
    public Long getCreateTimestamp() {
        if ((createTimestamp != null) && (createTimestamp / 1000 < 1261440000)) {
            createTimestamp *= 1000;
        }
        return createTimestamp;
    }

    public String getDriverPhone() {
        return driverPhone;
    }
}
