/*
 * Purchase confirmation dialog that names the item and runs recall on confirm or cancelcallback on
 * cancel.
 */
package com.jallatro.rawsniper;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;

/**
 * 购买前的确认提示
 */
public class NoticePay extends AlertDialog {

	/**
	 * Both callbacks are called without null checks, so both must be supplied. AlertDialog closes
	 * itself after either button.
	 */
	public NoticePay(Context context, String name, final Jallatro_Dlg.callBack_void recall, final Jallatro_Dlg.callBack_void cancelcallback) {
		super(context);
		setTitle("提示");
		setMessage("确定购买" + name + "吗？");
		setButton(BUTTON_POSITIVE, "确定", new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int which) {
				recall.callBack();
			}
		});
		setButton(BUTTON_NEGATIVE, "取消", new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int which) {
				cancelcallback.callBack();
			}
		});
	}
}
