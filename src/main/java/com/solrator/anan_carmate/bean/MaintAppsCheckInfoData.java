/*
 * Serializable inspection details: instruction text, a garage name, photos and a user id that can
 * only be set.
 */
package com.solrator.anan_carmate.bean;

import java.io.Serializable;
import java.util.List;

public class MaintAppsCheckInfoData implements Serializable {

    private String instruction;

    private String garage;

    private Integer userOid;

    private List<ImgData> checkCarPhotos;

    public void setUserOid(Integer userOid) {
        this.userOid = userOid;
    }

    /**
     * Returns an empty string for null, so callers never receive null.
     */
    public String getInstruction() {
        return (instruction != null) ? instruction : "";
    }

    public void setInstruction(String instruction) {
        this.instruction = instruction;
    }

    public String getGarage() {
        return (garage != null) ? garage : "";
    }

    public void setGarage(String garage) {
        this.garage = garage;
    }


    /**
     * Unlike the text getters, this returns the list as stored, which may be null.
     */
    public List<ImgData> getCheckCarPhotos() {
        return checkCarPhotos;
    }

    public void setCheckCarPhotos(List<ImgData> checkCarPhotos) {
        this.checkCarPhotos = checkCarPhotos;
    }




}
