/*
 * Runs before any screen and publishes the Application as a static context. It then loads the
 * three notice settings from the "settings" preferences, each true when never saved, and sets up
 * the image loader and XLog.
 */
package com.solrator.anan_carmate;

import android.app.Application;
import android.content.Context;
import android.content.SharedPreferences;

import com.elvishew.xlog.XLog;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;

public class MyApplication extends Application {
    public static Context instance;
    public static SharedPreferences preferences;

    /** The notice settings, which the push receiver follows too. */
    public static boolean noticeReceive;
    public static boolean noticeNoise;
    public static boolean noticeVibrate;

    @Override
    protected void attachBaseContext(Context base) {
        super.attachBaseContext(base);
        // Set this early: the push receiver reaches the server settings when it is created.
        instance = this;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // Code that saves these settings has to write this same preferences file and the
        // NOTICE_MESSAGE_* keys, or the values read here won't change.
        preferences = getSharedPreferences("settings", MODE_PRIVATE);
        noticeReceive = preferences.getBoolean("NOTICE_MESSAGE_RECEIVE", true);
        noticeNoise = preferences.getBoolean("NOTICE_MESSAGE_NOISE", true);
        noticeVibrate = preferences.getBoolean("NOTICE_MESSAGE_VIBRATE", true);
        // The guard stops the shared ImageLoader singleton from being initialised a second time.
        if (!ImageLoader.getInstance().isInited()) {
            ImageLoader.getInstance().init(ImageLoaderConfiguration.createDefault(this));
        }
        XLog.init();
    }
}
