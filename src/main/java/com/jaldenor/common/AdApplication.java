/*
 * Keeps a static Application reference and starts the crash-reporting library with it.
 */
package com.jaldenor.common;

import android.app.Activity;
import android.app.Application;

import com.tencent.bugly.crashreport.CrashReport;

/**
 * 广告SDK的Application，游戏的Application继承它
 */
public class AdApplication extends Application {

    private static Application application;

    /**
     * 在Application.onCreate中调用
     */
    public static void initAdApplication(Application app) {
        application = app;
    }

    /**
     * 初始化Bugly崩溃上报，appId取AndroidManifest中的BUGLY_APPID
     */
    public static void initBugly(Activity activity) {
        // Falls back to the activity's application context when initAdApplication has not run yet.
        CrashReport.initCrashReport(application != null ? application : activity.getApplicationContext());
    }
}
