package com.lorvovia.comfirm.utils;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.widget.Toast;

import org.json.JSONException;
import org.json.JSONObject;

public class Auto_WindowHelper {
	/** 为了实现可以多次修改Toast的提示信息 */
	private static Toast mToast;

	/**
	 * 进入下一页
	 */
	public static void enterNextActivity(Activity act, Intent openIntent) {
		act.startActivity(openIntent);
	}

	/**
	 * 页面携参数成功进入下一页
	 */
	public static void enterNextActivityForResult(Activity act,
			Intent openIntent, int requestCode) {
		act.startActivityForResult(openIntent, requestCode);
	}

	/**
	 * 进入下一个退出
	 * 
	 * @param act
	 * @param openIntent
	 * @param isFinish
	 */
	public static void enterNextActivityBack(Activity act, Intent openIntent,
			boolean isFinish) {
		act.startActivity(openIntent);
		if (isFinish) {
			// Finishing after the start removes the current page from the back stack.
			act.finish();
		}
	}

	/**
	 * 通过一个按钮事件点出当前的 Activity 返回上页
	 * 
	 * @param act
	 */
	public static void exitActivity(Activity act) {
		exitActivity(act, true);
	}

	/**
	 * 点击返回箭头返回上一个 Activity
	 * 
	 * @param act
	 * @param isFinish
	 */
	public static void exitActivity(Activity act, boolean isFinish) {
		if (isFinish) {
			act.finish();
		}
	}

	/**
	 * 跳转页面并返回结果
	 * 
	 * @param activity
	 * @param intent
	 * @param requestCode
	 */
	public static void enterNextActivityResult(Activity activity,
			Intent intent, int requestCode) {
		activity.startActivityForResult(intent, requestCode);
	}

	/**
	 * 简洁的Toast提示
	 * 
	 * @param context
	 * @param msg
	 * @param booleanLong
	 *            是否显示长时间
	 * @param isShowInscLess
	 *            未使用
	 */
	public static void showTips(Context context, String msg,
			Boolean booleanLong, Boolean isShowInscLess) {
		// Without a context no toast is shown and the previous one stays.
		if (context == null) {
			return;
		}
		// 如果已经有Toast了 立即取消以前的
		if (mToast != null)
			mToast.cancel();
		// booleanLong is a Boolean, so a null value throws on unboxing.
		if (booleanLong) {
			// The application context keeps the static mToast from holding an Activity.
			mToast = Toast.makeText(context.getApplicationContext(), msg, Toast.LENGTH_LONG);
			mToast.show();
		} else {
			mToast = Toast.makeText(context.getApplicationContext(), msg, Toast.LENGTH_SHORT);
			mToast.show();
		}
		return;
	}

	/**
	 * 外部调用的不必要提示
	 * 
	 * @param context
	 * @param msg
	 */
	public static void outSideShowTips(Context context, String msg) {
		showTips(context, msg, false, true);
	}

	/**
	 * 正常提示
	 * 
	 * @param context
	 * @param text
	 */
	public static void showTips(Context context, String text) {
		showTips(context, text, false, false);
	}

	/**
	 * 页面跳转
	 * 
	 * @param activity
	 * @param to
	 * @param isFin
	 */
	public static void showActivity(Activity activity, Class<?> to,
			Boolean isFin) {
		Intent intent = new Intent(activity, to);
		activity.startActivity(intent);
		// isFin is a Boolean; null throws on unboxing after the new page is already started.
		if (isFin) {
			activity.finish();
		}
	}

	/**
	 * 结束页面，动画参数未使用
	 */
	public static void activityFinshAnimation(Activity act, int enterId,
			int exitId) {
		// enterId and exitId are ignored; no transition is applied.
		act.finish();
	}

	/**
	 * HTTP请求-》错误显示
	 * 
	 * @param context
	 * @param paramStr
	 */
	public static void showErrorHttpRequest(Context context, String paramStr) {
		try {
			JSONObject json = new JSONObject(paramStr);
			// Only status -1 shows the description; other statuses and unparsable text show
			// nothing.
			if (json.optInt("status") == -1) {
				showTips(context, json.optString("description"));
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}

}
