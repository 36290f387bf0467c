/*
 * Handler that redraws the user detail views when it receives code 1 and ignores every other code.
 * It is bound to the looper of the thread that creates it, which is onCreate. $3 sends code 1
 * after storing fresh user data.
 */
package com.solrator.anan_carmate.ui.activity;

import android.os.Handler;
import android.os.Message;

class ActivityPersonalInfo$2 extends Handler {
    final ActivityPersonalInfo activity;

    ActivityPersonalInfo$2(final ActivityPersonalInfo personalInfo) {
        this.activity = personalInfo;
    }

    @Override
    public void handleMessage(final Message message) {
        switch (message.what) {
            case 1: {
                this.activity.updateUserInfoViews();
                break;
            }
            default: {
                break;
            }
        }
    }
}
