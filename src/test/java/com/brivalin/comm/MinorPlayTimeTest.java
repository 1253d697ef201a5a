package com.brivalin.comm;

import static org.junit.Assert.assertTrue;

import com.jaldenor.common.tools.PubUtils;
import com.jallatro.pay.PayTsDialog;
import com.jallatro.yshang.client.YSdk;
import com.privera.android.horque.Host;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import standin.GameServer;

/** A minor, once verified, is kicked when today's play time runs out. */
@RunWith(RobolectricTestRunner.class)
public class MinorPlayTimeTest {

    private GameServer server;

    @After
    public void tearDown() {
        server.stop();
    }

    @Test
    public void minorIsKickedWhenTodaysPlayTimeRunsOut() throws Exception {
        server = GameServer.start();
        // 180 minutes played today; the play-time timer ticks faster, each tick still counting one minute
        RuntimeEnvironment.getApplication().getSharedPreferences("ys_realname_time", 0).edit()
                .putInt(PubUtils.getDate(), 180 * 60 * 1000).commit();
        // Set before sign-in, so the play-time timer that starts after verification uses this
        // period.
        YSdk.refresh = 1000;
        // Confirming with MINOR_ID gives a verified age under 18. That turns on the daily limit,
        // checked against the 180 minutes stored above.
        Player.confirm(Player.signIn(server), "小明", Player.MINOR_ID);

        // waitFor rather than idle, since the kick waits on timer ticks, not just queued
        // main-thread work.
        Host.waitFor(() -> Host.showing(PayTsDialog.class) != null);
        assertTrue(XoSdk.instance.getAge() < 18);
        assertTrue(Host.text(Host.showing(PayTsDialog.class), "content").contains("您今日累计游戏时间已超过"));
    }
}
