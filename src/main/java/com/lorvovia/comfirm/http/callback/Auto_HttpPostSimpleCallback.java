/*
 * Callback that shows a spinner dialog as soon as it is constructed and dismisses it in onSuccess
 * or onFailure, so build it just before the request starts. When the context is an Activity, the
 * soft keyboard is hidden first. Subclasses overriding either method should call super, or the
 * dialog stays open.
 */
package com.lorvovia.comfirm.http.callback;

import android.app.Activity;
import android.content.Context;

import com.lorvovia.comfirm.dialog.Auto_c_my_dialog;
import com.lorvovia.comfirm.http.bean.Auto_BeanHttpError;
import com.lorvovia.comfirm.utils.Auto_PhoneHelper;

/**
 * 该请求回调封装是在请求之前，展示等待框，在成功或失败时关闭<br>
 */
public class Auto_HttpPostSimpleCallback implements Auto_HttpPostCallback {

	/**
	 * Stays null when isShowDialog is false, context is null or getWeakSpinnerDialog returns null;
	 * both callbacks check this.
	 */
	private Auto_c_my_dialog dialog;
	
	private boolean isShowDialog;
	/**
	 * 初始化时参数，true时会在onSuccess或onFailure时将自己持有的dailog框关闭
	 * @param context dailog框的持有者
	 * @param isShowDialog true为显示等待框 false为不显示等待框
	 */
	public Auto_HttpPostSimpleCallback(Context context,boolean isShowDialog){
		this.isShowDialog = isShowDialog;
		
		if(isShowDialog&&context!=null){
			dialog = Auto_c_my_dialog.getWeakSpinnerDialog(context);
			if(dialog!=null&&context!=null&&context instanceof Activity){
				Auto_PhoneHelper.inputMethodHide((Activity) context);
			}
			if(dialog!=null){
				dialog.show();
			}
		}
		
	}	

	@Override
	public void onSuccess(Object object) {
		
		if(isShowDialog&&dialog!=null){
			dialog.dismiss();
		}
	}

	@Override
	public void onFailure(Auto_BeanHttpError error) {
		
		if(isShowDialog&&dialog!=null){
			dialog.dismiss();
		}
	}


}
