/*
 * A two-button confirm dialog whose title and button labels are set through chained setters before
 * it is shown. onCreate loads the layout, blocks closing by outside taps, and calls initView to
 * apply those texts. Each button reports its choice to the OnCloseListener and then dismisses the
 * dialog.
 */
package com.jallatro.sdk.login;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.jaldenor.common.tools.PubUtils;

public class RegisterTSDialog extends Dialog {
	private Context mContext;
	private TextView titleTxt;
	private TextView submitTxt;
	private TextView cancelTxt;
	private String title;
	/**
	 * Set only by the three-argument constructor; with the other constructors both buttons just
	 * dismiss.
	 */
	private OnCloseListener listener;
	private String negativeName;
	private String positiveName;

	public RegisterTSDialog(Context context) {
		super(context);
		this.mContext = context;
	}

	public RegisterTSDialog(Context context, int themeResId) {
		super(context, themeResId);
		this.mContext = context;
	}

	public RegisterTSDialog(Context context, int themeResId, OnCloseListener listener) {
		super(context, themeResId);
		this.mContext = context;
		this.listener = listener;
	}

	protected RegisterTSDialog(Context context, boolean cancelable, DialogInterface.OnCancelListener cancelListener) {
		super(context, cancelable, cancelListener);
		this.mContext = context;
	}

	/**
	 * The stored values are read only by initView during onCreate, so setting them after the
	 * dialog is first shown changes nothing on screen.
	 */
	public RegisterTSDialog setTitle(String title) {
		this.title = title;
		return this;
	}

	public RegisterTSDialog setPositiveButton(String positiveName) {
		this.positiveName = positiveName;
		return this;
	}

	public RegisterTSDialog setNegativeButton(String negativeName) {
		this.negativeName = negativeName;
		return this;
	}

	/**
	 * 当窗体加载时触发
	 */
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(PubUtils.getIdentifier(mContext, "activite_register_ts", "layout"));
		this.setCanceledOnTouchOutside(false);
		initView();
	}

	private void initView() {
		titleTxt = (TextView)findViewById(PubUtils.getIdentifier(mContext, "title", "id"));

		submitTxt = (TextView)findViewById(PubUtils.getIdentifier(mContext, "ok_Btn", "id"));
		submitTxt.setOnClickListener(new android.view.View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// The listener is told before dismissal, with true for the positive button and
				// false for the negative one.
				if (listener != null) {
					listener.onClick(RegisterTSDialog.this, true);
				}
				dismiss();
			}
		});

		cancelTxt = (TextView)findViewById(PubUtils.getIdentifier(mContext, "cancel_Btn", "id"));
		cancelTxt.setOnClickListener(new android.view.View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (listener != null) {
					listener.onClick(RegisterTSDialog.this, false);
				}
				dismiss();
			}
		});

		// Null or empty values keep whatever text the layout defines.
		if (!TextUtils.isEmpty(positiveName)) {
			submitTxt.setText(positiveName);
		}

		if (!TextUtils.isEmpty(negativeName)) {
			cancelTxt.setText(negativeName);
		}

		if (!TextUtils.isEmpty(title)) {
			titleTxt.setText(title);
		}
	}

	/**
	 * 点击事件回调接口
	 */
	public interface OnCloseListener {
		public void onClick(Dialog dialog, boolean confirm);
	}
}
