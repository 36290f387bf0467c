package com.solrator.anan_carmate.bean;

import java.io.Serializable;

/**
 * A reviewer's decision on an application: the action, and the reason for a rejection.
 */
public class RewActionData implements Serializable {
    private Integer userOid;
    private String action;
    private String reason;
    private String comment;

    public void setUserOid(Integer userOid) {
        this.userOid = userOid;
    }

    public void setAction(String action) {
        this.action = action;
    }

    public void setReason(String reason) {
        this.reason = reason;
    }

    public void setComment(String comment) {
        this.comment = comment;
    }
}
