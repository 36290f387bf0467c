/*
 * Holds one qualification application: its ids and state, the repair shop's name, address and
 * phone, an image list for each licence or certificate, and lists of groups, ranges, service
 * locations and service items. It extends CommonRespData, so it also carries that base class's
 * fields. Getters return the stored lists themselves rather than copies, so editing a returned
 * list changes this object. Fields stay null until set.
 */
package com.solrator.anan_carmate.bean;

import java.util.List;

public class QulifAppData extends CommonRespData {

    /**
     * Write-only in this class: it has a setter and no getter.
     */
    private Integer appOid;
    /**
     * Read-only in this class: it has a getter and no setter.
     */
    private Integer qulifState;
    private Integer userOid;

    private String name;           //维修商名称
    private String addr;           //维修商地址
    private String phone;          //联系电话

    /**
     * Each document is a list, so one licence can carry several images.
     */
    private List<ImgData> businessLicense;      //营业执照
    private List<ImgData> orgCodeLicense;       //组织机构代码证
    private List<ImgData> taxRegsLicense;       //税务登记证
    private List<ImgData> indentityLicense;     //法人身份证
    private List<ImgData> qualifCertificate;    //维修资质证明

    /**
     * Plain strings, unlike serviceLocations and serviceItems, which hold structured objects.
     */
    private List<String> groups;                //所属集团

    //安全资质地区
    private List<String> serviceRanges;

    private List<ServiceLocationData> serviceLocations; //服务区域

    private List<ServiceItemData> serviceItems; //服务项目

    public void setAppOid(Integer appOid) {
        this.appOid = appOid;
    }

    public Integer getQulifState() {
        return qulifState;
    }

    public void setUserOid(Integer userOid) {
        this.userOid = userOid;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getAddr() {
        return addr;
    }

    public void setAddr(String addr) {
        this.addr = addr;
    }

    public String getPhone() {
        return phone;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public List<ImgData> getBusinessLicense() {
        return businessLicense;
    }

    public void setBusinessLicense(List<ImgData> businessLicense) {
        this.businessLicense = businessLicense;
    }

    public List<ImgData> getOrgCodeLicense() {
        return orgCodeLicense;
    }

    public void setOrgCodeLicense(List<ImgData> orgCodeLicense) {
        this.orgCodeLicense = orgCodeLicense;
    }


    public List<ImgData> getTaxRegsLicense() {
        return taxRegsLicense;
    }

    public void setTaxRegsLicense(List<ImgData> taxRegsLicense) {
        this.taxRegsLicense = taxRegsLicense;
    }

    public List<ImgData> getIndentityLicense() {
        return indentityLicense;
    }

    public void setIndentityLicense(List<ImgData> indentityLicense) {
        this.indentityLicense = indentityLicense;
    }

    public List<ImgData> getQualifCertificate() {
        return qualifCertificate;
    }

    public void setQualifCertificate(List<ImgData> qualifCertificate) {
        this.qualifCertificate = qualifCertificate;
    }

    public List<String> getGroups() {
        return groups;
    }

    public void setGroups(List<String> groups) {
        this.groups = groups;
    }

    public List<String> getServiceRanges() {
        return serviceRanges;
    }

    public void setServiceRanges(List<String> serviceRanges) {
        this.serviceRanges = serviceRanges;
    }

    public List<ServiceLocationData> getServiceLocations() {
        return serviceLocations;
    }

    public void setServiceLocations(List<ServiceLocationData> serviceLocations) {
        this.serviceLocations = serviceLocations;
    }

    public List<ServiceItemData> getServiceItems() {
        return serviceItems;
    }

    public void setServiceItems(List<ServiceItemData> serviceItems) {
        this.serviceItems = serviceItems;
    }
}
