/*
 * Checks two paths of the login screen opened through Screens.openLogin. The agreement link starts
 * WebViewActivity, which shows the agreement title and loads the intent's "url" extra. The tourist
 * link signs in a user whose name starts with the tourist prefix. The phone typed before the
 * tourist sign-in is then offered by a new screen's dropdown, and picking it fills the account
 * field and leaves the password empty.
 */
package com.jallatro.sdk.login;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.jallatro.sdk.login.helper.HttpClientHelper;
import com.privera.android.horque.Host;
import com.privera.android.horque.HorqueActivity;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

import standin.GameServer;

/** The login screen's agreement page and its tourist login on this device. */
@RunWith(RobolectricTestRunner.class)
public class LoginTouristTest {

    private GameServer server;
    private final List<UserBean> signedIn = new ArrayList<UserBean>();

    @After
    public void tearDown() {
        server.stop();
    }

    @Test
    public void agreementOpensInTheWebPageAndTouristSignsInWithThisDevice() throws Exception {
        server = GameServer.start();
        // No account is added, because the tourist sign-in below does not use one.
        HttpClientHelper.setHostPath(server.url());
        HorqueActivity host = Host.start();
        LoginActivity login = Screens.openLogin(host, signedIn);

        login.findViewById(Host.id("txtAgreement")).performClick();
        Intent page = shadowOf(login).getNextStartedActivity();
        WebViewActivity web = Robolectric.buildActivity(WebViewActivity.class, page).setup().get();
        assertEquals("用户协议", ((TextView) web.findViewById(Host.id("txtTitle"))).getText().toString());
        // The page loaded must be exactly the url the intent carried.
        assertEquals(page.getStringExtra("url"), shadowOf((WebView) web.findViewById(Host.id("webView"))).getLastLoadedUrl());

        // Only the account is typed, and the password stays empty.
        Screens.enter(login, "13700137000", "");
        login.findViewById(Host.id("txtTourist")).performClick();
        Host.waitFor(() -> !signedIn.isEmpty() && login.isFinishing());
        // The user name must begin with 游客, the tourist prefix.
        assertTrue(signedIn.get(0).getUserName().startsWith("游客"));

        // the account typed is kept with no password: picking it from the dropdown fills it in
        LoginActivity again = Robolectric.buildActivity(LoginActivity.class).setup().get();
        again.findViewById(Host.id("downList")).performClick();
        ListView list = (ListView) shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
        View item = ((ViewGroup) list.getAdapter().getView(0, null, list)).getChildAt(0);
        // Only an ACTION_DOWN is dispatched, with no up event, and the row is expected to react to
        // it.
        item.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 0, 0, 0));
        assertEquals("13700137000", ((EditText) again.findViewById(Host.id("editAccout"))).getText().toString());
        // The password stays empty because none was typed before the tourist sign-in.
        assertEquals("", ((EditText) again.findViewById(Host.id("editPwd"))).getText().toString());
    }
}
