/*
 * Stores integers under numbered keys in SharedPreferences.
 */
package com.jallatro.rawsniper;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * 按编号保存的整数存档，重启游戏后仍然有效
 */
public class Savedata {

	private static Savedata instance = null;
	private SharedPreferences sp;

	private Savedata(Context context) {
		sp = context.getSharedPreferences("savedata", Context.MODE_PRIVATE);
	}

	/**
	 * init must run before getInstance, which returns null until then. Later init calls keep the
	 * preferences from the first context.
	 */
	public static void init(Context context) {
		if (instance == null) {
			instance = new Savedata(context);
		}
	}

	public static Savedata getInstance() {
		return instance;
	}

	public void setValue(int key, int value) {
		// Key 3 is stored as "value3", and commit writes synchronously.
		sp.edit().putInt("value" + key, value).commit();
	}

	public int getValue(int key, int defValue) {
		return sp.getInt("value" + key, defValue);
	}
}
