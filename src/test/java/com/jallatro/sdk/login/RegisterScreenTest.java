/*
 * Follows RegistActivity, opened by LoginJallaTro.openRegist, through a full registration. The
 * steps are sending a code, a failed resend after the count-down, an empty code, a wrong code,
 * mismatched passwords, and finally success. The server issues the codes, so codeFor gives the
 * right one and the wrong one is chosen to differ from it. The registered flag records the regist
 * callback and is checked together with the screen finishing.
 */
package com.jallatro.sdk.login;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.jallatro.sdk.login.helper.HttpClientHelper;
import com.privera.android.horque.Host;
import com.privera.android.horque.HorqueActivity;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

import standin.GameServer;

/** The register screen sends a code, checks it and registers the phone with a password. */
@RunWith(RobolectricTestRunner.class)
public class RegisterScreenTest {

    static final String PHONE = "13900139000";
    private GameServer server;
    /**
     * Set only by registSuccess and read inside a waitFor lambda.
     */
    private boolean registered;

    @After
    public void tearDown() {
        server.stop();
    }

    @Test
    public void sendsCodeChecksItAndRegisters() throws Exception {
        server = GameServer.start();
        HttpClientHelper.setHostPath(server.url());
        HorqueActivity host = Host.start();
        LoginJallaTro.openRegist(host, new LoginCallBack.regist() {
            public void registSuccess() {
                registered = true;
            }

            public void registFail(String msg) {
            }
        });
        RegistActivity regist = Robolectric.buildActivity(RegistActivity.class, shadowOf(host).getNextStartedActivity()).setup().get();

        Screens.enter(regist, PHONE, "");
        Screens.click(regist, "btnSend");
        // The code's confirm button shows only after the send succeeds.
        Host.waitFor(() -> regist.findViewById(Host.id("btnRegist")).isShown());
        // Send stays disabled while its count-down runs.
        assertFalse(regist.findViewById(Host.id("btnSend")).isEnabled());

        // asking for the code again when the count-down ends, and the request fails: the screen still takes the code
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMinutes(3));
        // An address the test expects to refuse connections, so the resend fails.
        HttpClientHelper.setHostPath("http://127.0.0.1:1");
        // Counting toasts, rather than matching text, accepts whatever message the failure shows.
        int toasts = ShadowToast.shownToastCount();
        Screens.click(regist, "btnSend");
        Host.waitFor(() -> ShadowToast.shownToastCount() > toasts);
        // Restored so that checking the code reaches the server again.
        HttpClientHelper.setHostPath(server.url());

        Screens.enter(regist, "", "");
        Screens.click(regist, "btnRegist");
        assertEquals("验证码不能为空", ShadowToast.getTextOfLatestToast());
        // Picks a code that cannot be the issued one: 000000, or 111111 if the issued code happens
        // to be 000000.
        Screens.enter(regist, "000000".equals(server.codeFor(PHONE)) ? "111111" : "000000", "");
        Screens.click(regist, "btnRegist");
        Host.waitFor(() -> "验证码错误".equals(ShadowToast.getTextOfLatestToast()));

        Screens.enter(regist, server.codeFor(PHONE), "");
        Screens.click(regist, "btnRegist");
        // The right code switches the screen to the password fields, and the same button then
        // submits them.
        Host.waitFor(() -> regist.findViewById(Host.id("editPwd")).isShown());
        Screens.enter(regist, "pass123", "pass124");
        Screens.click(regist, "btnRegist");
        // The mismatch is caught at once, with no request, so the toast is asserted directly.
        assertEquals("两次输入密码不一致", ShadowToast.getTextOfLatestToast());
        Screens.enter(regist, "pass123", "pass123");
        Screens.click(regist, "btnRegist");
        // Waits for both the regist callback and the screen finishing.
        Host.waitFor(() -> registered && regist.isFinishing());
        assertEquals("注册成功", ShadowToast.getTextOfLatestToast());
    }
}
