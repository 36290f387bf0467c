/*
 * Stand-in for the Getui push SDK's PushConsts (com.igexin.sdk, not served; its push servers
 * can't be reached): the broadcast the push service sends to the app's receiver, the Bundle key
 * of its int action, and the action values. The values are the stand-in's own.
 * The app's receiver (push.MyPushReceiver) is declared in the manifest for ACTION.
 */
package com.igexin.sdk;

public class PushConsts {
    /** Broadcast action of every push-service message to the app. */
    public static final String ACTION = "com.igexin.sdk.action.stand_in";
    /** Bundle key of the int action (one of the values below). */
    public static final String CMD_ACTION = "action";
    /** A pushed message; the extra "payload" holds its bytes. */
    public static final int GET_MSG_DATA = 10001;
    /** The client id; the extra "clientid" holds it. */
    public static final int GET_CLIENTID = 10002;
}
