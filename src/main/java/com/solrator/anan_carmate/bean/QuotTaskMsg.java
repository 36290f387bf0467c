/*
 * Names a quotation task by id, along with its group info. Both are exposed through getters only.
 */
package com.solrator.anan_carmate.bean;

public class QuotTaskMsg {

    private GroupInfoData groupInfo;
    private Integer taskOid;

    public GroupInfoData getGroupInfo() {
        return groupInfo;
    }

    public Integer getTaskOid() {
        return taskOid;
    }
}
