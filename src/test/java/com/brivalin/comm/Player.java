/*
 * Shared helpers for the comm tests: signIn points both HTTP helpers at a GameServer, grants
 * permissions and sends LoginEvent so the flow stops at the real-name dialog; confirm fills and
 * submits that dialog; trialTime seeds today's trial minutes.
 */
package com.brivalin.comm;

import android.widget.EditText;

import com.jaldenor.common.tools.PubUtils;
import com.jallatro.sdk.login.helper.HttpClientHelper;
import com.jallatro.yshang.client.realname.RealHttpClientHelper;
import com.jallatro.yshang.client.realname.RealNameDialog;
import com.privera.android.horque.Host;

import org.robolectric.RuntimeEnvironment;

import standin.GameServer;

/** A player who has granted the permissions and signs in, up to the real-name dialog the reply asks for. */
final class Player {

    /**
     * RealNameTest expects ADULT_ID to pass verification with an age of at least 36, and
     * MinorPlayTimeTest expects MINOR_ID to give an age under 18.
     */
    static final String ADULT_ID = "110105199003071239";
    static final String MINOR_ID = "110105201506011238";

    private Player() {
    }

    static RealNameDialog signIn(GameServer server) throws Exception {
        HttpClientHelper.setHostPath(server.url());
        RealHttpClientHelper.setHostPath(server.url());
        Host.start();
        // Granting before LoginEvent skips the permission dialog that SignInTest walks through.
        Host.grantPermissions();
        Host.send("LoginEvent", "role7");
        Host.waitFor(() -> Host.showing(RealNameDialog.class) != null);
        return Host.showing(RealNameDialog.class);
    }

    static void confirm(RealNameDialog dialog, String name, String id) {
        ((EditText) dialog.findViewById(Host.id("editName"))).setText(name);
        ((EditText) dialog.findViewById(Host.id("editId"))).setText(id);
        dialog.findViewById(Host.id("btnConfirm")).performClick();
        Host.idle();
    }

    /** today's trial time of the signed-in account, in minutes */
    static void trialTime(int minutes) {
        // The key is today's date, an underscore and the account id; minutes are stored as
        // milliseconds, so 59 becomes 3,540,000.
        String key = PubUtils.getDate() + "_" + XoSdk.get_accountid();
        RuntimeEnvironment.getApplication().getSharedPreferences("xo_sdk_sf", 0).edit().putInt(key, minutes * 60 * 1000).commit();
    }
}
