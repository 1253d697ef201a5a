/*
 * Static helpers over Android system services and resources: screen size and density, dp and px
 * conversion, network state, device identifiers, soft keyboard control, package and manifest
 * meta-data, and a few media and view utilities. The only shared state is the cached texture size
 * in MAXTEXTURESIZE. Some methods return a neutral value such as 0, false, an empty string or true
 * when given null, while others use the context or activity directly, so check each method's own
 * null handling before passing null.
 */
package com.lorvovia.comfirm.utils;

import android.annotation.TargetApi;
import android.app.Activity;
import android.app.ActivityManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.database.Cursor;
import android.graphics.Point;
import android.graphics.Rect;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.net.ConnectivityManager;
import android.net.DhcpInfo;
import android.net.NetworkInfo;
import android.net.Uri;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.opengl.GLES10;
import android.os.Build;
import android.os.Bundle;
import android.os.Vibrator;
import android.provider.MediaStore;
import android.telephony.TelephonyManager;
import android.text.format.Formatter;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ListView;

import java.io.File;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.LineNumberReader;
import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.util.List;

public class Auto_PhoneHelper {
    /**
     * The only two values getDeiveType can return.
     */
    private static final String PAD = "pad";
    private static final String PHONE = "phone";

    /**
     * Cache for getMaxTextureSize, where 0 means not yet queried; being public and non-final,
     * setting it back to 0 forces a new query.
     */
    public static int MAXTEXTURESIZE = 0;

    public static String getDeiveType(Context mContext) {
        if (isPad(mContext)) {
            return PAD;
        }
        return PHONE;
    }

    public static boolean isPad(Context mContext) {
        // Masks out the screen-size bits of screenLayout and treats XLARGE or above as a pad, so a
        // LARGE screen still counts as a phone.
        return (mContext.getResources().getConfiguration().screenLayout & Configuration.SCREENLAYOUT_SIZE_MASK) >= Configuration.SCREENLAYOUT_SIZE_XLARGE;
    }

    /**
     * Returns 0 for a null or finishing activity. On API 13 and up it looks up Display.getSize by
     * reflection and reads outSize.x; below that it uses getWidth. Any reflection exception is
     * printed and the result stays 0.
     */
    public static int getScreenWidth(Activity activity) {
        int width = 0;

        if (activity != null && !activity.isFinishing()) {
            if (Build.VERSION.SDK_INT < 13) {
                width = activity.getWindowManager().getDefaultDisplay().getWidth();
            } else {
                try {
                    Point outSize = new Point();
                    Display display = activity.getWindowManager().getDefaultDisplay();
                    Class c = display.getClass();
                    Method m1 = c.getDeclaredMethod("getSize", Point.class);
                    m1.invoke(display, outSize);
                    width = outSize.x;
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
        return width;
    }

    @TargetApi(Build.VERSION_CODES.HONEYCOMB_MR2)
    public static int getScreenHeight(Activity activity) {
        int height = 0;
        if (activity != null && !activity.isFinishing()) {
            if (Build.VERSION.SDK_INT < 13) {
                height = activity.getWindowManager().getDefaultDisplay().getHeight();
            } else {
                Point outSize = new Point();
                Display display = activity.getWindowManager().getDefaultDisplay();
                display.getSize(outSize);
                height = outSize.y;
            }
        }
        return height;
    }

    /**
     * activity must not be null. The top of the window's visible frame equals the status bar
     * height once the window is laid out; before that it is 0.
     */
    public static int getStatusHeight(Activity activity) {
        Rect rect = new Rect();
        activity.getWindow().getDecorView()
                .getWindowVisibleDisplayFrame(rect);
        int statusHeight = rect.top;
        // Fallback: reads the status_bar_height resource id from the platform's internal R$dimen
        // class by reflection and resolves it to pixels. Any listed failure is printed and 0 is
        // returned.
        if (statusHeight == 0) {
            try {
                Class<?> c = Class.forName("com.android.internal.R$dimen");
                Object obj = c.newInstance();
                Field field = c.getField("status_bar_height");
                // The static field holds a resource id; parsing its string form turns it back into
                // an int for getDimensionPixelSize.
                int x = Integer.parseInt(field.get(obj).toString());
                statusHeight = activity.getResources().getDimensionPixelSize(x);
            } catch (ClassNotFoundException e) {
                e.printStackTrace();
            } catch (IllegalAccessException e) {
                e.printStackTrace();
            } catch (InstantiationException e) {
                e.printStackTrace();
            } catch (NumberFormatException e) {
                e.printStackTrace();
            } catch (IllegalArgumentException e) {
                e.printStackTrace();
            } catch (SecurityException e) {
                e.printStackTrace();
            } catch (NoSuchFieldException e) {
                e.printStackTrace();
            }
        }
        return statusHeight;
    }

    /**
     * 震动效果
     *
     * @param c 上下文
     */
    public static void startShaking(final Context c, final int start_time, final int end_time) {
        if (c != null) {
            Vibrator vibrator = (Vibrator) c
                    .getSystemService(Context.VIBRATOR_SERVICE);
            if (vibrator != null) {
                // The pattern alternates off and on durations, so start_time is the delay before
                // vibrating and end_time is how long it vibrates. Repeat index -1 plays it once. A
                // null context or missing vibrator does nothing.
                long[] time = {start_time, end_time};
                vibrator.vibrate(time, -1);
            }
        }
    }

    /**
     * 播放音乐
     *
     * @param m   上下文
     * @param res 资源中的音乐
     */
    public static void playMusic(Context m, int res) {
        // Each call makes a new player and returns no reference to it; the completion listener
        // resets and releases it, so it is freed only when playback ends.
        MediaPlayer mMediaPlayer = MediaPlayer.create(m, res);
        mMediaPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);
        mMediaPlayer.start();
        mMediaPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
            public void onCompletion(MediaPlayer mp) {
                mp.reset();
                mp.release();
            }
        });
    }

