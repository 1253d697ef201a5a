/*
 * Checks both paths of the splash screen. With a network, setup puts one ad view into the splash
 * container and starts nothing. After three seconds of main-looper time, it starts HorqueActivity
 * and finishes. With no active network, a fresh splash screen starts HorqueActivity and finishes
 * during setup itself.
 */
package com.talletra.sdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.view.ViewGroup;
import android.widget.TextView;

import com.privera.android.horque.Host;
import com.privera.android.horque.HorqueActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;

/** The splash ad screen shows the MiMo splash in its container, then goes on to the game; without an ad it goes on at once. */
@RunWith(RobolectricTestRunner.class)
public class SplashActivityTest {

    @Test
    public void showsTheSplashThenGoesOnToTheGame() {
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        // The container is looked up by resource name, so renaming the layout id breaks this
        // lookup.
        ViewGroup container = (ViewGroup) splash.findViewById(Host.id("mio_splash_container"));
        // Exactly one child: the loaded ad view replaces anything the layout put in the container.
        assertEquals(1, container.getChildCount());
        assertTrue(container.getChildAt(0) instanceof TextView);
        // Nothing starts while the ad is showing; the hand-over waits for the time-out.
        assertEquals(null, shadowOf(splash).getNextStartedActivity());

        // Three seconds covers the splash ad's time-out, after which the dismiss callback moves on
        // to the game.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        assertEquals(HorqueActivity.class.getName(), shadowOf(splash).getNextStartedActivity().getComponent().getClassName());
        assertTrue(splash.isFinishing());

        ConnectivityManager cm = (ConnectivityManager) splash.getSystemService(Context.CONNECTIVITY_SERVICE);
        // Set before the second splash screen is built, so its ad load finds no connected network.
        shadowOf(cm).setActiveNetworkInfo(null);
        SplashActivity noAd = Robolectric.buildActivity(SplashActivity.class).setup().get();
        // No idle is needed here: the failed load hands over to the game straight away during
        // setup.
        assertEquals(HorqueActivity.class.getName(), shadowOf(noAd).getNextStartedActivity().getComponent().getClassName());
        assertTrue(noAd.isFinishing());
    }
}
