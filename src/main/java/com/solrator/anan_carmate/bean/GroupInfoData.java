/*
 * Group code and name, exposed both as public fields and through getters.
 */
package com.solrator.anan_carmate.bean;

public class GroupInfoData {

    public String groupCode;
    public String groupName;

    public String getGroupCode() {
        return groupCode;
    }

    public String getGroupName() {
        return groupName;
    }
}
