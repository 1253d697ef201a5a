package com.privera.android.horque;

import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Dialog;
import android.content.Context;
import android.os.Environment;
import android.os.Looper;
import android.widget.TextView;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowStatFs;

import java.util.concurrent.Callable;

import standin.Engine;

/**
 * The host's part in a run: the device (storage, what the player grants), the engine sending its
 * messages, and waiting for work that the program does on OkHttp's and worker threads.
 */
public final class Host {

    private Host() {
    }

    /** HorqueActivity started and focused, on a device whose storage is mounted and has room */
    public static HorqueActivity start() {
        return controller().get();
    }

    /** the same, with its controller (to pause and resume it) */
    public static ActivityController<HorqueActivity> controller() {
        // Storage is mounted and both the data and the external directory report 100000 blocks
        // (total, free, available), so the host's storage checks find room.
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        ShadowStatFs.registerStats(Environment.getDataDirectory(), 100000, 100000, 100000);
        ShadowStatFs.registerStats(Environment.getExternalStorageDirectory(), 100000, 100000, 100000);
        // Cleared before the activity is built, so Engine.last and Engine.all see only this run's
        // messages.
        Engine.clear();
        ActivityController<HorqueActivity> controller = Robolectric.buildActivity(HorqueActivity.class).setup();
        // Focus is given by this explicit call; setup() is not relied on for it.
        controller.get().onWindowFocusChanged(true);
        return controller;
    }

    /** what the player grants when the game asks */
    public static void grantPermissions() {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION,
                Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.READ_PHONE_STATE,
                Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE);
    }

    /** the engine sends a message, as libhorque does */
    public static void send(String message, Object... args) {
        NativeBindings.SendJavaMessage(message, args);
        // Idling after sending means main-thread replies are already recorded when send returns.
        idle();
    }

    /** the latest dialog of that type that is showing, or null */
    public static <T extends Dialog> T showing(Class<T> type) {
        T found = null;
        // Scans every dialog shown, so the last match wins. Dialogs already dismissed are skipped.
        for (Dialog dialog : ShadowDialog.getShownDialogs()) {
            if (type.isInstance(dialog) && dialog.isShowing()) {
                found = type.cast(dialog);
            }
        }
        return found;
    }

    /** the id of a view by its name in res/ */
    public static int id(String name) {
        Context context = RuntimeEnvironment.getApplication();
        // getIdentifier gives 0 for an unknown name, and findViewById then finds nothing.
        return context.getResources().getIdentifier(name, "id", context.getPackageName());
    }

    /** the text of a dialog's view, by its name */
    public static String text(Dialog dialog, String name) {
        return ((TextView) dialog.findViewById(id(name))).getText().toString();
    }

    public static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** runs the main looper until the condition holds (10 s at most) */
    public static void waitFor(Callable<Boolean> condition) throws Exception {
        // 1000 rounds with 10 ms sleeps, about 10 s plus looper time. The condition is checked
        // after each idle, and an AssertionError is thrown when time runs out.
        for (int i = 0; i < 1000; i++) {
            idle();
            if (condition.call()) {
                return;
            }
            Thread.sleep(10);
        }
        throw new AssertionError("timed out waiting");
    }
}
