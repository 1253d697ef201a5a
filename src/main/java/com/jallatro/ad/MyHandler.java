package com.jallatro.ad;

import android.content.Context;
import android.os.Handler;
import android.os.Message;

public class MyHandler extends Handler {

	private Context mcontext;
	private String text;
	public MyHandler(Context context_, String text) {
		this.mcontext = context_;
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
			sAAD.showAloneDialog(mcontext,text);
			break;
		}

		default:
			break;
		}
	}

}
