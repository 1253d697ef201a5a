package com.xiaomi.gamecenter.sdk;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import com.xiaomi.gamecenter.sdk.entry.MiAccountInfo;
import com.xiaomi.gamecenter.sdk.entry.MiAppInfo;
import com.xiaomi.gamecenter.sdk.entry.MiBuyInfo;

import java.util.ArrayList;
import java.util.UUID;

/**
 * Stand-in for the Xiaomi game centre SDK (channel sign-in, billing and exit), which is not rebuilt here.
 * Init answers at once; miLogin signs in one stand-in account kept for this device; miUniPay answers
 * unpaid (-18003) unless a test's own call to setPaid(true) says otherwise; miAppExit shows a plain
 * exit dialog whose exit button answers 10001.
 */
public class MiCommplatform {

    private static final String TAG = "MiCommplatform";
    public static final int PAY_SUCCESS = 0;
    public static final int PAY_FAILURE = -18003;
    public static final int EXIT = 10001;

    private static MiCommplatform instance;
    private static boolean paid;
    private final Context context;
    private final Handler main = new Handler(Looper.getMainLooper());

    private MiCommplatform(Context context) {
        this.context = context.getApplicationContext();
    }

    public static void Init(Context context, MiAppInfo appInfo, OnInitProcessListener listener) {
        instance = new MiCommplatform(context);
        listener.finishInitProcess(new ArrayList<String>(), 0);
        listener.onMiSplashEnd();
    }

    public static MiCommplatform getInstance() {
        return instance;
    }

    /** Only a test may call this: whether the stand-in billing answers paid. */
    public static void setPaid(boolean isPaid) {
        paid = isPaid;
    }

    public void onMainActivityCreate(Activity activity) {
    }

    public void onMainActivityDestory() {
    }

    public void miLogin(Activity activity, OnLoginProcessListener listener) {
        SharedPreferences sp = context.getSharedPreferences("mi_standin_account", 0);
        String uid = sp.getString("uid", "");
        if (uid.isEmpty()) {
            uid = String.valueOf(Math.abs(UUID.randomUUID().getMostSignificantBits()) % 100000000L);
            sp.edit().putString("uid", uid).commit();
        }
        listener.finishLoginProcess(0, new MiAccountInfo(uid, UUID.randomUUID().toString(), "小米玩家" + uid));
    }

    public void miUniPay(Activity activity, final MiBuyInfo buyInfo, final OnPayProcessListener listener) {
        final int code = paid ? PAY_SUCCESS : PAY_FAILURE;
        Log.i(TAG, "miUniPay " + buyInfo + " -> " + code);
        main.post(new Runnable() {
            @Override
            public void run() {
                listener.finishPayProcess(code);
            }
        });
    }

    public void miAppExit(Activity activity, final OnExitListner listener) {
        new AlertDialog.Builder(activity)
                .setMessage("确定退出游戏吗？")
                .setPositiveButton("退出", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        listener.onExit(EXIT);
                    }
                })
                .setNegativeButton("取消", null)
                .show();
    }

    public void submitRoleData(Activity activity, RoleData roleData) {
        Log.i(TAG, "submitRoleData " + roleData);
    }
}
