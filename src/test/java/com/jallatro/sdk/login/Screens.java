/*
 * Plays the player on the account screens for the login tests. openLogin starts the login screen
 * through LoginJallaTro.openLogin, with a callback that adds each signed-in user to the caller's
 * list. enter types into the two shared fields, and click presses a view by its id name. click
 * then drains the main looper, so work the click posted runs before the caller's next check.
 */
package com.jallatro.sdk.login;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.widget.EditText;

import com.privera.android.horque.Host;
import com.privera.android.horque.HorqueActivity;

import org.robolectric.Robolectric;

import java.util.List;

/** The player on the account screens: opening the login screen, typing and pressing buttons. */
final class Screens {

    private Screens() {
    }

    /** the login screen as LoginJallaTro.openLogin starts it; each sign-in is added to signedIn */
    static LoginActivity openLogin(HorqueActivity host, final List<UserBean> signedIn) {
        LoginJallaTro.openLogin(host, new LoginCallBack.login() {
            public void loginSuccess(UserBean user) {
                signedIn.add(user);
            }

            public void loginFail(String msg) {
            }
        });
        // getNextStartedActivity takes the host's next recorded intent, so each call builds the
        // screen from the intent openLogin just recorded.
        return Robolectric.buildActivity(LoginActivity.class, shadowOf(host).getNextStartedActivity()).setup().get();
    }

    static void login(LoginActivity login, String account, String pwd) {
        // Both fields are set before pressing btnLogin, so an empty string sends an empty field.
        enter(login, account, pwd);
        click(login, "btnLogin");
    }

    /**
     * Works on any screen that has editAccout and editPwd. On RegistActivity the same two fields
     * take the phone, the code and the passwords in turn.
     */
    static void enter(Activity screen, String account, String pwd) {
        ((EditText) screen.findViewById(Host.id("editAccout"))).setText(account);
        ((EditText) screen.findViewById(Host.id("editPwd"))).setText(pwd);
    }

    /**
     * button is the view's id name in res/, looked up through Host.id.
     */
    static void click(Activity screen, String button) {
        screen.findViewById(Host.id(button)).performClick();
        Host.idle();
    }
}
