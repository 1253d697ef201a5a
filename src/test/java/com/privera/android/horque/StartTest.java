/*
 * Plays the whole start under Robolectric. MyLogo asks for permissions and, once they are granted,
 * starts SplashActivity and finishes. The splash screen moves on to HorqueActivity after three
 * seconds of looper time. HorqueActivity, given mounted storage with free space, passes its
 * create, start and resume steps to the engine and shows a SplashVideoDialog that closes when its
 * video completes. show and print write each activity's view tree and its showing dialogs to
 * standard output.
 */
package com.privera.android.horque;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.os.Environment;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.VideoView;

import com.jallatro.rawsniper.SplashVideoDialog;
import com.talletra.sdk.SplashActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowStatFs;

import java.time.Duration;

import standin.Engine;

/**
 * The start (MyLogo, the splash ad screen, HorqueActivity); also the README's start command: it prints
 * each activity started, its views and dialogs, and (through the engine stand-in) what the engine is told.
 */
@RunWith(RobolectricTestRunner.class)
public class StartTest {

    @Test
    public void launcherAsksPermissionsThenTheSplashAdHandsOverToTheEngineHost() {
        Application app = RuntimeEnvironment.getApplication();
        Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        MyLogo logo = Robolectric.buildActivity(MyLogo.class, launch).setup().get();
        show(logo);
        // 321 is the request code MyLogo passes to requestPermissions; the shadow keeps only the
        // latest request.
        assertEquals(321, shadowOf(logo).getLastRequestedPermission().requestCode);

        // the player grants what MyLogo asks
        Host.grantPermissions();
        // Robolectric never answers a permission request by itself, so the callback is called by
        // hand with the same code 321 and empty arrays.
        logo.onRequestPermissionsResult(321, new String[0], new int[0]);
        // Runs the tasks posted to the main looper, so a start that MyLogo posted has happened
        // before the started-activity queue is read.
        shadowOf(Looper.getMainLooper()).idle();
        // getNextStartedActivity takes the intent off the shadow's queue; a second call would not
        // return it again.
        Intent splashIntent = shadowOf(logo).getNextStartedActivity();
        assertEquals(SplashActivity.class.getName(), splashIntent.getComponent().getClassName());
        assertTrue(logo.isFinishing());

        // the MiMo splash ad runs its course, then the game
        SplashActivity splashAd = Robolectric.buildActivity(SplashActivity.class, splashIntent).setup().get();
        show(splashAd);
        // The main looper is paused, so delayed tasks such as the splash time-out run only when
        // its clock is moved on by hand.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        Intent next = shadowOf(splashAd).getNextStartedActivity();
        assertEquals(HorqueActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(splashAd.isFinishing());

        // the device's storage, mounted and with room
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        // Reports 100000 total, free and available blocks for each path, so a free-space check on
        // them finds room.
        ShadowStatFs.registerStats(Environment.getDataDirectory(), 100000, 100000, 100000);
        ShadowStatFs.registerStats(Environment.getExternalStorageDirectory(), 100000, 100000, 100000);
        // Cleared so the lifecycle entries checked below can only come from this host.
        Engine.clear();
        HorqueActivity host = Robolectric.buildActivity(HorqueActivity.class, next).setup().get();
        host.onWindowFocusChanged(true);
        show(host);
        assertNotNull(Engine.last("OnCreate"));
        assertNotNull(Engine.last("OnStart"));
        assertNotNull(Engine.last("OnResume"));

        // The most recently shown dialog, which should be the one HorqueActivity opened during
        // setup.
        Dialog splash = ShadowDialog.getLatestDialog();
        assertTrue(splash instanceof SplashVideoDialog);
        assertTrue(splash.isShowing());
        // The video is expected to be the first child of the dialog's content frame; if the layout
        // changes, this cast fails.
        VideoView video = (VideoView) ((ViewGroup) splash.findViewById(android.R.id.content)).getChildAt(0);
        // A Robolectric VideoView plays nothing, so completion is fired directly with a null
        // player, and the listener must not use its argument.
        shadowOf(video).getOnCompletionListener().onCompletion(null);
        assertFalse(splash.isShowing());
    }

    private static void show(Activity activity) {
        System.out.println("activity started: " + activity.getClass().getName());
        print(activity.getWindow().getDecorView(), "  ");
        // getShownDialogs also keeps dialogs that have since been dismissed, so only the ones
        // still showing are printed.
        for (Dialog dialog : ShadowDialog.getShownDialogs()) {
            if (dialog.isShowing()) {
                System.out.println("  dialog: " + dialog.getClass().getName());
                print(dialog.getWindow().getDecorView(), "    ");
            }
        }
    }

    /**
     * Prints the tree depth first with two more spaces per level. For example, a child TextView
     * with id title and text "Go" prints as `    TextView #title "Go"`.
     */
    private static void print(View view, String indent) {
        // Only positive ids are looked up, because a view with no id has -1 and no resource entry
        // name.
        String id = view.getId() > 0 ? " #" + view.getResources().getResourceEntryName(view.getId()) : "";
        String text = view instanceof TextView ? " \"" + ((TextView) view).getText() + "\"" : "";
        // getSimpleName is empty for an anonymous class, so the named class it extends is printed
        // instead.
        Class<?> type = view.getClass().isAnonymousClass() ? view.getClass().getSuperclass() : view.getClass();
        System.out.println(indent + type.getSimpleName() + id + text);
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                print(((ViewGroup) view).getChildAt(i), indent + "  ");
            }
        }
    }
}
