/*
 * Carries the outcome of a qualification application: the application id, an integer result and
 * the related group info. All three are read-only.
 */
package com.solrator.anan_carmate.bean;

public class QulifResultMsg {

    private Integer appOid;
    private Integer result;
    private GroupInfoData groupInfo;

    public Integer getAppOid() {
        return appOid;
    }

    public Integer getResult() {
        return result;
    }

    public GroupInfoData getGroupInfo() {
        return groupInfo;
    }
}
