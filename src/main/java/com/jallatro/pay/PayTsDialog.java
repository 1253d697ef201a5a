/*
 * Shows the anti-addiction notice using a custom layout looked up by name at runtime. The title,
 * text and buttons are filled in onCreate from values set in the constructor and setTitle. Both
 * buttons report through OnCloseListener: confirm passes true and leaves the dialog open, cancel
 * passes false and dismisses it.
 */
package com.jallatro.pay;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.jaldenor.common.tools.PubUtils;

/**
 * 防沉迷提示框：kick 未成年人游戏时长已满，real_guest 未实名试玩已满
 */
public class PayTsDialog extends Dialog {
	private Context mContext;
	private OnCloseListener listener;
	private String content;
	private String type;
	private String closekickout;
	private CharSequence title;

	public PayTsDialog(Context context, int themeResId, OnCloseListener listener, String content, String type, String closekickout) {
		super(context, themeResId);
		this.mContext = context;
		this.listener = listener;
		this.content = content;
		this.type = type;
		this.closekickout = closekickout;
	}

	@Override
	public void setTitle(CharSequence title) {
		// The title is stored instead of passed to Dialog.setTitle so it appears in the layout's
		// own title view. It must be set before the dialog is first created, because onCreate
		// reads it only once.
		this.title = title;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(PubUtils.getIdentifier(mContext, "pay_ts_dialog", "layout"));
		// Touches outside the dialog do not close it, so the player has to use a button.
		setCanceledOnTouchOutside(false);
		((TextView) findViewById(PubUtils.getIdentifier(mContext, "title", "id"))).setText(title);
		((TextView) findViewById(PubUtils.getIdentifier(mContext, "content", "id"))).setText(content);

		Button okBtn = (Button) findViewById(PubUtils.getIdentifier(mContext, "ok_Btn", "id"));
		okBtn.setText("kick".equals(type) ? "我知道了" : "确定");
		okBtn.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// The dialog is not dismissed here; closing it on confirm is left to the listener.
				listener.onClick(PayTsDialog.this, true);
			}
		});

		// closekickout为1时允许关闭提示框
		Button cancelBtn = (Button) findViewById(PubUtils.getIdentifier(mContext, "cancel_Btn", "id"));
		// Any closekickout value other than "1", including null, hides the cancel button.
		cancelBtn.setVisibility("1".equals(closekickout) ? View.VISIBLE : View.GONE);
		cancelBtn.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				listener.onClick(PayTsDialog.this, false);
				dismiss();
			}
		});
	}

	/**
	 * 点击事件回调接口
	 */
	public interface OnCloseListener {
		public void onClick(Dialog dialog, boolean confirm);
	}
}
