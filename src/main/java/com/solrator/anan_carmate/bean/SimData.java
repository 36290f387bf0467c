/*
 * Serializable minimal task record: id, state and a public creation timestamp that has no accessor
 * and no conversion.
 */
package com.solrator.anan_carmate.bean;

import java.io.Serializable;

public class SimData implements Serializable{

    private String taskId;
    private Integer state;
    public Long createTimestamp;

    public String getTaskId() {
        return taskId;
    }

    public Integer getState() {
        return state;
    }
}
