/*
 * Carries a phone number, a verification code type, and one value with its type. All four fields
 * can be set, but only valType and val can be read back.
 */
package com.solrator.anan_carmate.bean;

public class SingleValueData {

    private String phoneNum;
    private String vcodeType;
    private String valType;
    private String val;

    public void setPhoneNum(String phoneNum) {
        this.phoneNum = phoneNum;
    }

    public void setVcodeType(String vcodeType) {
        this.vcodeType = vcodeType;
    }

    public void setValType(String valType) {
        this.valType = valType;
    }

    public void setVal(String val) {
        this.val = val;
    }

    public String getValType() {
        return valType;
    }

    public String getVal() {
        return val;
    }
}
