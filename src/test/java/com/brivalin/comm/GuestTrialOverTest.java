/*
 * Signs a player in up to the real-name dialog, records a full hour of trial time for today,
 * declines the dialog with imgBack and expects the PayTsDialog notice at once.
 */
package com.brivalin.comm;

import static org.junit.Assert.assertTrue;

import com.jallatro.pay.PayTsDialog;
import com.jallatro.yshang.client.realname.RealNameDialog;
import com.privera.android.horque.Host;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import standin.GameServer;

/** An unverified player whose 60-minute trial is already used up is kicked on declining the real-name dialog. */
@RunWith(RobolectricTestRunner.class)
public class GuestTrialOverTest {

    private GameServer server;

    @After
    public void tearDown() {
        server.stop();
    }

    @Test
    public void decliningAfterSixtyMinutesKicks() throws Exception {
        server = GameServer.start();
        RealNameDialog dialog = Player.signIn(server);
        // Must follow signIn, since the stored key uses the signed-in account id; 60 minutes is
        // stored as 3,600,000 ms.
        Player.trialTime(60);
        dialog.findViewById(Host.id("imgBack")).performClick();
        Host.idle();
        assertTrue(Host.text(Host.showing(PayTsDialog.class), "content").contains("试玩满60分钟"));
    }
}
