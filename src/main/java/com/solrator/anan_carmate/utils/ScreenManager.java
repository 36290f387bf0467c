/*
 * Keeps one process-wide list of activities. finishAllAndExit finishes every listed screen that is
 * not already finishing, empties the list and kills the app's own process. addActivity moves a
 * screen that is already listed to the end, so no activity appears twice.
 */
package com.solrator.anan_carmate.utils;

import android.app.Activity;

import java.util.ArrayList;
import java.util.List;

/**
 * The login and registration screens; leaving from login closes them all and ends the app.
 */
public class ScreenManager {
    private static final ScreenManager instance = new ScreenManager();
    private final List<Activity> activities = new ArrayList<>();

    public static ScreenManager getInstance() {
        return instance;
    }

    public void addActivity(Activity activity) {
        activities.remove(activity);
        activities.add(activity);
    }

    public void finishAllAndExit() {
        for (Activity activity : activities) {
            if (!activity.isFinishing()) {
                activity.finish();
            }
        }
        activities.clear();
        android.os.Process.killProcess(android.os.Process.myPid());
    }
}
