package com.solrator.anan_carmate.utils;

import android.graphics.Bitmap;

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
}
