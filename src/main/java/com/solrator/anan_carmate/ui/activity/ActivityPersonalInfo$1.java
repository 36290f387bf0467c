/*
 * Runnable that reloads the user details by calling loadUserInfo on the activity it was built
 * with.
 */
package com.solrator.anan_carmate.ui.activity;

class ActivityPersonalInfo$1 implements Runnable {
    final ActivityPersonalInfo activity;

    ActivityPersonalInfo$1(final ActivityPersonalInfo personalInfo) {
        this.activity = personalInfo;
    }

    @Override
    public void run() {
        this.activity.loadUserInfo();
    }
}
