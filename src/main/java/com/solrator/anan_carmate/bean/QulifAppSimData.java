/*
 * Summary of a qualification application with its id, state and group info, plus the
 * CommonRespData fields. It has getters only.
 */
package com.solrator.anan_carmate.bean;

public class QulifAppSimData extends CommonRespData {

    private Integer appOid;
    private Integer qulifState;
    private GroupInfoData groupInfo;

    public Integer getAppOid() {
        return appOid;
    }

    public Integer getQulifState() {
        return qulifState;
    }

    public GroupInfoData getGroupInfo() {
        return groupInfo;
    }
}
