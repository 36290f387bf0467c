package com.solrator.anan_carmate;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;


import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import backend.BackendServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.fail;

/** Drives the app's screens as a user would, against the backend stand-in in this JVM. */
public final class AppDriver {
    private static BackendServer server;

    private AppDriver() {
    }

    public static synchronized BackendServer server() {
        if (server == null) {
            // on the port of the app's own server setting
            server = BackendServer.start(Uri.parse(RuntimeEnvironment.getApplication().getString(R.string.base_url)).getPort());
        }
        return server;
    }

    /**
     * Before each test: the stand-in freshly seeded, and the app's static state as a new process
     * has it (one JVM runs all the tests).
     */
    public static void fresh() {
        stopServer();
        server();
        com.solrator.anan_carmate.net.NetUtil.setToken(null);
        com.solrator.anan_carmate.net.NetErrorDialog.dialogShowing = false;
    }

    /** Stops the stand-in; the next server() call starts it again, freshly seeded. */
    public static synchronized void stopServer() {
        if (server != null) {
            server.stop();
            server = null;
        }
    }

    /** Lets the main looper run until the condition holds, replies and delays included. */
    public static void waitUntil(String what, long millis, BooleanSupplier condition) {
        // The caps are tripled for a loaded or 2-core machine; a wait ends as soon as it holds.
        long end = System.currentTimeMillis() + 3 * millis;
        while (System.currentTimeMillis() < end) {
            ShadowLooper.idleMainLooper();
            if (condition.getAsBoolean()) {
                return;
            }
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
        fail("timed out waiting for " + what);
    }

    public static void settle(long millis) {
        long end = System.currentTimeMillis() + millis;
        while (System.currentTimeMillis() < end) {
            ShadowLooper.idleMainLooper();
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
    }

    public static <T extends Activity> T launch(Class<T> cls, Intent intent) {
        return Robolectric.buildActivity(cls, intent).setup().get();
    }

    /** Waits for the app to start the given screen, then opens it as the system would. */
    public static <T extends Activity> T next(Class<T> cls, long millis) {
        Application app = RuntimeEnvironment.getApplication();
        final Intent[] started = new Intent[1];
        waitUntil("start of " + cls.getSimpleName(), millis, () -> {
            started[0] = Shadows.shadowOf(app).getNextStartedActivity();
            return started[0] != null;
        });
        assertEquals(cls.getName(), started[0].getComponent().getClassName());
        return launch(cls, started[0]);
    }

    /** Logs in through the real login screen and returns the home screen it opens. */
    public static com.solrator.anan_carmate.ui.activity.HomePageActivity login(String phone, String password) {
        Activity login = launch(com.solrator.anan_carmate.ui.activity.LoginActivity.class, null);
        type(login, R.id.et_login_phone_num, phone);
        type(login, R.id.et_login_password, password);
        click(login, R.id.login_confirm);
        return next(com.solrator.anan_carmate.ui.activity.HomePageActivity.class, 5000);
    }

    public static void type(Activity activity, int id, String text) {
        ((TextView) activity.findViewById(id)).setText(text);
        ShadowLooper.idleMainLooper();
    }

    public static void click(Activity activity, int id) {
        View view = activity.findViewById(id);
        assertNotNull("no view " + id, view);
        view.performClick();
        ShadowLooper.idleMainLooper();
    }

    /** The row of a list screen's list (id lv) whose label view shows the text. */
    public static View row(Activity list, int labelId, String text) {
        android.widget.ListView lv = (android.widget.ListView) list.findViewById(R.id.lv);
        for (int i = 0; i < lv.getAdapter().getCount(); i++) {
            View row = lv.getAdapter().getView(i, null, lv);
            if (row != null && row.findViewById(labelId) != null && text.equals(((TextView) row.findViewById(labelId)).getText().toString())) {
                return row;
            }
        }
        throw new AssertionError("no row " + text);
    }

    /** Chooses a state box (0 for the first) in a list screen's filter popup and confirms it. */
    public static void filter(Activity list, int box) {
        int[] boxes = {R.id.tv_home_sort_option1, R.id.tv_home_sort_option2, R.id.tv_home_sort_option3,
                R.id.tv_home_sort_option4, R.id.tv_home_sort_option5, R.id.tv_home_sort_option6,
                R.id.tv_home_sort_option7, R.id.tv_home_sort_option8};
        list.findViewById(R.id.ti_right_container).performClick();
        View popup = Shadows.shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
        popup.findViewById(boxes[box]).performClick();
        popup.findViewById(R.id.btn_home_sort_confirm).performClick();
    }

    public static String toast() {
        return ShadowToast.getTextOfLatestToast();
    }

    /** The texts of the dialog shown last, or "" without one. */
    public static String dialogText() {
        Dialog dialog = ShadowDialog.getLatestDialog();
        if (dialog == null || !dialog.isShowing()) {
            return "";
        }
        return String.join("|", texts(dialog.getWindow().getDecorView()));
    }

    public static List<String> texts(View root) {
        List<String> out = new ArrayList<>();
        collect(root, out);
        return out;
    }

    private static void collect(View view, List<String> out) {
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            out.add(((TextView) view).getText().toString());
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                collect(group.getChildAt(i), out);
            }
        }
    }
}
