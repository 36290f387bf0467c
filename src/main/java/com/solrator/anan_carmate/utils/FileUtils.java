package com.solrator.anan_carmate.utils;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Build;
import android.provider.MediaStore;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

public class FileUtils {

    /** Writes the bitmap to the path as a PNG; failures are logged. */
    public static void saveBitmap(Bitmap bitmap, String path, int quality) {
        try (FileOutputStream out = new FileOutputStream(path)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, quality, out);
        } catch (IOException e) {
            LogUtil.log("saveBitmap failed: " + e);
        }
    }

    /** 0 (granted) when the app may read the pictures; otherwise asks for it and returns -1. */
    public static int checkStoragePermission(Activity activity) {
        return checkPermissions(activity, 0, Manifest.permission.READ_EXTERNAL_STORAGE);
    }

    /** 0 (granted) when the app may take a photo into public storage; otherwise asks for it under requestCode and returns -1. */
    public static int checkCameraPermission(int requestCode, Activity activity) {
        return checkPermissions(activity, requestCode, Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE);
    }

    private static int checkPermissions(Activity activity, int requestCode, String... permissions) {
        if (Build.VERSION.SDK_INT < 23) {
            return PackageManager.PERMISSION_GRANTED;
        }
        for (String p : permissions) {
            if (activity.checkSelfPermission(p) != PackageManager.PERMISSION_GRANTED) {
                activity.requestPermissions(permissions, requestCode);
                return PackageManager.PERMISSION_DENIED;
            }
        }
        return PackageManager.PERMISSION_GRANTED;
    }

    /** The file's size in bytes (unit 1), KB (2) or MB (3); 0 for a missing file. */
    public static double getFileSize(String path, int unit) {
        double size = new File(path).length();
        for (int i = 1; i < unit; i++) {
            size /= 1024;
        }
        return size;
    }

    /** The file's path for a picked picture (file: or content: Uri), "" when it has none. */
    public static String getRealPathFromUri(Context context, Uri uri) {
        if (uri == null) {
            return "";
        }
        if ("file".equals(uri.getScheme())) {
            return uri.getPath();
        }
        try (Cursor c = context.getContentResolver().query(uri, new String[]{MediaStore.Images.Media.DATA}, null, null, null)) {
            if (c != null && c.moveToFirst() && c.getString(0) != null) {
                return c.getString(0);
            }
        } catch (RuntimeException e) {
            LogUtil.log("getRealPathFromUri failed: " + e);
        }
        return "";
    }

    /** Decodes the picture scaled down by powers of two until neither side exceeds maxLength pixels. */
    public static Bitmap decodeSampledBitmap(File file, long maxLength) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(file.getPath(), options);
        int sample = 1;
        while (Math.max(options.outWidth, options.outHeight) / sample > maxLength) {
            sample *= 2;
        }
        options.inJustDecodeBounds = false;
        options.inSampleSize = sample;
        return BitmapFactory.decodeFile(file.getPath(), options);
    }
}
