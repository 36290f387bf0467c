/*
 * Write-only request with an action string and a user id, each null until set.
 */
package com.solrator.anan_carmate.bean;

public class QulifActionData {

    //本次响应资质认证申请的行为
    private String action;

    private Integer userOid;

    public void setUserOid(Integer userOid) {
        this.userOid = userOid;
    }

    public void setAction(String action) {
        this.action = action;
    }
}
