/*
 * Wraps android.util.Log with the fixed tag xoSdk. setDebug turns all three levels off or on, and
 * an empty message is logged as "log is null" instead.
 */
package com.jallatro.yshang.client;

import android.util.Log;

import com.jaldenor.common.tools.PubUtils;

public class YLog {
	private final static String TAG = "xoSdk";
	private static boolean showLog = true;
	
	public static void v(String str) {
		if(!showLog){
			return ;
		}
		if(!PubUtils.isEmpty(str)){
			Log.v(TAG, str);
		}else{
			Log.v(TAG, "log is null");
		}
	}
	
	public static void w(String str) {
		if(!showLog){
			return ;
		}
		if(!PubUtils.isEmpty(str)){
			Log.w(TAG, str);
		}else{
			Log.w(TAG, "log is null");
		}
	}
	
	public static void i(String str) {
		if(!showLog){
			return ;
		}
		if(!PubUtils.isEmpty(str)){
			Log.i(TAG, str);
		}else{
			Log.i(TAG, "log is null");
		}
	}

	public static void setDebug(boolean status) {
		showLog = status;
	}
}
