package com.jallatro.yshang.client.realname;

import android.content.Context;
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
            instance = new CTelephoneInfo(context.getApplicationContext());
        }
        return instance;
    }

    public String getImeiSIM1() {
        try {
            return valueOf(tm.getImei(0));
        } catch (Exception e) {
            return "";
        }
    }

    public String getImeiSIM2() {
        try {
            return valueOf(tm.getImei(1));
        } catch (Exception e) {
            return "";
        }
    }

    public String getMeidSIMSIM2() {
        try {
            return valueOf(tm.getMeid(1));
        } catch (Exception e) {
            return "";
        }
    }

    private static String valueOf(String s) {
        return s == null ? "" : s;
    }
}
