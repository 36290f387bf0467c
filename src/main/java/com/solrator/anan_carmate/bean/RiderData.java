/*
 * One rider's name, phone number and a flag saying whether an SMS is needed.
 */
package com.solrator.anan_carmate.bean;

public class RiderData {
    private String name;
    private String phoneNum;
    private Boolean needSms;

    /**
     * Returns an empty string for null, so callers need no null check. getPhoneNum does the same.
     */
    public String getName() {
        return name != null ? name : "";
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getPhoneNum() {
        return phoneNum != null ? phoneNum : "";
    }

    public void setPhoneNum(String phoneNum) {
        this.phoneNum = phoneNum;
    }

    /**
     * Boxed, so it can be null and must be checked before it is unboxed.
     */
    public Boolean getNeedSms() {
        return needSms;
    }

    public void setNeedSms(Boolean needSms) {
        this.needSms = needSms;
    }
}
