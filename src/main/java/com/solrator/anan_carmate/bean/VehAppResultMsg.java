/*
 * Approval outcome for a vehicle application: its id, the integer result, the approver and the
 * approved car's plate number. All are exposed through getters only.
 */
package com.solrator.anan_carmate.bean;

public class VehAppResultMsg {

    private Integer appOid;
    private Integer result;     //审批结果
    private String approver;    //审批人
    private String carPlateNum; //所审批的车辆的车牌号

    public Integer getResult() {
        return result;
    }

    public String getApprover() {
        return approver;
    }

    public String getCarPlateNum() {
        return carPlateNum;
    }

    public Integer getAppOid() {
        return appOid;
    }
}
