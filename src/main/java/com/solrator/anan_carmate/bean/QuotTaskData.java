/*
 * Full record of one quotation task: ids, state, repair shop name, phone, group code, service
 * location, quoted amount, the linked maintenance application and quotation photos. It implements
 * Serializable, so Java serialization can write it out if the nested types are serializable too.
 * The ids, state, shop name and maintenance application are read-only. Phone, group code,
 * location, quotation and photos have setters. toString prints every field, and nested objects
 * print through their own toString.
 */
package com.solrator.anan_carmate.bean;

import java.io.Serializable;
import java.util.List;

public class QuotTaskData implements Serializable{

    /**
     * The three ints are primitives, so each is 0 when no value was given.
     */
    private int taskOid;
    /**
     * Has no accessor and appears only in toString.
     */
    private int userOid;
    private int taskState;
    private String maintName;
    private String phone;
    private String groupCode;
    private ServiceLocationData serviceLocation;
    /**
     * Float, with the same limited precision as the quoted amount in QuotActionData.
     */
    private float quotation;
    private MaintAppsData maintApp;
    private List<ImgData> quotationPhotos;

    public int getTaskOid() {
        return taskOid;
    }

    public int getTaskState() {
        return taskState;
    }

    public String getMaintName() {
        return maintName;
    }

    public String getPhone() {
        return phone;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public String getGroupCode() {
        return groupCode;
    }

    public void setGroupCode(String groupCode) {
        this.groupCode = groupCode;
    }

    public ServiceLocationData getServiceLocation() {
        return serviceLocation;
    }

    public void setServiceLocation(ServiceLocationData serviceLocation) {
        this.serviceLocation = serviceLocation;
    }

    public float getQuotation() {
        return quotation;
    }

    public void setQuotation(float quotation) {
        this.quotation = quotation;
    }

    public MaintAppsData getMaintApp() {
        return maintApp;
    }

    public List<ImgData> getQuotationPhotos() {
        return quotationPhotos;
    }

    public void setQuotationPhotos(List<ImgData> quotationPhotos) {
        this.quotationPhotos = quotationPhotos;
    }

    /**
     * String fields are wrapped in single quotes; numbers and nested objects are not. A null
     * string prints as 'null' inside the quotes.
     */
    @Override
    public String toString() {
        return "QuotTaskData{" +
                "taskOid=" + taskOid +
                ", userOid=" + userOid +
                ", taskState=" + taskState +
                ", maintName='" + maintName + '\'' +
                ", phone='" + phone + '\'' +
                ", groupCode='" + groupCode + '\'' +
                ", serviceLocation=" + serviceLocation +
                ", quotation=" + quotation +
                ", maintApp=" + maintApp +
                ", quotationPhotos=" + quotationPhotos +
                '}';
    }
}
