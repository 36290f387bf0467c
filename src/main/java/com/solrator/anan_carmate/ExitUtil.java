package com.solrator.anan_carmate;

import android.app.Activity;

import java.util.ArrayList;
import java.util.List;

/**
 * Keeps the screens that logout closes. exit() only finishes them: the process goes on, since
 * the logout request and the login page follow it.
 */
public class ExitUtil {
    private static final ExitUtil instance = new ExitUtil();
    private final List<Activity> activities = new ArrayList<>();

    public static ExitUtil getInstance() {
        return instance;
    }

    public void addActivity(Activity activity) {
        activities.remove(activity);
        activities.add(activity);
    }

    public void exit() {
        for (Activity activity : activities) {
            if (!activity.isFinishing()) {
                activity.finish();
            }
        }
        activities.clear();
    }
}
