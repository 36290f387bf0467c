/*
 * Names a quotation task by id, along with its group info. Both are read-only.
 */
package com.solrator.anan_carmate.bean;

public class QuotResultMsg {

    private Integer taskOid;
    private GroupInfoData groupInfo;

    public Integer getTaskOid() {
        return taskOid;
    }

    public GroupInfoData getGroupInfo() {
        return groupInfo;
    }
}
