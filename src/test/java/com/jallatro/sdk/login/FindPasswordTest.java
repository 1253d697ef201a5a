/*
 * Drives the find-password flow end to end against a local GameServer. The login screen's
 * find-password link starts RegistActivity with operation "lookforPWD". There, a phone the server
 * does not know is refused, while the registered phone gets a code that opens the password fields.
 * The new password then signs in through the same login screen, and each sign-in reaches the
 * signedIn list through the callback Screens.openLogin installs.
 */
package com.jallatro.sdk.login;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import com.jallatro.sdk.login.helper.HttpClientHelper;
import com.privera.android.horque.Host;
import com.privera.android.horque.HorqueActivity;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

import standin.GameServer;

/** Find password from the login screen: a code to the registered phone, then a new password to sign in with. */
@RunWith(RobolectricTestRunner.class)
public class FindPasswordTest {

    /**
     * Local sign-in server that the test starts; tearDown stops it after the test.
     */
    private GameServer server;
    /**
     * Filled by the login callback, so it stays empty until a sign-in succeeds.
     */
    private final List<UserBean> signedIn = new ArrayList<UserBean>();

    @After
    public void tearDown() {
        server.stop();
    }

    @Test
    public void resetsThePasswordOfARegisteredPhoneOnly() throws Exception {
        server = GameServer.start();
        server.addAccount("13700137000", "old123");
        // Points the SDK's HTTP helper at the local server, which has to happen before any screen
        // sends a request.
        HttpClientHelper.setHostPath(server.url());
        HorqueActivity host = Host.start();
        LoginActivity login = Screens.openLogin(host, signedIn);
        login.findViewById(Host.id("txtFindPwd")).performClick();
        // The click only records an intent on the login screen, and the test builds that intent
        // into a RegistActivity itself.
        Intent find = shadowOf(login).getNextStartedActivity();
        assertEquals("lookforPWD", find.getStringExtra("operation"));
        RegistActivity regist = Robolectric.buildActivity(RegistActivity.class, find).setup().get();

        // This phone was never added to the server, so sending a code is refused with the
        // account-does-not-exist toast.
        Screens.enter(regist, "13600136000", "");
        Screens.click(regist, "btnSend");
        Host.waitFor(() -> "该账号不存在".equals(ShadowToast.getTextOfLatestToast()));

        Screens.enter(regist, "13700137000", "");
        Screens.click(regist, "btnSend");
        // The confirm button for the code appears only after a send succeeds.
        Host.waitFor(() -> regist.findViewById(Host.id("btnRegist")).isShown());
        // codeFor reads back the code the server issued to this phone, so the test can type the
        // right code.
        Screens.enter(regist, server.codeFor("13700137000"), "");
        Screens.click(regist, "btnRegist");
        // Accepting the code switches the screen to the password fields, and the same btnRegist
        // button then submits the new password.
        Host.waitFor(() -> regist.findViewById(Host.id("editPwd")).isShown());
        Screens.enter(regist, "new456", "new456");
        Screens.click(regist, "btnRegist");
        Host.waitFor(() -> regist.isFinishing());
        assertEquals("重置密码成功", ShadowToast.getTextOfLatestToast());

        // Signing in with the new password on the earlier login screen shows the reset took effect
        // on the server.
        Screens.login(login, "13700137000", "new456");
        Host.waitFor(() -> !signedIn.isEmpty());
        assertEquals("13700137000", signedIn.get(0).getPhone());
    }
}
