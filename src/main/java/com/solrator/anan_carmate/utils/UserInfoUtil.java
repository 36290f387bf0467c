/*
 * Holds one login response in a shared instance and derives the user's id, phone, names and role
 * from its user info. Each user getter returns null while no user info is set. roleIds is a static
 * copy of the role list; setLoginResp and clear refresh it, and getUserRole reads it. orderStatus
 * is kept alongside; it starts at -1 and clear resets it to -1.
 */
package com.solrator.anan_carmate.utils;

import com.solrator.anan_carmate.bean.LoginRespData;
import com.solrator.anan_carmate.bean.UserData;

import java.util.ArrayList;
import java.util.List;

/**
 * The logged-in user, as the last login (or auto-login) gave it.
 */
public class UserInfoUtil {
    public static UserInfoUtil instance = new UserInfoUtil();
    /**
     * Static, so it is read and replaced independently of the instance field it is copied from.
     */
    public static List<Integer> roleIds = new ArrayList<>();

    private LoginRespData loginResp;
    private int orderStatus = -1;

    public static UserInfoUtil getInstance() {
        return instance;
    }

    public void setLoginResp(LoginRespData loginResp) {
        this.loginResp = loginResp;
        List<Integer> roles = loginResp == null || loginResp.getUserInfo() == null ? null : loginResp.getUserInfo().getRoleList();
        // Copying means later changes to the response's list do not reach roleIds. A missing
        // response, user or list gives an empty list, never null.
        roleIds = roles == null ? new ArrayList<Integer>() : new ArrayList<>(roles);
    }

    public LoginRespData getLoginResp() {
        return loginResp;
    }

    public void setOrderStatus(int orderStatus) {
        this.orderStatus = orderStatus;
    }

    public int getOrderStatus() {
        return orderStatus;
    }

    private UserData user() {
        return loginResp == null ? null : loginResp.getUserInfo();
    }

    public Integer getUserId() {
        return user() == null ? null : user().getUserOid();
    }

    public String getPhoneNumber() {
        return user() == null ? null : user().getPhoneNum();
    }

    public String getUserName() {
        return user() == null ? null : user().getUserName();
    }

    public String getUserName2() {
        return user() == null ? null : user().getAlias();
    }

    /** A group approver's role (3 or 4) where the user has one, else the first role; -1 for none. */
    public int getUserRole() {
        if (roleIds.contains(3)) {
            return 3;
        }
        if (roleIds.contains(4)) {
            return 4;
        }
        // For example, roles [9, 4] give 4, roles [3, 4] give 3, roles [9] give 9, and no roles
        // give -1.
        return roleIds.isEmpty() ? -1 : roleIds.get(0);
    }

    /** The id the logout is sent for: the user's oid as text. */
    public String getLoginId() {
        return user() == null ? null : String.valueOf(user().getUserOid());
    }

    public void clear() {
        loginResp = null;
        orderStatus = -1;
        // A fresh list replaces roleIds, so getUserRole returns -1 until the next login.
        roleIds = new ArrayList<>();
    }
}
