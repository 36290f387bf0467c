/*
 * Runs the app from the splash screen for a bounded time and follows every activity it starts.
 * Each screen and each newly shown dialog is recorded as a text file of its visible strings, plus
 * a PNG when the view has a size. Robolectric only queues started intents, so the loop builds each
 * next activity itself. With start.phone set, it taps through the intro and fills in the login
 * form. start.seconds sets the run length and defaults to 15.
 */
package com.solrator.anan_carmate;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;

import com.solrator.anan_carmate.ui.activity.FlashActivity;
import com.solrator.anan_carmate.ui.activity.IntroActivity;
import com.solrator.anan_carmate.ui.activity.LoginActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.PrintWriter;

/**
 * The start command (see README): the backend stand-in and the app in Robolectric, following the
 * screens the app starts and writing what each one shows to target/screens/.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartApp {
    /**
     * Relative to the working directory; mkdirs in run creates it.
     */
    private final File dir = new File("target/screens");
    /**
     * Incremented once per write, giving every output file a unique ordered prefix.
     */
    private int count;

    @Test
    public void run() throws Exception {
        // Called before FlashActivity is built, so the server from AppDriver is available to the
        // app's first requests.
        AppDriver.server();
        dir.mkdirs();
        // With -Dstart.seconds=30 the loop stops 30000 ms after this point.
        long end = System.currentTimeMillis() + 1000L * Integer.getInteger("start.seconds", 15);
        Activity current = Robolectric.buildActivity(FlashActivity.class).setup().get();
        write(current, null);
        Dialog shown = null;
        while (System.currentTimeMillis() < end) {
            // Runs the main looper's pending tasks so posted work and any startActivity calls
            // happen before the queue is read.
            ShadowLooper.idleMainLooper();
            Intent next = Shadows.shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
            if (next != null) {
                // asSubclass throws ClassCastException if the intent names a class that is not an
                // Activity.
                Class<? extends Activity> cls = Class.forName(next.getComponent().getClassName()).asSubclass(Activity.class);
                current = Robolectric.buildActivity(cls, next).setup().get();
                settleAndWrite(current);
                if (current instanceof IntroActivity && System.getProperty("start.phone") != null) {
                    AppDriver.click(current, R.id.intro_main);
                }
                if (current instanceof LoginActivity && System.getProperty("start.phone") != null) {
                    AppDriver.type(current, R.id.et_login_phone_num, System.getProperty("start.phone"));
                    // Without start.password, an empty password is typed.
                    AppDriver.type(current, R.id.et_login_password, System.getProperty("start.password", ""));
                    AppDriver.click(current, R.id.login_confirm);
                }
            }
            Dialog dialog = ShadowDialog.getLatestDialog();
            // getLatestDialog returns the same dialog on every pass, so keeping the last one
            // written stops it from being written again each 50 ms.
            if (dialog != null && dialog != shown && dialog.isShowing()) {
                shown = dialog;
                write(current, dialog);
            }
            // Pauses between passes so background work can progress without a busy loop.
            Thread.sleep(50);
        }
    }

    private void settleAndWrite(Activity activity) throws IOException {
        AppDriver.settle(500);
        write(activity, null);
    }

    private void write(Activity activity, Dialog dialog) throws IOException {
        View root = dialog != null ? dialog.getWindow().getDecorView() : activity.getWindow().getDecorView();
        // The third write, made for a LoginActivity dialog, is named "03-LoginActivity-dialog";
        // past 99 the number grows to three digits.
        String name = String.format("%02d-%s%s", ++count, activity.getClass().getSimpleName(), dialog != null ? "-dialog" : "");
        String texts = String.join(" | ", AppDriver.texts(root));
        System.out.println("[screen] " + name + ": " + texts);
        try (PrintWriter out = new PrintWriter(new File(dir, name + ".txt"), "UTF-8")) {
            out.println(activity.getClass().getName());
            out.println(texts);
        }
        // A view that has not been laid out has zero width or height, and Bitmap.createBitmap
        // rejects that, so only the text file is written.
        if (root.getWidth() > 0 && root.getHeight() > 0) {
            Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
            root.draw(new Canvas(bitmap));
            try (FileOutputStream out = new FileOutputStream(new File(dir, name + ".png"))) {
                // PNG is lossless, so the quality value 100 has no effect.
                bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
            }
        }
    }
}
