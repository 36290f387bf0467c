/*
 * User profile: id, name, staff number, phone, alias, department, avatar, roles and a
 * first-qualified flag. The name, staff number, phone, alias and avatar getters return an empty
 * string for null. getDepartmentName and getRoleList can return null.
 */
package com.solrator.anan_carmate.bean;

import java.util.List;

public class UserData {

    /**
     * Primitive, so it is 0 when absent.
     */
    private int userOid;
    private String userName;
    private String hrId;             //工号
    private String phoneNum;         //手机号
    private String alias;            //昵称
    private String departmentName;   //部门
    private String avator;           //头像
    /**
     * Returned as the stored list, so changes made through the getter alter this object.
     */
    private List<Integer> roleList;  //用户角色
    /**
     * Read through isFirstQualified and written through setFirstQualified.
     */
    private boolean isFirstQualified;

    public int getUserOid() {
        return userOid;
    }

    public boolean isFirstQualified() {
        return isFirstQualified;
    }

    public void setFirstQualified(boolean isFirstQualified) {
        this.isFirstQualified = isFirstQualified;
    }

    public String getAvator() {
        return avator != null ? avator : "";
    }

    public String getUserName() {
        return userName != null ? userName : "";
    }

    public String getPhoneNum() {
        return phoneNum != null ? phoneNum : "";
    }

    public String getHrId() {
        return hrId != null ? hrId : "";
    }

    public String getDepartmentName() {
        return departmentName;
    }

    public List<Integer> getRoleList() {
        return roleList;
    }

    public String getAlias() {
        return alias != null ? alias : "";
    }
}
