/*
 * Login helpers: string access to the "xo_login_info" preferences, a device id with fallbacks, an
 * e-mail format check, and the app version code as an int.
 */
package com.jallatro.sdk.login.helper;

import android.content.Context;
import android.content.SharedPreferences;

import com.jaldenor.common.tools.PubUtils;

import java.util.UUID;
import java.util.regex.Pattern;

public class PhoneUtil {

    private static final String SF_NAME = "xo_login_info";

    public static String getStringValue(Context context, String key, String defValue) {
        return context.getSharedPreferences(SF_NAME, 0).getString(key, defValue);
    }

    public static void setString(Context context, String key, String value) {
        context.getSharedPreferences(SF_NAME, 0).edit().putString(key, value).commit();
    }

    /**
     * 设备标识：IMEI，取不到用ANDROID_ID，再取不到用本机生成并保存的UUID
     */
    public static String getDeviceId(Context context) {
        String id = PubUtils.getImei(context);
        if (PubUtils.isEmpty(id)) {
            id = PubUtils.getAndroidId(context);
        }
        // ANDROID_ID is used only when the IMEI is empty. A generated UUID is saved under "uuid",
        // so later calls return the same id until the app's data is cleared.
        if (PubUtils.isEmpty(id)) {
            SharedPreferences sp = context.getSharedPreferences(SF_NAME, 0);
            id = sp.getString("uuid", "");
            if (PubUtils.isEmpty(id)) {
                id = UUID.randomUUID().toString().replace("-", "");
                sp.edit().putString("uuid", id).commit();
            }
        }
        return id;
    }

    public static boolean isEmailVaild(String email) {
        return email != null && Pattern.matches("^[\\w.+-]+@[\\w-]+(\\.[\\w-]+)+$", email);
    }

    public static int getVersionCode(Context context) {
        // A failed version lookup gives "0", which parses to 0.
        return PubUtils.parseInt(PubUtils.getVserionCode(context));
    }
}
