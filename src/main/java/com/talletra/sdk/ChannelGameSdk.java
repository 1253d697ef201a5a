/*
 * Wraps the MiCommplatform game SDK to give the game login, payment, role reporting and exit, and
 * turns the platform's result codes into the codes passed to ChannelGameLoginListener and
 * ChannelGamePayListener. doLogin and doSinglePay each store their listener in a field, and the
 * platform callbacks (finishLoginProcess, finishPayProcess) report through that stored listener,
 * so a newer call replaces the listener of an older one still pending. Payment checks the network
 * and the order ID on a background thread, then looks up the game's product ID in productIdList: a
 * match pays by product code, otherwise it pays by amount with a bundle of role data. A shared
 * showTime rejects pay requests that arrive less than 1500 ms after the last accepted one.
 */
package com.talletra.sdk;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.widget.Toast;

import com.jaldenor.common.tools.PubUtils;
import com.jaldenor.common.tools.XLog;
import com.talletra.sdk.listener.ChannelGameLoginListener;
import com.talletra.sdk.listener.ChannelGamePayListener;
import com.jallatro.pay.util.CheckPayOrderId;
import com.brivalin.comm.XoSdk;
import com.xiaomi.gamecenter.sdk.MiCommplatform;
import com.xiaomi.gamecenter.sdk.OnExitListner;
import com.xiaomi.gamecenter.sdk.OnLoginProcessListener;
import com.xiaomi.gamecenter.sdk.OnPayProcessListener;
import com.xiaomi.gamecenter.sdk.RoleData;
import com.xiaomi.gamecenter.sdk.entry.MiAccountInfo;
import com.xiaomi.gamecenter.sdk.entry.MiBuyInfo;

/**
 * Implements OnLoginProcessListener so doLogin can pass this instance to miLogin and receive the
 * result in finishLoginProcess.
 */
public class ChannelGameSdk implements OnLoginProcessListener {

    /**
     * Created on the first getInstance call and returned by every later call.
     */
    private static ChannelGameSdk instance;
    public static final int BUY_IN_INTENT = 366666;//内置支付WebActivty的请求码
    public static final int SIGN_IN_INTENT = 3000; //悬浮窗签到请求码
    /**
     * Set to the account UID on a successful login and left unchanged by failed ones; static so it
     * can be read without the instance.
     */
    public static String miUid;

    /**
     * Product codes that can be paid by code; getProductId returns an entry from here only on an
     * exact match, and an empty string sends the payment down the amount-based path.
     */
    private String[] productIdList = new String[]{   //小米商品列表
            "com.jallatro.google.free.rawsniper.gold6",
            "com.jallatro.google.free.rawsniper.gold5",
            "com.jallatro.google.free.rawsniper.gold4",
            "com.jallatro.google.free.rawsniper.gold3",
            "com.jallatro.google.free.rawsniper.gold2",
            "com.jallatro.google.free.rawsniper.gold1",
            "id11",
            "id12",
            "id13",

            "com.jallatro.google.rawsniper.gold2",
            "com.jallatro.google.rawsniper.gold3",
            "com.jallatro.google.rawsniper.gold4",
            "com.jallatro.google.rawsniper.gold5",
            "com.jallatro.google.rawsniper.gold6",
            "com.jallatro.google.rawsniper.gold1",
            "com.jallatro.google.rawsniper.gold8",
            "com.jallatro.google.rawsniper.gold9",

            "com.jallatro.google.rawsniper.bucks1",
            "com.jallatro.google.rawsniper.bucks2",
            "com.jallatro.google.rawsniper.bucks3",
            "com.jallatro.google.rawsniper.bucks4",
            "com.jallatro.google.rawsniper.bucks5",
            "com.jallatro.google.rawsniper.bucks6",

            "com.jallatro.google.rawsniper.gold7",
            "com.jallatro.rawsniper.weaponbundle13",
            "com.jallatro.rawsniper.weaponbundle12",
            "com.jallatro.rawsniper.weaponbundle10",
            "com.jallatro.rawsniper.weaponbundle9",
            "com.jallatro.rawsniper.weaponbundle8",
            "com.jallatro.rawsniper.weaponbundle11",
            "com.jallatro.rawsniper.bucks7",
            "com.jallatro.rawsniper.currencybundle2",
            "com.jallatro.rawsniper.currencybundle3",
            "com.jallatro.rawsniper.currencybundle4",
            "com.jallatro.rawsniper.currencybundle6",
            "com.jallatro.rawsniper.currencybundle1",
            "com.jallatro.rawsniper.currencybundle8",
            "com.jallatro.rawsniper.currencybundle9",
            "com.jallatro.rawsniper.currencybundle10",
            "com.jallatro.rawsniper.currencybundle11",
            "com.jallatro.rawsniper.currencybundle12",
            "com.jallatro.rawsniper.currencybundle13",
            "com.jallatro.rawsniper.weaponbundle21",
            "com.jallatro.rawsniper.weaponbundle22",
            "com.jallatro.rawsniper.powerupbundle4",
            "com.jallatro.rawsniper.currencybundle5",
            "com.jallatro.rawsniper.weaponbundle6",
            "id1",
            "id2",
            "id3",
            "id4",
            "id5",
            "id6",
            "id7",
            "id8",
            "id9",
            "com.jallatro.google.free.rawsniper.weaponbundle6",
            "com.jallatro.google.free.rawsniper.currencybundle5",
            "com.jallatro.google.free.rawsniper.weaponbundle21",
            "id10",
    };

