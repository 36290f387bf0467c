/*
 * Callback told that a push message arrived, without its content.
 */
package com.solrator.anan_carmate.push;

public interface PushReceiverObserver {
    public void onMessageReceived();
}
