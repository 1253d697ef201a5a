/*
 * Runs the parent's startup, hands over the application context, then loads the native library
 * megjb.
 */
package com.jallatro.pay;

import com.unicom.shield.UnicomApplicationWrapper;

public class MyApplication extends UnicomApplicationWrapper {

	public void onCreate() {
		super.onCreate();
		b_2.a().a(getApplicationContext());
		System.loadLibrary("megjb");
	}


}
