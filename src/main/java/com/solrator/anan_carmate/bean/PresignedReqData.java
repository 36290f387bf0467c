/*
 * Write-only request carrying a content type and a user id, both null until their setters are
 * called.
 */
package com.solrator.anan_carmate.bean;

/**
 * 生成图片上传地址
 */
public class PresignedReqData {

    private String contentType;


    private Integer userOid;


    public void setUserOid(Integer userOid) {
        this.userOid = userOid;
    }

    public void setContentType(String contentType) {
        this.contentType = contentType;
    }
}
