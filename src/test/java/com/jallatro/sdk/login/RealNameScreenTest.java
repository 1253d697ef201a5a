/*
 * Walks RealNameActivity, reached from the register screen's real-name link, through its checks.
 * An empty name and an empty ID number are refused with toasts at once. A six-digit number is
 * refused after waiting. A number the server accepts closes the screen with a success toast. The
 * save helper fills both fields, presses confirm and drains the main looper.
 */
package com.jallatro.sdk.login;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.widget.EditText;

import com.jallatro.sdk.login.helper.HttpClientHelper;
import com.privera.android.horque.Host;
import com.privera.android.horque.HorqueActivity;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import standin.GameServer;

/** The real-name screen, opened from the register screen, saves the name and ID number on the sign-in server. */
@RunWith(RobolectricTestRunner.class)
public class RealNameScreenTest {

    private GameServer server;

    @After
    public void tearDown() {
        server.stop();
    }

    @Test
    public void refusesEmptyAndWrongNumbersThenSaves() throws Exception {
        server = GameServer.start();
        HttpClientHelper.setHostPath(server.url());
        HorqueActivity host = Host.start();
        // A null callback is passed, since this test follows the real-name screen and not
        // registration.
        LoginJallaTro.openRegist(host, null);
        RegistActivity regist = Robolectric.buildActivity(RegistActivity.class, shadowOf(host).getNextStartedActivity()).setup().get();
        regist.findViewById(Host.id("txtRealName")).performClick();
        // The real-name link records an intent on the register screen, and the test builds it into
        // the activity.
        RealNameActivity screen = Robolectric.buildActivity(RealNameActivity.class, shadowOf(regist).getNextStartedActivity()).setup().get();

        save(screen, "", "");
        assertEquals("姓名不能为空", ShadowToast.getTextOfLatestToast());
        save(screen, "李四", "");
        assertEquals("身份证信息不能为空", ShadowToast.getTextOfLatestToast());
        // Unlike the two empty checks, this refusal is awaited with waitFor.
        save(screen, "李四", "123456");
        Host.waitFor(() -> "身份证号码不正确".equals(ShadowToast.getTextOfLatestToast()));
        // After a refusal the screen stays open for another try.
        assertFalse(screen.isFinishing());

        // Success is shown by the screen finishing together with a success toast.
        save(screen, "李四", "110105199003071239");
        Host.waitFor(() -> screen.isFinishing());
        assertEquals("实名认证成功", ShadowToast.getTextOfLatestToast());
    }

    /**
     * Sets both fields on every call, so no value from an earlier call carries over. Host.idle
     * then runs whatever the click posted to the main looper, so toasts from the local checks are
     * visible on return.
     */
    private static void save(RealNameActivity screen, String name, String id) {
        ((EditText) screen.findViewById(Host.id("editName"))).setText(name);
        ((EditText) screen.findViewById(Host.id("editId"))).setText(id);
        screen.findViewById(Host.id("btnConfirm")).performClick();
        Host.idle();
    }
}