    /**
     * 判断点击点是否在一个view范围内
     *
     * @param v  目标view
     * @param ev 事件
     * @return 在范围内
     */
    public static boolean inRangeOfView(View v, MotionEvent ev) {
        final int[] location = new int[2];
        v.getLocationOnScreen(location);
        final int x = location[0];
        final int y = location[1];
        // Compares raw screen coordinates with the view's on-screen bounds, edges inclusive.
        // Example: a view at x=100 with width 50 accepts rawX 100 through 150, and rawX 150.5
        // falls outside.
        if (ev.getRawX() < x
                || ev.getRawX() > (x + v.getWidth())
                || ev.getRawY() < y
                || ev.getRawY() > (y + v.getHeight())) {
            return false;
        }
        return true;
    }

    /**
     * 返回桌面，不销毁当前app页面
     *
     * @param context Activity
     */
    public static void goHome(Context context) {
        // Starts the launcher through a HOME intent, so the current task moves to the background
        // without finishing.
        Intent intent = new Intent(Intent.ACTION_MAIN);
        intent.addCategory(Intent.CATEGORY_HOME);
        context.startActivity(intent);
    }

    /**
     * 确认系统中是否有快照工具
     *
     * @return boolean是否有快照工具
     */
    public static Boolean isSystemSnapshotOk() {
        // Only checks that the screencap binary exists; it never runs it.
        return new File("/system/bin/screencap").exists();
    }

    /**
     * 像素转dp
     *
     * @param context 上下文
     * @param px      像素
     * @return dp
     */
    public static int screenPxToDp(Context context, float px) {
        if (context == null) {
            return 0;
        }
        float scale = context.getResources().getDisplayMetrics().density;
        // Adding 0.5 before the int cast rounds positive values to the nearest int: px 75 at
        // density 2.0 gives 37.5 + 0.5 = 38. A null context returns 0.
        return (int) (px / scale + 0.5f);
    }

    /**
     * 检测当前网络是否可用。
     *
     * @param context 上下文
     * @return false时表示断网
     */
    public static boolean isNetworkOk(Context context) {
        if (context == null) {
            // A null context counts as connected. Otherwise the result is true only when an active
            // network exists and reports isConnected.
            return true;
        }
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo ni = cm.getActiveNetworkInfo();
        return ni == null ? false : ni.isConnected();
    }

    /**
     * 判断是否横屏
     *
     * @param context 上下文
     * @return 是否横屏
     */
    public static boolean isLandscape(Context context) {
        if (context == null) {
            return false;
        }
        if (context.getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
            return true;
        } else {
            return false;
        }
    }

