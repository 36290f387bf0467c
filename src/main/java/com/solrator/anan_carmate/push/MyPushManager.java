/*
 * Starts the push SDK with the given context and logs its version, client id and whether push is
 * on. It then hands the same context to PushManageObject and copies the client id into
 * Constant.clientId for the rest of the app. stopPush asks the SDK to stop its service.
 */
package com.solrator.anan_carmate.push;

import android.content.Context;

import com.solrator.anan_carmate.Constant;
import com.solrator.anan_carmate.utils.LogUtil;
import com.igexin.sdk.PushManager;

public class MyPushManager {

    public static void initSDK(Context context) {
        LogUtil.log("push initSDK");
        PushManager pushManager = PushManager.getInstance();
        pushManager.initialize(context);
        LogUtil.log("push version=" + pushManager.getVersion(context));
        LogUtil.log("push clientid=" + pushManager.getClientid(context));
        LogUtil.log("push isPushTurnedOn=" + pushManager.isPushTurnedOn(context));
        PushManageObject.getInstance().setContext(context);
        Constant.clientId = pushManager.getClientid(context);
    }

    public static void stopPush(Context context) {
        PushManager pushManager = PushManager.getInstance();
        pushManager.stopService(context);
    }
}
