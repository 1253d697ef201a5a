/*
 * Non-cancelable waiting dialog whose window alpha comes from the constructor and which can
 * replace its message text.
 */
package com.jallatro.rawsniper.pay;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.WindowManager;
import android.widget.TextView;

import com.aokeji.xoadsdk.R;

class WateDlg extends Dialog
{
	private float m_alpha = 1.0f;
	private String text = "";
	public WateDlg(Context context,float alpha)
	{
		super(context, R.style.FullScreenDialog);
		this.setCancelable(false);
		m_alpha = alpha;
	}
	public WateDlg(Context context,float alpha,String text)
	{
		// This constructor uses the default dialog theme instead of FullScreenDialog; both
		// constructors block cancel by the back key.
		super(context);
		this.setCancelable(false);
		m_alpha = alpha;
		this.text = text;
	}
	@SuppressWarnings("deprecation")
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(com.jallatro.riskSnipe.R.layout.wate);
		WindowManager.LayoutParams params = new WindowManager.LayoutParams();
		// At 1.0 the window is opaque, and lower values make the whole window translucent.
		params.alpha = m_alpha;
		this.getWindow().setAttributes(params);
		// A null or empty text keeps whatever text the layout defines.
		if(text!=null&&!"".equals(text))
		{
			TextView text_wate = (TextView) this.findViewById(com.jallatro.riskSnipe.R.id.xa_wate_text);
			text_wate.setText(text);
		}
	}

}
