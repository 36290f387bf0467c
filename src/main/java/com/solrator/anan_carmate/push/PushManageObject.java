/*
 * Holds one process-wide object carrying the push context and a flag showing that a payload
 * arrived. MyPushManager stores the context at init, and MyPushReceiver raises the flag on each
 * message.
 */
package com.solrator.anan_carmate.push;

import android.content.Context;

public class PushManageObject {
    private static volatile PushManageObject instance;

    private Context context;
    // set when a push payload has been received
    private boolean payloadReceived = false;

    private PushManageObject() {
    }

    /**
     * Double-checked locking on the volatile field ensures concurrent first calls create only one
     * instance.
     */
    public static PushManageObject getInstance() {
        if (instance == null) {
            synchronized (PushManageObject.class) {
                if (instance == null) {
                    instance = new PushManageObject();
                }
            }
        }
        return instance;
    }

    public void setContext(Context context) {
        this.context = context;
    }

    public void markPayloadReceived() {
        payloadReceived = true;
    }

    public void clearPayloadReceived() {
        payloadReceived = false;
    }


    /**
     * After this, the next getInstance builds a fresh object with no context and the flag cleared.
     */
    public void releaseInstance() {
        instance = null;
    }
}
