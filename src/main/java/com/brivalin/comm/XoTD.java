/*
 * A lazily created singleton. Each getInstance call overwrites a static field with the latest
 * Activity passed in, and the lifecycle and deep-link methods do nothing.
 */
package com.brivalin.comm;

import android.app.Activity;

/***
 * 单例，生命周期与深度链接回调目前均为空实现
 */
public class XoTD {
    private static XoTD instance;
    private static Activity activity;

    public static XoTD getInstance(final Activity context) {
        activity = context;

        if(instance == null) {
            instance = new XoTD();
        }

        return instance;
    }

    public void onResume(Activity activity) {
    }

    public void onPause(Activity activity) {
    }

    public void onReceiveDeepLink(String _deeplink) {
    }
}
