/*
 * Debug-gated logging: each method writes to android.util.Log only while debug is true, which it
 * is not by default, and setDebug also sets YLog's flag.
 */
package com.jaldenor.common.tools;

import android.util.Log;

import com.jallatro.yshang.client.YLog;

public class XLog {
	public static final String TAG = "xoSdk";
	public static Boolean debug = false;

	public static void setDebug(boolean b) {
        debug = b;
		YLog.setDebug(b);
    }
	public static void v(String tag,String msg){
		if (debug)Log.v(tag, msg);
	}
	
	public static void v(String msg) {
		if (debug)Log.v(TAG, msg);
	}
	public static void w(String msg) {
		if (debug)Log.w(TAG, msg);
	}
	public static void i(String msg) {
		if (debug)Log.i(TAG, msg);
	}
	
}
