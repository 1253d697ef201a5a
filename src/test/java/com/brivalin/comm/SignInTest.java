/*
 * Drives a first sign-in with no permissions granted: LoginEvent opens the permission dialog,
 * closing it only shows a toast and leaves it up, and agreeing leads to the system permission
 * request. The test answers that request as granted, waits for the server to record events 2003
 * and 2002, and then checks the login event's account and role and the stored first-login role.
 */
package com.brivalin.comm;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;

import com.jaldenor.common.dialog.XoRedPermissionDialog;
import com.jallatro.sdk.login.helper.HttpClientHelper;
import com.jallatro.yshang.client.realname.RealHttpClientHelper;
import com.privera.android.horque.Host;
import com.privera.android.horque.HorqueActivity;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import standin.GameServer;

/** Sign-in: LoginEvent from the engine through XoAdSdk, the Xiaomi login and the sign-in server. */
@RunWith(RobolectricTestRunner.class)
public class SignInTest {

    private GameServer server;
    private HorqueActivity host;

    @Before
    public void setUp() throws Exception {
        server = GameServer.start();
        HttpClientHelper.setHostPath(server.url());
        RealHttpClientHelper.setHostPath(server.url());
        // Host.start returns the activity, which is kept for Robolectric's started-activity queue
        // and for reading its preferences.
        host = Host.start();
    }

    @After
    public void tearDown() {
        server.stop();
    }

    @Test
    public void loginEventAsksPermissionsThenSignsInOnTheServer() throws Exception {
        Host.send("LoginEvent", "role7");
        Dialog privacy = Host.showing(XoRedPermissionDialog.class);
        privacy.findViewById(Host.id("xo_red_p_close")).performClick();
        Host.idle();
        assertTrue(ShadowToast.getTextOfLatestToast().startsWith("请您同意授权"));
        assertTrue(privacy.isShowing());

        privacy.findViewById(Host.id("xo_red_p_ok")).performClick();
        Host.idle();
        // the system asks; the player grants
        Intent ask = shadowOf(host).getNextStartedActivityForResult().intent;
        // The permission request reaches Robolectric as an activity started for result, with the
        // requested names in this extra.
        String[] names = ask.getStringArrayExtra("android.content.pm.extra.REQUEST_PERMISSIONS_NAMES");
        Host.grantPermissions();
        // A fresh int array is all zeros, which equals PackageManager.PERMISSION_GRANTED, so every
        // requested name is reported as granted.
        shadowOf(host).receiveResult(ask, Activity.RESULT_OK, new Intent()
                .putExtra("android.content.pm.extra.REQUEST_PERMISSIONS_NAMES", names)
                .putExtra("android.content.pm.extra.REQUEST_PERMISSIONS_RESULTS", new int[names.length]));
        Host.waitFor(() -> !server.events(2003).isEmpty() && !server.events(2002).isEmpty());

        JSONObject login = new JSONObject(server.events(2003).get(0));
        assertEquals(XoPayParam.get_accountid(), login.getString("accountid"));
        assertEquals("role7", login.getString("roleid"));
        // The first-login preference holds the role id sent with the first LoginEvent.
        assertEquals("role7", host.getSharedPreferences("firstLongin_data", 0).getString("isFirstLongin", ""));
    }
}