    /**
     * 检测当前网络是否可用,不可用时提示
     *
     * @param context 上下文
     * @return false时表示断网
     */
    public static boolean checkNetworkAndPrompts(Context context) {
        if (context == null) {
            // A null context returns true with no prompt; a false result also shows a tip through
            // Auto_WindowHelper.showTips.
            return true;
        }
        boolean isNetWorkOk = isNetworkOk(context);
        if (!isNetWorkOk) {
            Auto_WindowHelper.showTips(context, "信号不见了，请检查网络");
        }
        return isNetWorkOk;
    }

    /**
     * 返回一个Uri的绝对Path
     *
     * @param activity Activity
     * @param uri      Uri
     * @return Path
     */
    public static String getAbsoluteImagePath(Activity activity, Uri uri) {
        String imagePath = "";
        String[] proj = {MediaStore.Images.Media.DATA};
        // Queries the DATA column of the provider behind uri; managedQuery ties the cursor's
        // lifetime to the activity.
        Cursor cursor = activity.managedQuery(uri, proj, // Which columns to
                // return
                null, // WHERE clause; which rows to return (all rows)
                null, // WHERE clause selection arguments (none)
                null); // Order-by clause (ascending by name)
        // With at least one row the first row's value is returned; a null or empty cursor falls
        // back to uri.getPath().
        if (cursor != null && cursor.getCount() > 0) {
            int column_index = cursor.getColumnIndexOrThrow(MediaStore.Images.Media.DATA);
            cursor.moveToFirst();
            if (cursor.getCount() > 0) {
                imagePath = cursor.getString(column_index);
            }
        } else {
            imagePath = uri.getPath();
        }
        return imagePath;
    }

    /**
     * 获取IMEI号，获取不到时使用Mac地址
     *
     * @param context 上下文
     */
    public static String getDeviceId(Context context) {
        TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
        String deviceId = tm.getDeviceId();
        // Falls back to getDeviceMAC when the telephony id is null or empty; getDeviceMAC never
        // returns null, so neither does this method.
        if (null == deviceId || deviceId.length() == 0) {
            deviceId = getDeviceMAC(context);
        }
        return deviceId;
    }

