/*
 * Keeps user session values (oid, status, phone, password, client id, V code, token) in a
 * SecurePreferences store under fixed keys. Integers are saved as decimal strings and parsed back.
 * Every getter except getToken falls back to a default when nothing is stored: 0 for the oid, -1
 * for the status, and an empty string for text values.
 */
package com.solrator.anan_carmate.utils;

import android.content.Context;

public class UserSharePreference {
    private static final String FILE_NAME = ".PREFERENCE_USER";
    /**
     * Returned by getUserOid when no oid is stored.
     */
    private int INVALID_vALUE = 0;
    /**
     * Returned by getUserStatus when no status is stored, distinct from a stored 0.
     */
    private int INVALID_vALUE_STATUS = -1;

    private final String USER_OID = "userOid";
    private final String USER_STATUS = "userStatus";

    private final String USER_PHONE = "user_login_phone";
    private final String USER_PASSWORD = "user_login_password";
    private final String USER_CLIENT_ID = "user_client_id";
    private final String USER_V_CODE = "user_v_code";
    private final String USER_TOKEN = "user_token";
    private SecurePreferences preferences;


    public UserSharePreference(Context context) {
        // Opens the store named FILE_NAME; every read and write below goes through it.
        preferences = new SecurePreferences(context, FILE_NAME, "12345", true);
    }

    public void setUserOid(int userOid) {
        LogUtil.log("保存 userOid:" + userOid);
        // Saved as a decimal string, e.g. 42 becomes "42"; getUserOid parses it back.
        preferences.put(USER_OID, String.valueOf(userOid));
    }

    public int getUserOid() {
        int value = INVALID_vALUE;
        // Integer.parseInt throws NumberFormatException if the stored text is not an integer.
        if (preferences.get(USER_OID) != null) {
            LogUtil.log("获取userOid:" + Integer.parseInt(preferences.get(USER_OID)));
            value = Integer.parseInt(preferences.get(USER_OID));
        }
        return value;
    }

    public void setUserStatus(int userStatus) {
        LogUtil.log("保存 userStatus:" + userStatus);
        preferences.put(USER_STATUS, String.valueOf(userStatus));
    }

    public int getUserStatus() {
        int value = INVALID_vALUE_STATUS;
        if (preferences.get(USER_STATUS) != null) {
            LogUtil.log("获取userStatus" + preferences.get(USER_STATUS));
            value = Integer.parseInt(preferences.get(USER_STATUS));
        }
        return value;
    }

    public void setUserPhone(String userPhone) {
        LogUtil.log("保存 user_phone:" + userPhone);
        preferences.put(USER_PHONE, userPhone);
    }

    public String getUserPhone() {
        // Empty string, not null, when no phone is stored; the password, client id and V code
        // getters follow the same pattern.
        String value = "";
        if (preferences.get(USER_PHONE) != null) {
            LogUtil.log("获取 user_phone:" + preferences.get(USER_PHONE));
            value = preferences.get(USER_PHONE);
        }
        return value;
    }

    public void setUserPassword(String userPassword) {
        // Only an event message is logged for the password, never its value.
        LogUtil.log("保存user_password");
        preferences.put(USER_PASSWORD, userPassword);
    }

    public String getUserPassword() {
        String value = "";
        if (preferences.get(USER_PASSWORD) != null) {
            LogUtil.log("获取user_password");
            value = preferences.get(USER_PASSWORD);
        }
        return value;
    }

    public void setUserClientId(String userClientId) {
        LogUtil.log("保存user_clientId:" + userClientId);
        preferences.put(USER_CLIENT_ID, userClientId);
    }

    public String getUserClientId() {
        String value = "";
        if (preferences.get(USER_CLIENT_ID) != null) {
            LogUtil.log("获取user_clientId" + preferences.get(USER_CLIENT_ID));
            value = preferences.get(USER_CLIENT_ID);
        }
        return value;
    }

    public void setUserVCode(String userVCode) {
        LogUtil.log("保存user_VCode:" + userVCode);
        preferences.put(USER_V_CODE, userVCode);
    }

    public String getUserVCode() {
        String value = "";
        if (preferences.get(USER_V_CODE) != null) {
            LogUtil.log("获取user_VCode" + preferences.get(USER_V_CODE));
            value = preferences.get(USER_V_CODE);
        }
        return value;
    }

    public void setToken(String token) {
        LogUtil.log("保存token");
        preferences.put(USER_TOKEN, token);
    }

    public String getToken() {
        LogUtil.log("获取user_token");
        // Unlike the other string getters there is no empty-string fallback, so a missing token
        // can come back as null.
        return preferences.get(USER_TOKEN);
    }

    public void clearUserInfo() {
        LogUtil.log("执行清除信息");
        // The phone is not removed, so getUserPhone still returns the last saved phone after
        // clearing.
        preferences.removeIfContains(USER_STATUS);
        preferences.removeIfContains(USER_OID);
        preferences.removeIfContains(USER_PASSWORD);
        preferences.removeIfContains(USER_CLIENT_ID);
        preferences.removeIfContains(USER_V_CODE);
        preferences.removeIfContains(USER_TOKEN);
    }
}