    public static ChannelGameSdk getInstance() {
        if (instance == null) {

            instance = new ChannelGameSdk();
        }
        return instance;
    }

    public void onMainActivityCreate(Activity activity) {
        MiCommplatform.getInstance().onMainActivityCreate(activity);
    }

    /**
     * Also called from showExit just before the process is killed.
     */
    public void onMainActivityDestory() {
        MiCommplatform.getInstance().onMainActivityDestory();
    }

    /**
     * Written by doLogin and read by finishLoginProcess; only the most recent login listener is
     * kept.
     */
    ChannelGameLoginListener listener;
    public void doLogin(final Activity activity, ChannelGameLoginListener l) {
        this.listener = l;
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // Login runs on the UI thread; the result comes back through finishLoginProcess on
                // this same instance.
                MiCommplatform.getInstance().miLogin(activity, ChannelGameSdk.this);
            }
        });
    }

    ChannelGamePayListener paylistener;
    /**
     * Time in milliseconds of the last pay request that passed the throttle; starts at 0, so the
     * first request always passes.
     */
    long showTime;
    public void doSinglePay(
            final Activity activity,
            final int price,
            final String productID,
            final String productName,
            final String orderID,
            String payExtra,
            ChannelGamePayListener l) {
        // Example: a call 800 ms after an accepted one gives 800 < 1500 and is rejected with -1
        // through l, the order ID stripped of "ZZ"; showTime and paylistener stay unchanged, so
        // the window is measured from the last accepted call.
        if (System.currentTimeMillis() - showTime < 1500) {
            l.complete(-1, orderID.replace("ZZ", ""), "支付太频繁");
            return;
        }
        // The listener and timestamp are set before the thread starts, so a second call during the
        // checks is already throttled.
        this.paylistener = l;
        showTime = System.currentTimeMillis();
        // The network check and order validation run off the calling thread; the failure paths
        // post their listener call and toast back to the UI thread.
        new Thread(new Runnable() {
            @Override
            public void run() {

                // With no connection, reports -1 and shows a toast, then ends without validating
                // the order.
                if(!PubUtils.IsHaveInternet(activity)){

                    activity.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            paylistener.complete(-1,orderID.replace("ZZ",""),"网络连接失败，请检查网络后重新支付。");
                            Toast.makeText(activity,"网络连接失败，请检查网络后重新支付。", Toast.LENGTH_SHORT).show();
                        }
                    });
                    return;
                }
                //验证该下单号是否可用
                if (!CheckPayOrderId.getInstance().getCheckResult(activity, XoSdk.get_roleid(), productID, "1", payExtra, orderID)) {
                    // The order was rejected by CheckPayOrderId: the progress dialog is closed, -1
                    // is reported with "ZZ" removed from the order ID, and a toast is shown.
                    activity.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            PubUtils.closeProgressDialog();
                            paylistener.complete(-1, orderID.replace("ZZ", ""), "订单创建失败，请重新支付。");
                            Toast.makeText(activity, "订单创建失败，请重新支付。", Toast.LENGTH_SHORT).show();
                        }
                    });
                } else {
                    PubUtils.closeProgressDialog();
                    // 用新的商品ID
                    String newProductId = getProductId(productID);
                    // An empty result means no entry in productIdList matched any form of the ID.
                    XLog.v("newProductId.."+newProductId);
                    //是否是新的ProductID
                    if (!PubUtils.isEmpty(newProductId)) {
                        // Pays by product code; the return ends the thread's work so the
                        // amount-based path is skipped.
                        productIdPay(activity, orderID, newProductId);
                        return;
                    }else {
                        // Integer division, so a price of 1999 becomes 19 and any price below 100
                        // becomes 0.
                        int amount = price / 100;
                        final MiBuyInfo mBuyInfo = new MiBuyInfo();
                        // The order ID is sent both as the CP order ID and as the CP user info.
                        mBuyInfo.setCpOrderId(orderID);
                        mBuyInfo.setCpUserInfo(orderID);
                        mBuyInfo.setPurchaseName(productName);
                        mBuyInfo.setAmount(amount);

                        // Fixed values apart from the role, whose name and ID are both taken from
                        // XoSdk.get_roleid().
                        Bundle mBundle = new Bundle();
                        mBundle.putString("balance", "0");
                        mBundle.putString("vip", "0");
                        mBundle.putString("lv", "1");
                        mBundle.putString("partyName", "无");
                        mBundle.putString("roleName", XoSdk.get_roleid());
                        mBundle.putString("roleId", XoSdk.get_roleid());
                        mBundle.putString("serverName", "1");

                        mBuyInfo.setExtraInfo(mBundle); // 设置透传参数
                        MiCommplatform.getInstance().miUniPay(activity, mBuyInfo, new OnPayProcessListener() {
                            @Override
                            public void finishPayProcess(int code) {
                                XLog.v("支付结果." + code);
                                // Maps 0 to 0 (success), -18004 to -1 (cancel), -18003 to -2
                                // (failure), -18006 to -3 and any other code to -1; here the order
                                // ID is passed unchanged, not stripped of "ZZ".
                                switch (code) {
                                    case 0:
                                        // 充值成功
                                        paylistener.complete(0, orderID, "支付成功");
                                        break;
                                    case -18004:
                                        // 取消充值
                                        paylistener.complete(-1, orderID, "取消购买");
                                        break;
                                    case -18003:
                                        // 充值失败
                                        paylistener.complete(-2, orderID, "购买失败");
                                        break;
                                    case -18006:
                                        paylistener.complete(-3, orderID, "操作完成");
                                        break;
                                    default:
                                        paylistener.complete(-1, orderID, "购买失败");
                                        break;
                                }
                            }
                        });
                    }
                }
            }
        }).start();
    }

    // 新的商品ID
    private void productIdPay(final Activity activity, final String orderID, String newProductId) {
        // Only the order ID, the product code and a count of 1 are set; no amount, name or extra
        // bundle.
        MiBuyInfo miBuyInfo = new MiBuyInfo();
        miBuyInfo.setCpOrderId(orderID);
        miBuyInfo.setProductCode(newProductId);
        miBuyInfo.setCount(1);
        MiCommplatform.getInstance().miUniPay(activity, miBuyInfo, new OnPayProcessListener() {
            @Override
            public void finishPayProcess(int code) {
                XLog.v("支付结果." + code);
                // Same result mapping as the amount-based path in doSinglePay.
                switch (code) {
                    case 0:
                        // 充值成功
                        paylistener.complete(0, orderID, "支付成功");
                        break;
                    case -18004:
                        // 取消充值
                        paylistener.complete(-1, orderID, "取消购买");
                        break;
                    case -18003:
                        // 充值失败
                        paylistener.complete(-2, orderID, "购买失败");
                        break;
                    case -18006:
                        paylistener.complete(-3, orderID, "操作完成");
                        break;
                    default:
                        paylistener.complete(-1, orderID, "购买失败");
                        break;
                }
            }
        });
    }

    public void showExit(final Activity activity) {
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                MiCommplatform.getInstance().miAppExit(activity, new OnExitListner() {
                    @Override
                    public void onExit(int code) {
                        // Only code 10001 exits: the platform is told the main activity is
                        // destroyed, then this process is killed; any other code leaves the app
                        // running.
                        if (code == 10001) {
                            //游戏退出的逻辑处理
                            onMainActivityDestory();
                            android.os.Process.killProcess(android.os.Process.myPid());
                        }
                    }
                });
            }
        });
    }

    public void subLoginInfo(
            Activity activity,
            String role,
            String level,
            String servername,
            String zoneName) {
        // 登录后向SDK提交角色信息
        RoleData mRoleData = new RoleData();
        // Role is used as both role ID and role name, and servername fills the server ID, server
        // name and zone ID; only zoneName is set separately.
        mRoleData.setLevel(level);              // 设置角色等级
        mRoleData.setRoleId(role);              // 设置角色Id
        mRoleData.setRoleName(role);            // 设置角色名
        mRoleData.setServerId(servername);                   // 设置区服Id
        mRoleData.setServerName(servername);                 // 设置区服名
        mRoleData.setZoneId(servername);// 设置游戏大区Id
        mRoleData.setZoneName(zoneName); // 设置游戏大区名
        MiCommplatform.getInstance().submitRoleData(activity, mRoleData);
    }

    @Override
    public void finishLoginProcess(int code, MiAccountInfo account) {
        XLog.v("finishLoginProcess.." + code);
        XLog.v("finishLoginProcess.." + account);

        // Maps 0 to 0 with the UID and nickname, -102 to 1, -12 to 2, -18006 to 3 and any other
        // code to 4; account is read only in the success case, and failures pass empty strings.
        switch (code) {
            case 0:
                String uid = account.getUid();
                account.getSessionId();
                miUid = uid;
                listener.complete(0, uid, account.getNikename());
                break;
            case -102:
                listener.complete(1, "", "");
                break;
            case -12:
                listener.complete(2, "", "");
                break;
            case -18006:
                listener.complete(3, "", "");
                break;
            default:
                // 登录失败
                listener.complete(4, "", "");
                break;
        }
    }

    public void showFloatWindowNewWay(final Activity activity) {
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
            }
        });
    }

    public void hideFloatWindowNewWay(final Activity activity) {
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
            }
        });
    }


    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only logs the request code; no result is handled here.
        XLog.v(TAG, "onActivityResult===" + requestCode);
    }


    /**
     * Tag for the onActivityResult log.
     */
    private static final String TAG = "hc";

    public static void showLog(String msg) {
        XLog.v("MI---：" + msg);
    }

    // 商品ID处理
    private String getProductId(String productID) {
        // Example: "com.jallatro.google.rawsniper.weaponbundle13" has no ".free.", so the first
        // form is unchanged, and dropping ".google." gives
        // "com.jallatro.rawsniper.weaponbundle13", which is in the list and returned.
        String newProductId = getNewProductId(productID, ".free.");
        String newProductId1 = getNewProductId(productID, ".google.");

        // Entries are scanned in list order and each is compared with all three forms, so the
        // first entry matching any form wins, not the best form.
        for (int i = 0; i < productIdList.length; i++) {
            if (productIdList[i].equals(newProductId)) {
                return productIdList[i];
            } else if (productIdList[i].equals(newProductId1)) {
                return productIdList[i];
            }else if (productIdList[i].equals(productID)) {
                return productIdList[i];
            }
        }

        return "";
    }

    /**
     * Replaces every occurrence of regex with a single dot; regex is plain text, since
     * String.replace does not use regular expressions, and an ID without it is returned unchanged.
     */
    public String getNewProductId(String productId, String regex) {
        String newProductId = productId;
        if (productId.contains(regex)) {
            newProductId = productId.replace(regex, ".");
        }
        return newProductId;
    }
}
