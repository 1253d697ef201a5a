/*
 * Decides from HttpClientManager.xzflag whether the promotion data has finished loading before
 * showing anything. A single-promotion request opens a dialog at once when loading is done;
 * otherwise it passes the context and channel id to a handler and a runnable on a new thread. The
 * list request shows a dialog only when loading is done and the list is non-empty, and shows a
 * short toast in every other case.
 */
package com.jallatro.ad;

import android.content.Context;
import android.view.WindowManager;
import android.widget.Toast;

import com.jallatro.client.HttpClientManager;

public class ShowDialog {
	private static ShowDialog instance = new ShowDialog();
	public static ShowDialog getInstance(){
		return instance;
	}
	/**
	 * 显示单个推荐的窗口
	 * @param context 上下文环境。
	 * @param channelid 渠道号。
	 */
	public void showAloneDia(Context context,String channelid) {
		if (HttpClientManager.xzflag) {// 标志位是true说明有消息进入。
			ShowAloneAdDialog showAloneAdDialog = new ShowAloneAdDialog();
			showAloneAdDialog.showAloneDialog(context,channelid);
		}else{
			// Not ready yet, so the request is deferred: the handler keeps the same context and
			// channel id, and the runnable is started on its own thread so the caller does not
			// wait.
			MyHandler myHandler = new MyHandler(context,channelid);
			Mythread mythread = new Mythread(myHandler);
			Thread thread = new Thread(mythread);
			thread.start();
			
		}
	}

	/**
	 * 返回所有的推广列表。
	 * @param context
	 */
	public void showMoreDia(Context context) {
		if (HttpClientManager.xzflag) {// 标志位是true说明有消息进入。
			if (HttpClientManager.getList() != null&&HttpClientManager.getList().size()>0) {
				AdDialog ad = new AdDialog(context,"返回", null,"关闭", null);// 对话框
				ad.show();
				WindowManager.LayoutParams layparam = ad.getWindow().getAttributes();
				// The 600 width is in pixels. It is applied after show() through the dialog
				// window's attributes.
				layparam.width = 600;
				ad.getWindow().setAttributes(layparam);
			} else {
				Toast.makeText(context, "没有需要推广的游戏", Toast.LENGTH_SHORT).show();
			}
		}else{
			Toast.makeText(context, "推广列表正在初始化，请稍后重试...", Toast.LENGTH_SHORT).show();
		}
	}
	

}
