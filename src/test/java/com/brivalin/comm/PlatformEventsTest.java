/*
 * Checks the retry path of login events. One event reaches the first server, then that server is
 * stopped so the next event fails and is stored. After that, a new server plus an Activity pause
 * and resume must deliver the stored event and empty the table.
 */
package com.brivalin.comm;

import static org.junit.Assert.assertEquals;

import com.jaldenor.common.XoAdSdk;
import com.jallatro.sdk.login.helper.HttpClientHelper;
import com.privera.android.horque.Host;
import com.privera.android.horque.HorqueActivity;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import standin.GameServer;

/** A platform event that cannot be posted is kept in DbHelper's table and posted again when the game resumes. */
@RunWith(RobolectricTestRunner.class)
public class PlatformEventsTest {

    @Test
    public void failedEventIsKeptAndResentOnResume() throws Exception {
        GameServer server = GameServer.start();
        HttpClientHelper.setHostPath(server.url());
        // The controller is kept so the test can drive pause and resume later.
        ActivityController<HorqueActivity> controller = Host.controller();
        Host.grantPermissions();
        Host.send("LoginEvent", "role7");
        Host.waitFor(() -> server.events(2003).size() == 1);
        server.stop();

        XoAdSdk.instance.subLoginEvent("1", "1", "role8");
        // Waits for the failed event to be stored before any server is reachable again.
        Host.waitFor(() -> XoSdk.dbHelper.query().size() == 1);

        GameServer back = GameServer.start();
        HttpClientHelper.setHostPath(back.url());
        controller.pause().resume();
        Host.waitFor(() -> !back.events(2003).isEmpty() && XoSdk.dbHelper.query().isEmpty());
        assertEquals("role8", new JSONObject(back.events(2003).get(0)).getString("roleid"));
        back.stop();
    }
}
