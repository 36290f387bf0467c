/*
 * Login response that adds a token and user data to the inherited error code and message, each
 * with a plain getter and setter.
 */
package com.solrator.anan_carmate.bean;

public class LoginRespData extends CommonRespData {

    private String token;
    private UserData userInfo;


    public String getToken() {
        return token;
    }

    public void setToken(String token) {
        this.token = token;
    }

    public UserData getUserInfo() {
        return userInfo;
    }

    public void setUserInfo(UserData userInfo) {
        this.userInfo = userInfo;
    }

}
