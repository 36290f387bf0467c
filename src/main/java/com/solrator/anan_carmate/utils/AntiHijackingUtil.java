/*
 * Checks the running processes for a foreground one and allows it if it belongs to this app, a
 * home screen app or a system app. If no foreground process can be judged, the answer is true.
 */
package com.solrator.anan_carmate.utils;

import android.app.ActivityManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;

import java.util.List;

/**
 * Tells whether the app now in front may cover this one: the app itself, a home screen or a
 * system app. Another app in front of the login screen may be one that mimics it.
 */
public class AntiHijackingUtil {

    public static boolean isForegroundAppAllowed(Context context) {
        ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        List<ActivityManager.RunningAppProcessInfo> processes = am.getRunningAppProcesses();
        // No process list means nothing can be checked, so the app in front is allowed.
        if (processes == null) {
            return true;
        }
        for (ActivityManager.RunningAppProcessInfo process : processes) {
            // Only processes marked foreground are judged. The first one found decides the result,
            // and any later ones are never looked at.
            if (process.importance != ActivityManager.RunningAppProcessInfo.IMPORTANCE_FOREGROUND) {
                continue;
            }
            // The first package of the process is preferred. processName is used when the process
            // has no package list.
            String name = process.pkgList != null && process.pkgList.length > 0 ? process.pkgList[0] : process.processName;
            // The prefix test also matches this app's own processes whose names add a suffix to
            // the package name.
            if (name == null || name.startsWith(context.getPackageName())) {
                return true;
            }
            // Any other app is allowed only if it handles the home intent or carries the system
            // flag.
            return isHome(context, name) || isSystem(context, name);
        }
        return true;
    }

    private static boolean isHome(Context context, String packageName) {
        // Lists every activity that answers MAIN with CATEGORY_HOME, which means the installed
        // launchers.
        Intent home = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_HOME);
        for (ResolveInfo info : context.getPackageManager().queryIntentActivities(home, 0)) {
            if (packageName.equals(info.activityInfo.packageName)) {
                return true;
            }
        }
        return false;
    }

    private static boolean isSystem(Context context, String packageName) {
        try {
            // Reads the app's flags. A package that is not installed throws NameNotFoundException,
            // which counts as not a system app.
            ApplicationInfo info = context.getPackageManager().getApplicationInfo(packageName, 0);
            return (info.flags & ApplicationInfo.FLAG_SYSTEM) != 0;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }
}