    /**
     * 获得Mac地址
     *
     * @return Mac地址
     */
    public static String getDeviceMAC(Context mContext) {
        String m_szWLANMAC = null;
        WifiManager mWifiManager = (WifiManager) mContext
                .getSystemService(Context.WIFI_SERVICE);
        if (null != mWifiManager) {
            WifiInfo m_szWifiInfo = mWifiManager.getConnectionInfo();
            if (null != m_szWifiInfo) {
                m_szWLANMAC = m_szWifiInfo.getMacAddress();
            }
        }
        // When WifiManager gives nothing, reads the first line of wlan0's address file through a
        // cat process. IO errors are printed and the value stays as it was.
        if (null == m_szWLANMAC || m_szWLANMAC.length() == 0) {
            // 查找设备中的其他Mac
            Process pp = null;
            InputStreamReader ir = null;
            LineNumberReader input = null;
            try {
                pp = Runtime.getRuntime().exec("cat /sys/class/net/wlan0/address");
                ir = new InputStreamReader(pp.getInputStream());
                input = new LineNumberReader(ir);
                String line = input.readLine();
                if (null != line) {
                    m_szWLANMAC = line.trim();
                }
            } catch (IOException e) {
                e.printStackTrace();
            } finally {
                // Closes both readers and destroys the process whether or not reading succeeded.
                if (ir != null) {
                    try {
                        ir.close();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
                if (input != null) {
                    try {
                        input.close();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
                if (pp != null) {
                    pp.destroy();
                }
            }
        }
        // Only null gets the fixed literal; an empty string from getMacAddress with an unreadable
        // file is returned as empty.
        if (null == m_szWLANMAC) {
            m_szWLANMAC = "0123456789";
        }
        return m_szWLANMAC;
    }

    /**
     * 隐藏键盘
     *
     * @param activity 打开键盘的activity
     */
    public static void inputMethodHide(Activity activity) {
        if (activity != null) {
            // peekDecorView returns null when the window has no decor yet, and the overload below
            // then does nothing.
            final View v = activity.getWindow().peekDecorView();
            inputMethodHide(activity, v);
        }
    }

    public static void inputMethodHide(Context activity, final View v) {
        // Hiding is keyed on the view's window token, so a view not attached to a window makes
        // this a no-op.
        if (v != null && v.getWindowToken() != null && activity != null) {
            InputMethodManager imm = (InputMethodManager) activity.getSystemService(Activity.INPUT_METHOD_SERVICE);
            imm.hideSoftInputFromWindow(v.getWindowToken(), 0);
        }
    }

    /**
     * 弹起输入键盘，横屏时不弹起
     *
     * @param activity 主体activity
     * @param v        焦点view
     * @param fLine    未使用
     */
    public static void inputMethodShow(Context activity, View v, boolean fLine) {
        v.setFocusable(true);
        v.setFocusableInTouchMode(true);
        v.requestFocus();
        // Focus is requested in every orientation, but the keyboard is toggled only outside
        // landscape. toggleSoftInput flips the current state, so calling this while the keyboard
        // is up hides it.
        if (activity.getResources().getConfiguration().orientation != Configuration.ORIENTATION_LANDSCAPE) {
            InputMethodManager imm = (InputMethodManager) activity.getSystemService(Activity.INPUT_METHOD_SERVICE);
            imm.toggleSoftInput(0, InputMethodManager.SHOW_FORCED);
        }
    }

    public static void inputMethodShow(Context activity, View v, boolean fLine, boolean ignoreLandScape) {
        v.setFocusable(true);
        v.setFocusableInTouchMode(true);
        v.requestFocus();
        // Unlike the three-argument overload, it does not check orientation: after focusing v it
        // toggles the keyboard and then calls showSoftInput on v.
        InputMethodManager imm = (InputMethodManager) activity.getSystemService(Activity.INPUT_METHOD_SERVICE);
        //切换键盘状态
        imm.toggleSoftInput(InputMethodManager.SHOW_FORCED, InputMethodManager.HIDE_IMPLICIT_ONLY);

        //显示键盘
        imm.showSoftInput(v, InputMethodManager.SHOW_FORCED);
    }

    /**
     * 强制弹出键盘
     *
     * @param activity 主体activity
     * @param fLine    未使用
     */
    public static void inputMethodShow(Context activity, boolean fLine) {
        //强制显示键盘
        InputMethodManager inputManager = (InputMethodManager) activity.getSystemService(Activity.INPUT_METHOD_SERVICE);
        // Toggles without touching focus or orientation, so a keyboard already on screen gets
        // hidden.
        inputManager.toggleSoftInput(0, InputMethodManager.SHOW_FORCED);
    }

    /**
     * 弹起输入键盘
     *
     * @param activity 主体activity
     * @param v        焦点view
     */
    public static void inputMethodShow(Context activity, View v) {
        // Delegates to the three-argument overload, so landscape still keeps the keyboard down.
        inputMethodShow(activity, v, false);
    }

    /**
     * 回复时弹起输入键盘
     *
     * @param activity 主体activity
     * @param v        焦点view
     */
    public static void replyInputMethodShow(Context activity, View v) {
        inputMethodShow(activity, v, true);
    }

    /**
     * dp转为像素
     *
     * @param context 上下文
     * @param dp      dp值
     * @return 像素
     */
    public static int screenDpToPx(Context context, float dp) {
        if (context == null) {
            return 0;
        }
        final float scale = context.getResources().getDisplayMetrics().density;
        // dp 10 at density 1.5 gives 15 + 0.5 = 15.5, cast to 15. A null context returns 0.
        return (int) (dp * scale + 0.5f);
    }

    /**
     * 获取当前手机密度
     *
     * @param activity 主体activity
     * @return 密度
     */
    @SuppressWarnings("deprecation")
    public static float getDeviceTargetDensity(Activity activity) {
        if (activity == null) {
            return 0;
        }
        DisplayMetrics dm = new DisplayMetrics();
        // Reads density from the default display's metrics rather than from the resources; a null
        // activity returns 0.
        activity.getWindowManager().getDefaultDisplay().getMetrics(dm);
        return dm.density;
    }

    /**
     * 根据上下文获取当前密度值dpi
     *
     * @param activity 主体activity
     * @return 密度dpi
     */

    @SuppressWarnings("deprecation")
    public static int getDensityDpi(Context activity) {

        return activity.getResources().getDisplayMetrics().densityDpi;
    }

    /**
     * 获取屏幕宽
     *
     * @param activity 主体activity
     * @return 屏幕宽度像素
     */
    @SuppressWarnings("deprecation")
    public static int getScreenWidth(Context activity) {

        // This Context overload reads the resources' display metrics instead of the Display and
        // has no null check.
        return activity.getResources().getDisplayMetrics().widthPixels;
    }

    /**
     * 获取屏幕高
     *
     * @param activity 主体activity
     * @return 屏幕高度像素
     */

    public static int getScreenHeight(Context activity) {

        return activity.getResources().getDisplayMetrics().heightPixels;
    }

    /**
     * 获取当前前台activity
     *
     * @param c 上下文
     * @return 当前前台activity
     */
    public static String getTopActivtyName(Context c) {
        // Asks for at most one running task and returns its top activity's class name, or null
        // when the list is null. On newer platforms getRunningTasks may report only the caller's
        // own tasks.
        @SuppressWarnings("deprecation")
        List<ActivityManager.RunningTaskInfo> runningTaskInfos = ((ActivityManager) c
                .getSystemService(Context.ACTIVITY_SERVICE))
                .getRunningTasks(1);
        String cmpNameTemp = null;

        if (runningTaskInfos != null) {
            cmpNameTemp = runningTaskInfos.get(0).topActivity.getClassName();
        }

        return cmpNameTemp;
    }

    /**
     * 返回最大的纹理尺寸，获取不到时为4096
     *
     * @return 最大纹理尺寸
     */
    public static int getMaxTextureSize() {
        if (MAXTEXTURESIZE == 0) {
            final int[] maxTextureSize = new int[1];

            // Queries GL_MAX_TEXTURE_SIZE up to five times and caches the first positive value.
            // glGetIntegerv reads from the GL context current on the calling thread, so without
            // one the array can stay 0.
            for (int tried = 0; tried < 5; tried++) {
                GLES10.glGetIntegerv(GLES10.GL_MAX_TEXTURE_SIZE,
                        maxTextureSize, 0);
                if (maxTextureSize[0] > 0) {
                    MAXTEXTURESIZE = maxTextureSize[0];
                    break;
                }
            }
            if (MAXTEXTURESIZE == 0) {
                // The 4096 fallback is cached too, so later calls return it without querying
                // again.
                MAXTEXTURESIZE = 4096;
            }
        }
        return MAXTEXTURESIZE;
    }

    /**
     * 返回当前输入面板的状态
     *
     * @param c 上下文
     * @return true: open
     */
    public static boolean getInputState(Context c) {
        InputMethodManager mInputMethodManager = (InputMethodManager) c
                .getSystemService(Context.INPUT_METHOD_SERVICE);
        // isActive() reports whether any view is currently active in the input method, which is
        // not the same as the keyboard being visible.
        return mInputMethodManager.isActive();
    }

    /**
     * 模拟按下后退删除键
     *
     * @param ed 目标输入框
     */
    public static void simulateBackspacePressed(EditText ed) {
        // Dispatches only ACTION_DOWN with KEYCODE_DEL to the field; no matching ACTION_UP is
        // sent.
        ed.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_DEL));
    }

    /**
     * 返回当前wifi网络的ip与网关
     *
     * @param ctx 应用上下文
     * @return [0]ip地址 [1]网关地址，如果没有获取到返回空字符串
     */
    public static String[] getIPAddress(Context ctx) {
        // Both entries stay empty strings when the Wi-Fi service is missing; formatIpAddress turns
        // DhcpInfo's int addresses into dotted decimal strings.
        String[] result = {"", ""};
        WifiManager wifi_service = (WifiManager) ctx.getSystemService(Context.WIFI_SERVICE);
        if (wifi_service != null) {
            DhcpInfo dhcpInfo = wifi_service.getDhcpInfo();
            result[0] = Formatter.formatIpAddress(dhcpInfo.ipAddress);
            result[1] = Formatter.formatIpAddress(dhcpInfo.gateway);
        }
        return result;
    }

    /**
     * 返回包的版本号
     *
     * @param mContext 应用上下文
     * @return 版本号字符串
     */
    public static String getPackageVersionName(Context mContext) {
        // Returns an empty string when the package manager is missing or the lookup fails.
        String version_name = "";
        PackageInfo info = null;
        PackageManager manager = mContext.getPackageManager();
        if (manager != null) {
            try {
                info = manager.getPackageInfo(mContext.getPackageName(), 0);
                if (info != null) {
                    version_name = info.versionName;
                }
            } catch (PackageManager.NameNotFoundException e) {
                e.printStackTrace();
            }
        }
        return version_name;
    }

    /**
     * 返回封闭一个Listview的范围,包括分隔条。
     *
     * @param listView
     * @return [0]可见区域底部 [1]最后一项底部加分隔条高度
     */
    public static int[] getListViewHeights(ListView listView) {
        int[] height = new int[2];
        // With no list or no laid-out children both entries are 0. [0] comes from
        // getGlobalVisibleRect in root-view coordinates, while [1] uses the last visible child in
        // list coordinates. Example: last child bottom 480 plus divider 2 gives 482.
        if (listView != null && listView.getChildCount() > 0) {
            Rect rect = new Rect();
            listView.getGlobalVisibleRect(rect);
            height[0] = rect.bottom;
            View v = listView.getChildAt(listView.getChildCount() - 1);
            if (v != null) {
                height[1] = v.getBottom() + listView.getDividerHeight();
            } else {
                height[1] = 0;
            }
        } else {
            height[0] = 0;
            height[1] = 0;
        }
        return height;
    }

    /**
     * 返回封闭一个Listview的范围的高度,包括分隔条。
     *
     * @param listView
     * @return 该listview的高度
     */
    public static int getListViewHeight(ListView listView) {
        int height;
        if (listView != null && listView.getChildCount() > 0) {
            // Same value as entry [1] of getListViewHeights: the last laid-out child's bottom plus
            // one divider height, or 0 when the list is null or empty.
            View v = listView.getChildAt(listView.getChildCount() - 1);
            if (v != null) {
                height = v.getBottom() + listView.getDividerHeight();
            } else {
                height = 0;
            }
        } else {
            height = 0;
        }
        return height;
    }

    /**
     * 判断程序是否在前台
     *
     * @param mContext 上下文
     * @return 在前台的程序是否是本程序
     */
    @SuppressWarnings("deprecation")
    public static boolean getAppIsTop(Context mContext) {
        if (mContext != null) {
            boolean ret = false;
            String package_name = mContext.getPackageName();
            // Checks only the top task; the result is true when its top activity belongs to this
            // app's package. A null context returns false.
            List<ActivityManager.RunningTaskInfo> list = ((ActivityManager) mContext
                    .getSystemService(Context.ACTIVITY_SERVICE))
                    .getRunningTasks(1);
            for (ActivityManager.RunningTaskInfo info : list) {
                if (info.topActivity.getPackageName().equals(package_name)) {
                    ret = true;
                    break;
                }
            }
            return ret;
        } else {
            return false;
        }
    }

    /**
     * 返回application的mainfest-meta data中使能的Boolean值
     *
     * @param context 上下文
     * @param type    meta-data的名字
     * @return 使能的状态
     */
    public static boolean isEnabled(Context context, String type) {

        // Defaults to true only when there is no meta-data or the lookup fails; if meta-data
        // exists but lacks the key, Bundle.getBoolean returns false.
        boolean ret = true;
        try {
            Bundle metadata = getAppMetaData(context);
            if (metadata != null) {
                ret = metadata.getBoolean(type);
            }
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        return ret;

    }

    /**
     * 返回application的mainfest-meta data中使能的String值
     *
     * @param context 上下文
     * @param type    meta-data的名字
     * @return 使能的内容
     */
    public static String GetAppMetaStrData(Context context, String type) {

        // Returns null when there is no meta-data, the key is missing, or the stored value is not
        // a string.
        String ret = null;
        try {
            Bundle metadata = getAppMetaData(context);
            if (metadata != null) {
                ret = metadata.getString(type);
            }
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        return ret;

    }

    /**
     * 返回application的mainfest的metadata设置
     *
     * @param context 上下文
     * @return metadata
     * @throws PackageManager.NameNotFoundException
     */
    private static Bundle getAppMetaData(Context context)
            throws PackageManager.NameNotFoundException {

        ApplicationInfo info = context.getPackageManager()
                .getApplicationInfo(context.getPackageName(),
                        PackageManager.GET_META_DATA);
        // ApplicationInfo.metaData is null when the manifest declares no meta-data, which both
        // callers check before use.
        return info.metaData;
    }


}
