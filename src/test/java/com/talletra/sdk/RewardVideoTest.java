/*
 * Runs three sdkPlayVideoAd rounds and reads what the engine receives under
 * SHOW_JALLATRO_AD_FINISH. In the first, the ad dialog stays open for 15 seconds of looper time
 * before it is dismissed, and the engine gets 1. In the second, it is dismissed at once, and the
 * engine gets 0. In the third, there is no active network, and the engine gets 0 with no dialog to
 * close.
 */
package com.talletra.sdk;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Context;
import android.net.ConnectivityManager;
import android.os.Looper;

import com.privera.android.horque.Host;
import com.privera.android.horque.HorqueActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;

import standin.Engine;

/** The engine's sdkPlayVideoAd plays the reward video through RewardView; the engine hears whether it rewarded. */
@RunWith(RobolectricTestRunner.class)
public class RewardVideoTest {

    @Test
    public void watchedVideoRewardsClosedEarlyOrUnloadedDoesNot() {
        HorqueActivity host = Host.start();
        Host.send("sdkPlayVideoAd"); // the session's first message to PayByOther
        Dialog ad = ShadowDialog.getLatestDialog();
        assertTrue(ad.isShowing());
        // Fifteen seconds reaches the 15000 ms play time, so completion and the reward are
        // delivered before the dialog closes.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(15));
        // Dismissing stands in for the player closing the ad, and the close is what makes the
        // result reach the engine.
        ad.dismiss();
        // Runs whatever the close posted to the main looper before the engine's last entry is
        // read.
        Host.idle();
        assertArrayEquals(new Object[]{1}, Engine.last("SHOW_JALLATRO_AD_FINISH"));

        Host.send("sdkPlayVideoAd");
        // Closed before any looper time passes, so the delayed completion never runs and no reward
        // is granted.
        ShadowDialog.getLatestDialog().dismiss();
        Host.idle();
        assertArrayEquals(new Object[]{0}, Engine.last("SHOW_JALLATRO_AD_FINISH"));

        // Clearing means the 0 checked below cannot be the one left over from the second round.
        Engine.clear();
        ConnectivityManager cm = (ConnectivityManager) host.getSystemService(Context.CONNECTIVITY_SERVICE);
        shadowOf(cm).setActiveNetworkInfo(null);
        Host.send("sdkPlayVideoAd");
        // Checked straight after send, with no idle, so the failure answer has to arrive during
        // the send.
        assertArrayEquals(new Object[]{0}, Engine.last("SHOW_JALLATRO_AD_FINISH"));
    }
}
