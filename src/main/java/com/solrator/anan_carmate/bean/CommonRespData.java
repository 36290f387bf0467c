/*
 * Error code and message inherited by the response types that extend this class; either getter may
 * return null.
 */
package com.solrator.anan_carmate.bean;

public class CommonRespData {

    /**
     * 错误标识
     */
    public Integer errCode;

    /**
     * 错误信息
     */
    public String errMsg;

    public Integer getErrCode() {
        return errCode;
    }

    public String getErrMsg() {
        return errMsg;
    }
}
