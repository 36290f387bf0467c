/*
 * Request holding a version number and a version hash, both as strings that can be read and
 * written.
 */
package com.solrator.anan_carmate.bean;

public class ReqCheckSafe {
    private String versNum;
    private String versHash;

    public String getVersNum() {
        return versNum;
    }

    public void setVersNum(String versNum) {
        this.versNum = versNum;
    }

    public String getVersHash() {
        return versHash;
    }

    public void setVersHash(String versHash) {
        this.versHash = versHash;
    }
}
