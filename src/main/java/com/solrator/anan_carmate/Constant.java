package com.solrator.anan_carmate;

import com.solrator.anan_carmate.bean.VersionData;

public class Constant {
    /** Sent as clientId at login and registration. */
    public static final String CLIENT_ID = "anan_carmate_android";
    /** The push service's client id, once it has been given. */
    public static String clientId;
    public static boolean appStarted = false;
    /** The newest version the server told of; starts empty. */
    public static VersionData latestVersion = new VersionData();
}
