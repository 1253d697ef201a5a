/*
 * Reads a device identifier per SIM slot through one shared TelephonyManager, returning an empty
 * string when the value is null or any exception is thrown.
 */
package com.jallatro.yshang.client.realname;

import android.content.Context;
import android.os.Build;
import android.telephony.TelephonyManager;

/**
 * 双卡手机的IMEI/MEID，取不到时为空
 */
public class CTelephoneInfo {

    private static CTelephoneInfo instance;
    private TelephonyManager tm;

    private CTelephoneInfo(Context context) {
        tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
    }

    public static CTelephoneInfo getInstance(Context context) {
        if (instance == null) {
            // The application context is kept, so the lazily created singleton does not hold on to
            // an Activity.
            instance = new CTelephoneInfo(context.getApplicationContext());
        }
        return instance;
    }

    public String getImeiSIM1() {
        return getId(false, 0);
    }

    public String getImeiSIM2() {
        return getId(false, 1);
    }

    public String getMeidSIMSIM2() {
        return getId(true, 1);
    }

    private String getId(boolean meid, int slot) {
        try {
            String id;
            if (Build.VERSION.SDK_INT >= 26) {
                id = meid ? tm.getMeid(slot) : tm.getImei(slot);
            } else {
                id = slot == 0 && !meid ? tm.getDeviceId() : null;
            }
            return id == null ? "" : id;
        } catch (Exception e) {
            return "";
        }
    }
}
