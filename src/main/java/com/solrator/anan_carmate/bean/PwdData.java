/*
 * Has setters only and no getters; any field not set stays null, so each body carries just the
 * fields its caller filled.
 */
package com.solrator.anan_carmate.bean;

/**
 * Body of acc/password: a reset sends verCode, a change sends oldPassword.
 */
public class PwdData {
    private String phoneNum;
    private String password;
    private String verCode;
    private String oldPassword;

    public void setPhoneNum(String phoneNum) {
        this.phoneNum = phoneNum;
    }

    public void setPassword(String password) {
        this.password = password;
    }

    public void setVerCode(String verCode) {
        this.verCode = verCode;
    }

    public void setOldPassword(String oldPassword) {
        this.oldPassword = oldPassword;
    }
}
