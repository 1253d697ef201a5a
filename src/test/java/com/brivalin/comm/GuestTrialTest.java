package com.brivalin.comm;

import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.os.Handler;

import com.jallatro.pay.PayTsDialog;
import com.jallatro.sdk.login.UserBean;
import com.jallatro.yshang.client.realname.RealNameDialog;
import com.privera.android.horque.Host;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.lang.reflect.Field;

import standin.GameServer;

/** An unverified player who declines the real-name dialog plays a trial, counted each tick, up to 60 minutes. */
@RunWith(RobolectricTestRunner.class)
public class GuestTrialTest {

    private GameServer server;

    @After
    public void tearDown() {
        server.stop();
    }

    @Test
    public void trialTimerCountsEachTickUntilTheTrialIsOver() throws Exception {
        server = GameServer.start();
        RealNameDialog dialog = Player.signIn(server);
        // One minute short of the limit, declining starts the trial with no notice. The notice is
        // checked only after two ticks.
        Player.trialTime(59);
        dialog.findViewById(Host.id("imgBack")).performClick();
        Host.idle();
        assertNull(Host.showing(PayTsDialog.class));

        tick();
        tick();
        assertTrue(Host.text(Host.showing(PayTsDialog.class), "content").contains("试玩满60分钟"));
    }

    /** one tick of XoSdk's trial timer (a java.util.Timer of one minute), delivered as the timer delivers it */
    private static void tick() throws Exception {
        // handler is private to XoSdk, so it is read by reflection from the live instance.
        Field field = XoSdk.class.getDeclaredField("handler");
        field.setAccessible(true);
        Handler handler = (Handler) field.get(XoSdk.instance);
        // Posting to the handler puts the tick on the main looper, where Host.idle runs it. The
        // callback is empty because the test watches the dialog.
        handler.sendMessage(handler.obtainMessage(101, new XoLoginCallBack() {
            public void loginSuccess(UserBean ub) {
            }

            public void loginFail(String message) {
            }
        }));
        Host.idle();
    }
}
