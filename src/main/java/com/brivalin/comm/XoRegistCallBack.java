package com.brivalin.comm;

/**
 * Receives the outcome of a registration attempt.
 */
public interface XoRegistCallBack {
	/***
	 * 注册成功回调方法
	 */
    void registSuccess();
    /***
     * 注册失败回调方法
     * @param message
     */
    void registFail(String message);
}
