package com.lorvovia.comfirm.http.callback;

import com.lorvovia.comfirm.http.bean.Auto_BeanHttpError;

/**
 *请求回调接口封装
 */
public interface Auto_HttpPostCallback {
	
	/**
	 * 成功的回调
	 */
	 void onSuccess(Object object);
	 /**
	  * 失败的回调
	  */
	 void onFailure(Auto_BeanHttpError error);

}
