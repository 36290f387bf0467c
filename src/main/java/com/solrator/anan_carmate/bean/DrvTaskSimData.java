/*
 * Task summary with applicant name, avatar, destination, state, id and two timestamps that the
 * getters rescale before returning them.
 */
package com.solrator.anan_carmate.bean;

public class DrvTaskSimData {

    //用车申请人头像
    private String avatar;

    //用车申请单号
    public Integer taskOid;

    //用车申请任务创建时间
    private long createTimestamp;

    //任务用车起始时间
    private long startTimestamp;

    //用车申请人姓名
    private String applierName;

    //用车申请任务状态
    private int state;

    //用车目的地
    private String dest;

    public String getAvatar() {
        return avatar;
    }

    /**
     * If the value divided by 1000 is below 1261440000, it is multiplied by 1000 and written back
     * to the field. For example, 1500000000 becomes 1500000000000, while 0 stays 0.
     */
    public long getStartTimestamp() {
        if (startTimestamp / 1000 < 1261440000L) {
            startTimestamp = startTimestamp * 1000;
        }
        return startTimestamp;
    }

    public String getApplierName() {
        return applierName;
    }

    public long getCreateTimestamp() {
        if (createTimestamp / 1000 < 1261440000L) {
            createTimestamp = createTimestamp * 1000;
        }
        return createTimestamp;
    }

    /**
     * Unboxes the Integer field, so a null id makes this call throw NullPointerException.
     */
    public int getTaskOid() {
        return taskOid;
    }

    public int getState() {
        return state;
    }

    public String getDest() {
        return dest;
    }
}
