/*
 * Full-screen dialog offering two payment choices and a close button. Each choice is shown only
 * when its flag is true and a click listener is set. setPayType, or the five-argument constructor,
 * must be called before the dialog is first shown, because onCreate reads these fields once.
 */
package com.jallatro.rawsniper.pay;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.aokeji.xoadsdk.R;

class PayChooseDlg extends Dialog {

	private TextView btn_alipay = null;
	private TextView btn_message = null;
	
	private View.OnClickListener btn_listerner_Alipay = null;
	private View.OnClickListener btn_listerner_Message = null;
	
	/**
	 * Both default to true, but a null listener still hides the button, so the one-argument
	 * constructor shows neither choice until setPayType is called.
	 */
	private boolean hasAlipay = true;
	private boolean hasMessage = true;
	
	protected PayChooseDlg(Context context)
	{
		super(context,R.style.FullScreenDialog);
	}
	protected PayChooseDlg(Context context,boolean hasAlipay,View.OnClickListener btnAlipay,boolean hasMessage,View.OnClickListener btnMessage)
	{
		super(context,R.style.FullScreenDialog);
		setPayType(hasAlipay, btnAlipay, hasMessage, btnMessage);
	}
	public void setPayType(boolean hasAlipay,View.OnClickListener btnAlipay,boolean hasMessage,View.OnClickListener btnMessage)
	{
		this.hasAlipay = hasAlipay;
		this.btn_listerner_Alipay = btnAlipay;
		this.hasMessage = hasMessage;
		this.btn_listerner_Message = btnMessage;
	}
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(com.jallatro.riskSnipe.R.layout.pay_choose_list);
		
		btn_alipay = (TextView)findViewById(com.jallatro.riskSnipe.R.id.pay_choose_list_other);
		// A hidden first choice uses INVISIBLE and keeps its space, while a hidden message choice
		// uses GONE and gives its space up.
		if(hasAlipay==true&&btn_listerner_Alipay!=null)
			btn_alipay.setOnClickListener(btn_listerner_Alipay);
		else
			btn_alipay.setVisibility(View.INVISIBLE);
		btn_message = (TextView) findViewById(com.jallatro.riskSnipe.R.id.pay_choose_list_message);
		if(hasMessage==true&&btn_listerner_Message!=null)
			btn_message.setOnClickListener(btn_listerner_Message);
		else
			btn_message.setVisibility(View.GONE);
		Button btn = (Button) findViewById(com.jallatro.riskSnipe.R.id.pay_choose_close);
		btn.setOnClickListener(new View.OnClickListener()
		{
			public void onClick(View view) 
			{
				dismiss();
			}
		});
		
	}
	
	/**
	 * Requests garbage collection after every dismissal, including the one from the close button.
	 */
	public void dismiss()
	{
		super.dismiss();
		System.gc();
	}
	/**
	 * Same effect as dismiss, but it calls super.dismiss directly, so an override of dismiss in a
	 * subclass is bypassed.
	 */
	public void closeDlg()
	{
		super.dismiss();
		System.gc();
	}
	
}
