/*
 * Entry point through which the game shows the real-name dialog and runs a timer for verified
 * minors. getInstance keeps a single YSdk but replaces the stored activity on each call, and
 * showRealName and set_Debug post their UI work to that activity, while TimerUtil is made once,
 * from the first activity. The game sets account id, role id and age, which RealModel,
 * RealNameDialog and the lifecycle hooks read: onResume starts the timer for an account aged 1 to
 * 17, and onPause clears it for any account.
 */
package com.jallatro.yshang.client;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;

import com.jaldenor.common.tools.PubUtils;
import com.jallatro.yshang.client.realname.RealNameCallback;
import com.jallatro.yshang.client.realname.RealNameDialog;

public class YSdk {
	@SuppressLint("StaticFieldLeak")
	public static YSdk instance;
	/**
	 * 1 * 60 * 1000 is 60000, and it is passed as both timing arguments to setTimer here and in
	 * RealNameDialog.
	 */
	public static int refresh = 1 * 60 * 1000;
	public static TimerUtil timerUtil;

	@SuppressLint("StaticFieldLeak")
	private static Activity mActivity;
	private RealNameCallback rnCallback;

	public static YSdk getInstance(Activity activity) {
		mActivity = activity;
		if (instance == null) {
			instance = new YSdk();
			timerUtil = TimerUtil.getInstance(mActivity);// 计时器使用的,实名认证数据回调保存
		}
		return instance;
	}

	/**
	 * rnCallback is read when the dialog is built, so setListener must come first; a value of "1"
	 * makes the form mandatory.
	 */
	public void showRealName(final String isOpenRealName) {
		try {
			mActivity.runOnUiThread(new Runnable() {
				public void run() {
					RealNameDialog dialog = new RealNameDialog(mActivity, isOpenRealName, instance.rnCallback);
					dialog.setCancelable(false);
					dialog.show();
				}
			});
		} catch (Exception e) {
		}
	}

	public void setListener(RealNameCallback realNameCallback) {
		rnCallback = realNameCallback;
	}

	public void onPause(Activity activity) {
		YLog.v("onPause");
		if (!PubUtils.isEmpty(getAccountid())) {
			timerUtil.clearTimer();
		}
	}

	public void onResume(Activity activity) {
		YLog.v("onResume：" + rnCallback + ",,,accountid:" + getAccountid() + ",,age:" + getAge());
		// Age is stored as text and parsed here: "15" starts the timer, while "18", "0" or a
		// missing account id does not.
		if (!PubUtils.isEmpty(getAccountid()) && PubUtils.parseInt(getAge()) > 0
				&& PubUtils.parseInt(getAge()) < 18) {
			timerUtil.setTimer(refresh, refresh, rnCallback);
		}
	}

	public void onNewIntent(Intent intent) {
		YLog.v("onNewIntent");
	}

	public static void onStop(Activity activity) {
		YLog.v("onStop");
	}

	public static void onDestroy(Activity activity) {
		YLog.v("onDestroy");
	}

	public static void onRestart(Activity activity) {
		YLog.v("onRestart");
	}

	/**
	 * getInstance must have run first, since the log message is posted through mActivity.
	 */
	public void set_Debug(boolean debug) {
		YLog.setDebug(debug);
		mActivity.runOnUiThread(new Runnable() {
			@Override
			public void run() {
				YLog.v("提醒：当前SDK处于DeBug模式。");
			}
		});
	}

	private static String accountid;

	public static String getAccountid() {
		return accountid;
	}

	public void setAccountid(String accountid) {
		YSdk.accountid = accountid;
	}

	private static String roleid;

	public static String getRoleid() {
		return roleid;
	}

	public void setRoleid(String roleid) {
		YSdk.roleid = roleid;
	}

	private static String age;

	public String getAge() {
		return age;
	}

	public void setAge(String age) {
		YSdk.age = age;
	}

}
