/*
 * No-network alert that offers to open the system wireless settings or to cancel.
 */
package com.jallatro.rawsniper.pay;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.provider.Settings;

/**
 * 没有网络时的提示
 */
class CheckNetDlg extends AlertDialog {

	public CheckNetDlg(final Context context) {
		super(context);
		setTitle("提示");
		setMessage("网络连接失败，请检查网络设置后重试。");
		setButton(BUTTON_POSITIVE, "设置网络", new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int which) {
				context.startActivity(new Intent(Settings.ACTION_WIRELESS_SETTINGS));
			}
		});
		// A null listener still closes the dialog, because AlertDialog dismisses itself after any
		// button click.
		setButton(BUTTON_NEGATIVE, "取消", (DialogInterface.OnClickListener) null);
	}
}
