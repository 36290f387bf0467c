/*
 * Details of a reward task: id, state, applicant user id and the full vehicle application, plus
 * the CommonRespData fields. It has getters only.
 */
package com.solrator.anan_carmate.bean;

public class RewTaskData extends CommonRespData {

    private Integer appOid;               //Reward任务的唯一标识ID
    private Integer state;                //状态码
    private Integer userOid;              //申请人的userOID
    private VehAppData vehAppInfo;        //车辆申请明细

    public Integer getAppOid() {
        return appOid;
    }

    public Integer getState() {
        return state;
    }

    public Integer getUserOid() {
        return userOid;
    }

    public VehAppData getVehAppInfo() {
        return vehAppInfo;
    }
}
