/*
 * Stand-in for the RxPermissions library, RxJava 1 API (not served): checks runtime
 * permissions with Context.checkPermission and, when some are missing and the context is an
 * Activity, asks for them with Activity.requestPermissions; each upstream item becomes one
 * Boolean, true when every permission is granted (re-checked after the request). Written from
 * the calls in VersionDialog and IntraDayTaskListAdapter.
 */
package com.tbruyelle.rxpermissions;

import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Process;
import android.util.Log;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import rx.Observable;
import rx.functions.Func1;

public class RxPermissions {

    private static final String TAG = "RxPermissions";
    private static final int REQUEST_CODE = 42;

    private final Context context;
    private boolean logging;

    private RxPermissions(Context context) {
        this.context = context;
    }

    /** One per call, holding the caller's context (an Activity can be asked to request). */
    public static RxPermissions getInstance(Context context) {
        return new RxPermissions(context);
    }

    public void setLogging(boolean logging) {
        this.logging = logging;
    }

    public Observable.Transformer<Object, Boolean> ensure(final String... permissions) {
        return new Observable.Transformer<Object, Boolean>() {
            @Override
            public Observable<Boolean> call(Observable<Object> upstream) {
                return upstream.map(new Func1<Object, Boolean>() {
                    @Override
                    public Boolean call(Object ignored) {
                        return request(permissions);
                    }
                });
            }
        };
    }

    private boolean request(String[] permissions) {
        List<String> missing = missing(permissions);
        if (missing.isEmpty()) {
            log("granted: " + Arrays.toString(permissions));
            return true;
        }
        if (context instanceof Activity && Build.VERSION.SDK_INT >= 23) {
            log("requesting: " + missing);
            ((Activity) context).requestPermissions(missing.toArray(new String[0]), REQUEST_CODE);
            missing = missing(permissions);
        }
        log(missing.isEmpty() ? "granted after request" : "not granted: " + missing);
        return missing.isEmpty();
    }

    private List<String> missing(String[] permissions) {
        List<String> missing = new ArrayList<String>();
        for (String permission : permissions) {
            if (context.checkPermission(permission, Process.myPid(), Process.myUid())
                    != PackageManager.PERMISSION_GRANTED) {
                missing.add(permission);
            }
        }
        return missing;
    }

    private void log(String message) {
        if (logging) {
            Log.d(TAG, message);
        }
    }
}
