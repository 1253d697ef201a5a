/*
 * Result codes and a callback reporting a payment outcome with its details.
 */
package com.brivalin.comm;

public interface XoCallBack {
	int RESULT_SUCCESS=0;
	int RESULT_CANCLE=1;
	int RESULT_FAIL=2;
	int RESULT_FAIL_TIMEINTERVAL=3;
	
    void payResult(int result,int respCode,String respMsg,String sign,String orderinfo);
}
