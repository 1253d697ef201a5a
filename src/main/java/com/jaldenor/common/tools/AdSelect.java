/*
 * Lazily created singleton that records the current activity and role id after login and logs the
 * role id.
 */
package com.jaldenor.common.tools;

import android.app.Activity;

/**
 * 登录后按角色初始化广告设置
 */
public class AdSelect {

    private static AdSelect instance;
    private Activity activity;
    private String roleId;

    public static AdSelect getInstance() {
        if (instance == null) {
            instance = new AdSelect();
        }
        return instance;
    }

    public void initAdInfo(Activity activity, String roleId) {
        // Each call overwrites the previously stored activity and role id.
        this.activity = activity;
        this.roleId = roleId;
        XLog.v("initAdInfo roleid=" + roleId);
    }
}
