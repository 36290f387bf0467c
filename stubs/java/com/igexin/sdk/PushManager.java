/*
 * Stand-in for the Getui push SDK's PushManager (com.igexin.sdk, not served; its push servers
 * can't be reached): keeps a stable client id in SharedPreferences and, on initialize, sends it to
 * the app's receiver as a PushConsts.GET_CLIENTID broadcast, as the push service would.
 * A run or test plays the push service's part for messages by sending the PushConsts.ACTION
 * broadcast with PushConsts.CMD_ACTION = GET_MSG_DATA and the extra "payload".
 */
package com.igexin.sdk;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;

import java.util.UUID;

public class PushManager {

    private static final String PREFS = "igexin_push_stand_in";
    private static final String KEY_CLIENT_ID = "clientid";
    private static final String KEY_TURNED_ON = "turned_on";
    private static final String VERSION = "stand-in-1.0";

    private static final PushManager INSTANCE = new PushManager();

    private PushManager() {
    }

    public static PushManager getInstance() {
        return INSTANCE;
    }

    /** Registers the app: makes its client id on first use, turns push on, reports the id. */
    public void initialize(Context context) {
        SharedPreferences prefs = prefs(context);
        String clientId = prefs.getString(KEY_CLIENT_ID, null);
        if (clientId == null) {
            clientId = UUID.randomUUID().toString().replace("-", "");
        }
        prefs.edit().putString(KEY_CLIENT_ID, clientId).putBoolean(KEY_TURNED_ON, true).commit();
        Intent intent = message(context, PushConsts.GET_CLIENTID);
        intent.putExtra("clientid", clientId);
        context.sendBroadcast(intent);
    }

    public String getVersion(Context context) {
        return VERSION;
    }

    /** The client id, or null before the first initialize. */
    public String getClientid(Context context) {
        return prefs(context).getString(KEY_CLIENT_ID, null);
    }

    public boolean isPushTurnedOn(Context context) {
        return prefs(context).getBoolean(KEY_TURNED_ON, false);
    }

    /** Turns push off until the next initialize; messages are no longer delivered. */
    public void stopService(Context context) {
        prefs(context).edit().putBoolean(KEY_TURNED_ON, false).commit();
    }

    private static Intent message(Context context, int action) {
        Intent intent = new Intent(PushConsts.ACTION);
        intent.setPackage(context.getPackageName());
        intent.putExtra(PushConsts.CMD_ACTION, action);
        return intent;
    }

    private static SharedPreferences prefs(Context context) {
        return context.getApplicationContext().getSharedPreferences(PREFS, Context.MODE_PRIVATE);
    }
}
