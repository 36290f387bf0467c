/*
 * Input for submitting a quotation: location id, contact phone, group code, quoted amount and
 * attached photos. Only the quotation can be read back. Every other field has a setter only.
 */
package com.solrator.anan_carmate.bean;

import java.util.List;

public class QuotActionData {

    /**
     * Primitive long, so it is 0 unless setLocationOid is called.
     */
    private long locationOid;
    private String phone;                     //供应商联系电话
    private String groupCode;                 //集团科目
    /**
     * A float keeps only about seven significant digits; for example 12345678.9 is held as
     * 1.2345679E7.
     */
    private float quotation;                  //报价
    private List<ImgData> quotationPhotos;    //报价附件

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public void setLocationOid(long locationOid) {
        this.locationOid = locationOid;
    }

    public void setGroupCode(String groupCode) {
        this.groupCode = groupCode;
    }

    public float getQuotation() {
        return quotation;
    }

    public void setQuotation(float quotation) {
        this.quotation = quotation;
    }

    public void setQuotationPhotos(List<ImgData> quotationPhotos) {
        this.quotationPhotos = quotationPhotos;
    }
}
