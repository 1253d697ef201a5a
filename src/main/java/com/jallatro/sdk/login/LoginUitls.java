/*
 * Singleton holding the "xo_login_sf" SharedPreferences used for login flags.
 */
package com.jallatro.sdk.login;

import android.app.Activity;
import android.content.SharedPreferences;

/**
 * 登录相关的本地标志
 */
public class LoginUitls {

    private static LoginUitls instance;
    private static SharedPreferences sp;

    public static LoginUitls getInstance(Activity activity) {
        if (instance == null) {
            instance = new LoginUitls();
            // The preferences are opened only on the first call. setIntValue depends on this
            // having run, because sp is null before it.
            sp = activity.getSharedPreferences("xo_login_sf", 0);
        }
        return instance;
    }

    public static void setIntValue(String key, int value) {
        sp.edit().putInt(key, value).commit();
    }
}
