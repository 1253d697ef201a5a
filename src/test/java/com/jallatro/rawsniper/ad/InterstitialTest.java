/*
 * Sends SHOW_INTERSTITIAL_AD and checks that it has no effect: AdManage for the host holds no ads,
 * a direct full-screen request returns false, and no new dialog is shown.
 */
package com.jallatro.rawsniper.ad;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.privera.android.horque.Host;
import com.privera.android.horque.HorqueActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

/** SHOW_INTERSTITIAL_AD goes to AdManage, whose configured platforms (baidu#qq) bring no ad in this build. */
@RunWith(RobolectricTestRunner.class)
public class InterstitialTest {

    @Test
    public void interstitialRequestFindsNoConfiguredAd() {
        HorqueActivity host = Host.start();
        // Counted before the message, so only dialogs that the message opens would change the
        // total.
        int dialogs = ShadowDialog.getShownDialogs().size();
        Host.send("SHOW_INTERSTITIAL_AD");
        AdManage manage = AdManage.getAdManage(host);
        assertTrue(manage.m_adList.isEmpty());
        assertFalse(manage.showInterstitialAd(AdManage.type_InterstitialAd_full));
        assertTrue(ShadowDialog.getShownDialogs().size() == dialogs);
    }
}
