/*
 * Checks HttpClientManager.xzflag once a second for at most 30 checks. When the flag is set, it
 * sends one message with what == 1 to the handler and stops. An interrupt ends the polling without
 * sending.
 */
package com.jallatro.ad;

import android.os.Handler;
import android.os.Message;

import com.jallatro.client.HttpClientManager;

public class Mythread implements Runnable {
	private Handler handler;

	public Mythread(Handler handler) {
		this.handler = handler;
	}

	@Override
	public void run() {
		int i =0;
		// i only rises after a full one-second sleep, so the loop gives up after roughly 30
		// seconds.
		for (;i<30;) {
			if (HttpClientManager.xzflag) // 若已经插入广告
			{
				Message msg = new Message();
				msg.what = 1;
				handler.sendMessage(msg);
				System.out.println("xzflag is true exist loop");
				break;
			}
			try {
				Thread.sleep(1000);
				++i;
			} catch (InterruptedException e) {
				break;
			}
		}
	}
}
