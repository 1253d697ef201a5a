/*
 * Walks the real-name dialog from rejection to success. An empty name and an empty id are refused
 * with toasts. A malformed id is refused while the dialog stays open and the RealName flag stays
 * "true". The adult id turns the flag to "false", closes the dialog and sets an age.
 */
package com.brivalin.comm;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.jallatro.yshang.client.realname.RealNameDialog;
import com.privera.android.horque.Host;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import standin.GameServer;

/** A sign-in reply with RealName "true" opens the real-name dialog; its confirm verifies on the server. */
@RunWith(RobolectricTestRunner.class)
public class RealNameTest {

    private GameServer server;

    @After
    public void tearDown() {
        server.stop();
    }

    @Test
    public void confirmRefusesEmptyFieldsThenVerifiesOnTheServerAndClearsTheFlag() throws Exception {
        server = GameServer.start();
        RealNameDialog dialog = Player.signIn(server);
        assertEquals("true", XoSdk.instance.getRealName());

        Player.confirm(dialog, "", "");
        assertEquals("姓名不能为空", ShadowToast.getTextOfLatestToast());
        Player.confirm(dialog, "张三", "");
        assertEquals("身份证信息不能为空", ShadowToast.getTextOfLatestToast());
        // This id differs from ADULT_ID only in its last character, so the refusal rests on that
        // character alone.
        Player.confirm(dialog, "张三", "110105199003071230");
        Host.waitFor(() -> "身份证号码不正确".equals(ShadowToast.getTextOfLatestToast()));
        assertTrue(dialog.isShowing());
        assertEquals("true", XoSdk.instance.getRealName());

        Player.confirm(dialog, "张三", Player.ADULT_ID);
        Host.waitFor(() -> "false".equals(XoSdk.instance.getRealName()));
        assertFalse(dialog.isShowing());
        assertTrue(XoSdk.instance.getAge() >= 36);
    }
}
