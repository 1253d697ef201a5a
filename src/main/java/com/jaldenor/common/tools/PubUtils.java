/*
 * Static helpers shared across the SDK: resource lookup by name, string parsing, SharedPreferences
 * access, main-thread toasts, package and manifest meta-data reads, device and network queries,
 * and date formatting. Most readers catch errors and return "", 0 or false instead of throwing, so
 * callers must treat those values as unknown. progressDialog is the one piece of shared state:
 * code that shows a dialog stores it there, and closeProgressDialog dismisses and clears it.
 */
package com.jaldenor.common.tools;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.provider.Settings;
import android.telephony.TelephonyManager;
import android.widget.Toast;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Locale;

/**
 * 公共工具类
 */
public class PubUtils {

    /** 当前显示的进度框 */
    public static Dialog progressDialog;

    /**
     * 按名称获取资源id
     */
    public static int getIdentifier(Context context, String name, String type) {
        // Returns 0 when the app's package has no resource with that name and type, for example
        // ("pay_ts_dialog", "layout").
        return context.getResources().getIdentifier(name, type, context.getPackageName());
    }

    public static boolean isEmpty(String str) {
        // Whitespace-only text counts as empty, so "  " returns true.
        return str == null || str.trim().length() == 0;
    }

    public static int parseInt(String str) {
        try {
            // Trims first, so " 42 " gives 42. Null, blank or non-numeric text gives 0, so a real
            // 0 cannot be told apart from a failed parse.
            return Integer.parseInt(str.trim());
        } catch (Exception e) {
            return 0;
        }
    }

    public static String getStringValue(SharedPreferences sf, String key) {
        return sf.getString(key, "");
    }

    public static void setStringValue(SharedPreferences sf, String key, String value) {
        // commit writes synchronously on the calling thread.
        sf.edit().putString(key, value).commit();
    }

    public static void showToast(Context context, String msg) {
        showToast(context, msg, Toast.LENGTH_SHORT);
    }

    /**
     * 在主线程显示提示
     */
    public static void showToast(final Context context, final String msg, final int len) {
        // Posts to the main looper so callers on any thread can use it; the toast appears
        // asynchronously.
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                Toast.makeText(context, msg, len).show();
            }
        });
    }

    /**
     * 是否横屏
     */
    public static boolean isScreenChange(Context context) {
        return context.getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE;
    }

    public static void closeProgressDialog() {
        if (progressDialog != null) {
            progressDialog.dismiss();
            // Clearing the field makes repeated calls do nothing.
            progressDialog = null;
        }
    }

    public static String getPackageName(Activity activity) {
        return activity.getPackageName();
    }

    public static String getAppName(Context context) {
        ApplicationInfo info = context.getApplicationInfo();
        return context.getPackageManager().getApplicationLabel(info).toString();
    }

    public static String getVersionName(Context context, String packageName) {
        try {
            return context.getPackageManager().getPackageInfo(packageName, 0).versionName;
        } catch (PackageManager.NameNotFoundException e) {
            return "";
        }
    }

    public static String getVserionCode(Context context) {
        try {
            PackageInfo info = context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
            return "" + info.versionCode;
        } catch (PackageManager.NameNotFoundException e) {
            // Returns "0" when the package lookup fails; PhoneUtil.getVersionCode turns that into
            // the int 0.
            return "0";
        }
    }

    /**
     * 是否安装了微信
     */
    public static boolean isWeixinAvilible(Context context) {
        try {
            // Only checks whether that package is installed, not its version.
            context.getPackageManager().getPackageInfo("com.tencent.mm", 0);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }

    /**
     * 读取AndroidManifest中的meta-data
     */
    private static String getMetaData(Context context, String key) {
        try {
            // GET_META_DATA is required for metaData to be filled in.
            ApplicationInfo info = context.getPackageManager().getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA);
            Bundle data = info.metaData;
            if (data != null && data.get(key) != null) {
                // String.valueOf also covers non-string values, so an integer meta-data value 123
                // becomes "123". A missing key or no meta-data gives "".
                return String.valueOf(data.get(key));
            }
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        return "";
    }

    public static String getGameID(Context context) {
        return getMetaData(context, "XO_GAME_ID");
    }

    public static String getAppID(Context context) {
        return getMetaData(context, "XO_APP_ID");
    }

    public static String getAppKey(Context context) {
        return getMetaData(context, "XO_APP_KEY");
    }

    public static String getWxAppID(Context context) {
        return getMetaData(context, "XO_WX_APPID");
    }

    public static String getWxKey(Context context) {
        return getMetaData(context, "XO_WX_KEY");
    }

    public static String getImei(Context context) {
        try {
            TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
            // Any exception, such as a missing phone-state permission, and a null id both give "".
            String imei = tm.getDeviceId();
            return imei == null ? "" : imei;
        } catch (Exception e) {
            return "";
        }
    }

    public static String getAndroidId(Context context) {
        String id = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
        return id == null ? "" : id;
    }

    public static String getModels() {
        return Build.MODEL;
    }

    public static String getSdkSystem() {
        return Build.VERSION.RELEASE;
    }

    /**
     * 运营商：1 移动，2 联通，3 电信，0 无卡或未知
     */
    public static int getIMSI(Context context) {
        TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
        // The SIM operator code is compared against fixed lists. No SIM or an unlisted code
        // returns 0; for example, "46001" returns 2.
        String operator = tm.getSimOperator();
        if (isEmpty(operator)) {
            return 0;
        }
        if (operator.equals("46000") || operator.equals("46002") || operator.equals("46004") || operator.equals("46007")) {
            return 1;
        }
        if (operator.equals("46001") || operator.equals("46006") || operator.equals("46009")) {
            return 2;
        }
        if (operator.equals("46003") || operator.equals("46005") || operator.equals("46011")) {
            return 3;
        }
        return 0;
    }

    public static boolean IsHaveInternet(Context context) {
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = cm.getActiveNetworkInfo();
        // Returns false when there is no active network or it is not yet connected.
        return info != null && info.isConnected();
    }

    /**
     * 今天的日期 yyyy-MM-dd
     */
    public static String getDate() {
        // Uses the device's current time zone and zero-pads the month and day.
        return new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA).format(Calendar.getInstance().getTime());
    }

    /**
     * 昨天的日期 yyyy-MM-dd
     */
    public static String getBeforeDate() {
        Calendar calendar = Calendar.getInstance();
        // Calendar.add rolls over month and year boundaries, so the first day of a month gives the
        // last day of the previous month.
        calendar.add(Calendar.DATE, -1);
        return new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA).format(calendar.getTime());
    }

    /**
     * 毫秒转分钟
     */
    public static int getToMinute(int time) {
        // Integer division truncates: 150000 ms gives 2, and anything under 60000 gives 0.
        return time / (60 * 1000);
    }
}
