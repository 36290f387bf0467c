/*
 * Carries a single reward task id, as a string, readable through a getter.
 */
package com.solrator.anan_carmate.bean;

public class RewTaskMsg {

    private String taskId;

    public String getTaskId() {
        return taskId;
    }

}
