/*
 * Covers XoSdk.showLoginView from the player's side. Empty fields are refused with a toast that
 * can be read at once, and a wrong password is refused after a request. The right password
 * finishes the screen, sets XoPayParam's account id and stores the phone under the key "account".
 * A later showLoginView starts an auto-type login that signs in with no typing. New login screens
 * then list the saved account in a dropdown popup, whose content belongs to the screen that opened
 * it.
 */
package com.jallatro.sdk.login;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.brivalin.comm.XoLoginCallBack;
import com.brivalin.comm.XoPayParam;
import com.brivalin.comm.XoSdk;
import com.jallatro.sdk.login.helper.HttpClientHelper;
import com.jallatro.sdk.login.helper.PhoneUtil;
import com.privera.android.horque.Host;
import com.privera.android.horque.HorqueActivity;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

import standin.GameServer;

/** The account login screen, opened by XoSdk.showLoginView. */
@RunWith(RobolectricTestRunner.class)
public class LoginScreenTest {

    private GameServer server;
    private final List<UserBean> signedIn = new ArrayList<UserBean>();

    @After
    public void tearDown() {
        server.stop();
    }

    @Test
    public void phoneLoginRefusesEmptyFieldsAndWrongPasswordThenSignsInAndNextTimeSignsInByItself() throws Exception {
        server = GameServer.start();
        // addAccount returns the account's usercode, which must later equal both XoPayParam's
        // account id and the auto sign-in's user id.
        String usercode = server.addAccount("13800138000", "secret1");
        HttpClientHelper.setHostPath(server.url());
        HorqueActivity host = Host.start();
        XoSdk sdk = XoSdk.getInstance(host);
        XoLoginCallBack callBack = new XoLoginCallBack() {
            public void loginSuccess(UserBean ub) {
                signedIn.add(ub);
            }

            public void loginFail(String message) {
            }
        };

        sdk.showLoginView(callBack);
        // showLoginView only records an intent on the host, and building LoginActivity from that
        // intent is what runs the screen.
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class, shadowOf(host).getNextStartedActivity()).setup().get();
        // The empty-field checks need no network, so their toasts are asserted straight away with
        // no waitFor.
        Screens.login(login, "", "");
        assertEquals("账号不能为空", ShadowToast.getTextOfLatestToast());
        Screens.login(login, "13800138000", "");
        assertEquals("密码不能为空", ShadowToast.getTextOfLatestToast());
        Screens.login(login, "13800138000", "wrong");
        // The wrong-password answer arrives after a request, so the test polls the main looper
        // until the toast shows.
        Host.waitFor(() -> "账号或密码错误".equals(ShadowToast.getTextOfLatestToast()));
        assertTrue(signedIn.isEmpty());
        assertFalse(login.isFinishing());

        Screens.login(login, "13800138000", "secret1");
        // Success needs both the callback and the screen finishing, so the condition waits for
        // both.
        Host.waitFor(() -> signedIn.size() == 1 && login.isFinishing());
        assertEquals(usercode, XoPayParam.get_accountid());
        // PhoneUtil reads the stored phone under the key "account", with an empty string as the
        // default when nothing is saved.
        assertEquals("13800138000", PhoneUtil.getStringValue(host, "account", ""));

        // next time the saved account signs in by itself
        Thread.sleep(1600);
        // Called after a 1.6-second pause of real time that follows the first sign-in.
        sdk.showLoginView(callBack);
        Intent auto = shadowOf(host).getNextStartedActivity();
        // Because an account was saved, the started intent carries type "auto" rather than opening
        // the plain form.
        assertEquals("auto", auto.getStringExtra("type"));
        Robolectric.buildActivity(LoginActivity.class, auto).setup();
        // The auto screen signs in by itself, so its user is the second entry in signedIn.
        Host.waitFor(() -> signedIn.size() == 2);
        assertEquals(usercode, signedIn.get(1).getUserId());

        // the history dropdown offers the account
        ActivityController<LoginActivity> againScreen = Robolectric.buildActivity(LoginActivity.class).setup();
        againScreen.get().findViewById(Host.id("downList")).performClick();
        // The dropdown is a PopupWindow holding a ListView, and the test takes the latest popup
        // the application has shown.
        ListView list = (ListView) shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
        // Row 0 is built straight from the adapter, and its first child holds the account text.
        TextView item = (TextView) ((ViewGroup) list.getAdapter().getView(0, null, list)).getChildAt(0);
        assertEquals("13800138000", item.getText().toString());

        // left open on a screen that is closed, the dropdown goes with it: the next screen opens its own
        againScreen.pause().stop().destroy();
        // third is a fresh screen opened only after againScreen has been fully destroyed.
        LoginActivity third = Robolectric.buildActivity(LoginActivity.class).setup().get();
        third.findViewById(Host.id("downList")).performClick();
        PopupWindow dropdown = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        assertTrue(dropdown.isShowing());
        // The popup's content must be built with the third screen as its context, not the
        // destroyed one.
        assertSame(third, dropdown.getContentView().getContext());
    }
}
