/*
 * Serializable pairing of an integer state with the full maintenance application it refers to;
 * either may be null.
 */
package com.solrator.anan_carmate.bean;

import java.io.Serializable;

public class MaintRewTaskData implements Serializable {

    /**
     * 审批信息
     */
    private Integer state;

    private MaintAppsData maintApp;


    public Integer getState() {
        return state;
    }

    public MaintAppsData getMaintApp() {
        return maintApp;
    }
}
