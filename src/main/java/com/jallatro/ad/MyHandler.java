/*
 * Shows the single-ad dialog when a message with what == 1 arrives, using the context and text
 * given to the constructor and ignoring every other code. The no-argument constructor leaves both
 * null.
 */
package com.jallatro.ad;

import android.content.Context;
import android.os.Handler;
import android.os.Message;

public class MyHandler extends Handler {

	private Context mContext;
	private String text;
	public MyHandler(Context context, String text) {
		this.mContext = context;
		this.text=text;
	}
	
	public MyHandler() {
		super();
	}

	@Override
	public void handleMessage(Message msg) {
		
		switch (msg.what) {
		case 1: {
			ShowAloneAdDialog sAAD = new ShowAloneAdDialog();
			sAAD.showAloneDialog(mContext,text);
			break;
		}

		default:
			break;
		}
	}

}
