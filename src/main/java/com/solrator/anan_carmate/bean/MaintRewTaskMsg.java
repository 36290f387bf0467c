/*
 * Message payload carrying a single task id kept as a string.
 */
package com.solrator.anan_carmate.bean;

public class MaintRewTaskMsg {

    private String taskId;

    public String getTaskId() {
        return taskId;
    }
}
