/*
 * Carries a task id; the getter returns it boxed, so it can be null.
 */
package com.solrator.anan_carmate.bean;

public class DrvTaskMsg {

    private Integer taskOid;


    public Integer getTaskOid() {
        return taskOid;

    }
}
