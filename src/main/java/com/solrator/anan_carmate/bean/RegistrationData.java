/*
 * Collects registration input: phone number, alias, password, device id, SMS code, staff number,
 * supplier flag and client id. The class exposes setters only, so its own code never reads these
 * values back.
 */
package com.solrator.anan_carmate.bean;

public class RegistrationData {

    private String phoneNum;       //注册手机号
    private String alias;          //昵称
    private String password;       //密码
    private String devId;          //设备号

    private String verCode;        //短信验证码
    private String hrId;           //员工号码
    /**
     * Primitive, so it is false unless setSupplier is called. The setter drops the is prefix that
     * this field name carries.
     */
    private boolean isSupplier;    //是否为供应商
    private String clientId;

    public void setPhoneNum(String phoneNum) {
        this.phoneNum = phoneNum;
    }

    public void setPassword(String password) {
        this.password = password;
    }

    public void setVerCode(String verCode) {
        this.verCode = verCode;
    }

    public void setHrId(String hrId) {
        this.hrId = hrId;
    }

    public void setClientId(String clientId) {
        this.clientId = clientId;
    }

    public void setSupplier(boolean supplier) {
        isSupplier = supplier;
    }

    public void setAlias(String alias) {
        this.alias = alias;
    }

    public void setDevId(String devId) {
        this.devId = devId;
    }
}
