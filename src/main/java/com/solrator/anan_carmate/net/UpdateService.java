/*
 * onStartCommand reads the name and URL extras and hands them to a new thread, so the download
 * runs off the main thread. stopSelf(startId) then stops the service only if no later start has
 * come in. download saves the file under the app's external files directory and updates one
 * notification, keyed by NOTIFICATION_ID. When it ends it replaces that notification with a final
 * one.
 */
package com.solrator.anan_carmate.net;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.Intent;
import android.net.Uri;
import android.os.IBinder;

import com.solrator.anan_carmate.R;
import com.solrator.anan_carmate.utils.LogUtil;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * Downloads the new version's package from Key_Down_Url and shows the progress in a notification;
 * when done, the notification opens the installer.
 */
public class UpdateService extends Service {
    private static final int NOTIFICATION_ID = 2;

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public int onStartCommand(Intent intent, int flags, final int startId) {
        final String appName = intent.getStringExtra("Key_App_Name");
        final String url = intent.getStringExtra("Key_Down_Url");
        new Thread(new Runnable() {
            @Override
            public void run() {
                download(appName, url);
                stopSelf(startId);
            }
        }).start();
        // Not sticky: if the process dies mid-download, the service isn't restarted and the
        // download is lost.
        return START_NOT_STICKY;
    }

    private void download(String appName, String url) {
        NotificationManager manager = (NotificationManager) getSystemService(NOTIFICATION_SERVICE);
        Notification.Builder builder = new Notification.Builder(this)
                .setSmallIcon(R.mipmap.ic_an_an_notice)
                .setContentTitle(appName)
                .setContentText("正在下载")
                .setOngoing(true);
        // The name comes from the app name extra, so a later download with the same name
        // overwrites this file.
        File file = new File(getExternalFilesDir(null), appName + ".apk");
        try {
            HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
            int total = connection.getContentLength();
            try (InputStream in = connection.getInputStream(); OutputStream out = new FileOutputStream(file)) {
                byte[] buffer = new byte[8192];
                int done = 0, shown = -1, read;
                while ((read = in.read(buffer)) != -1) {
                    out.write(buffer, 0, read);
                    done += read;
                    // Long arithmetic keeps done*100 from overflowing past about 21 MB. Example:
                    // 3,000,000 of 12,000,000 bytes gives 25. With an unknown length the value
                    // stays 0 and the bar is indeterminate.
                    int percent = total > 0 ? (int) (done * 100L / total) : 0;
                    // Notifying only on a changed percent caps updates at 101 per download,
                    // instead of one per 8 KB read.
                    if (percent != shown) {
                        shown = percent;
                        manager.notify(NOTIFICATION_ID, builder.setProgress(100, percent, total <= 0)
                                .setContentText("正在下载 " + percent + "%").build());
                    }
                }
            }
            Intent install = new Intent(Intent.ACTION_VIEW)
                    .setDataAndType(Uri.fromFile(file), "application/vnd.android.package-archive")
                    .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            builder.setContentIntent(PendingIntent.getActivity(this, 0, install, 0))
                    .setContentText("下载完成，点击安装");
        } catch (Exception e) {
            LogUtil.log("download failed: " + e);
            builder.setContentText("下载失败");
        }
        // Runs after success and failure alike: it clears the bar and makes the notification
        // dismissible and auto-cancelling. Only the success path has set a tap action.
        manager.notify(NOTIFICATION_ID, builder.setProgress(0, 0, false).setOngoing(false).setAutoCancel(true).build());
    }
}
