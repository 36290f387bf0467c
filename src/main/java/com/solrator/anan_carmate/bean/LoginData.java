package com.solrator.anan_carmate.bean;

/**
 * Body of acc/login: a password login sends vCode "", a code login sends password "".
 */
public class LoginData {
    private String phoneNum;
    private String password;
    private String clientId;
    private String vCode;

    public void setPhoneNum(String phoneNum) {
        this.phoneNum = phoneNum;
    }

    public void setPassword(String password) {
        this.password = password;
    }

    public void setClientId(String clientId) {
        this.clientId = clientId;
    }

    public void setVCode(String vCode) {
        this.vCode = vCode;
    }
}
