/*
 * Summary row of a quotation task, with public fields for id, creation time, state, group and the
 * maintenance application summary.
 */
package com.solrator.anan_carmate.bean;

public class QuotTaskSimData {

    public int taskOid;              //报价任务oid
    public long createTimestamp;     //创建时间戳
    public int taskState;            //任务状态
    public GroupInfoData groupInfo;  //科目
    public MaintAppsSimData maintApp;//维保计划

    public int getTaskOid() {
        return taskOid;
    }

    public MaintAppsSimData getMaintApp() {
        return maintApp;
    }

    //秒级时间戳转为毫秒
    public long getCreateTimestamp() {
        // Returns a new value on each call and leaves the field in seconds; for example 1600000000
        // becomes 1600000000000.
        return createTimestamp*1000L;
    }

    public int getTaskState() {
        return taskState;
    }

    public GroupInfoData getGroupInfo() {
        return groupInfo;
    }
}
