/*
 * Extends SimData with a serializable maintenance application summary, returned as stored.
 */
package com.solrator.anan_carmate.bean;

import java.io.Serializable;

public class MaintRewTaskSimData extends SimData implements Serializable{

    /**
     * 审批信息详情
     */
    private MaintAppsSimData maintApp;

    public MaintAppsSimData getMaintApp() {
        return maintApp;
    }
}
