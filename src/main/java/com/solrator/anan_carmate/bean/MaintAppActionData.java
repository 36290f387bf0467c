/*
 * Serializable request holding an action string and a user id. The id has only a setter, so it
 * cannot be read back here.
 */
package com.solrator.anan_carmate.bean;

import java.io.Serializable;

/**
 * 维修养护申请回执
 */

public class MaintAppActionData implements Serializable {

    /**
     * 维修养护申请表单行为
     */
    private String action;

    private Integer userOid;

    public void setUserOid(Integer userOid) {
        this.userOid = userOid;
    }


    public String getAction() {
        return action;
    }

    public void setAction(String action) {
        this.action = action;
    }


}
