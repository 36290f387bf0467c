/*
 * Read-only payload of a form id, an integer result and an approver name; each can be null because
 * all three are object types.
 */
package com.solrator.anan_carmate.bean;

public class MaintAppResultMsg {
    /**
     * 维修养护申请表单ID
     */
    private Integer appOid;

    /**
     * 表单流程结果
     */
    private Integer result;

    /**
     * 审批人姓名
     */
    private String approver;

    public Integer getAppOid() {
        return appOid;
    }

    public Integer getResult() {
        return result;
    }

    public String getApprover() {
        return approver;
    }
}
