package com.talletra.sdk.listener;

/**
 * Receives the payment result with its order number and message.
 */
public interface ChannelGamePayListener {
	/**
	 *
	 * @ 说明 : 回调方法
	 * 
	 * @param resultCode
	 *            返回结果
	 * @param orderId
	 *            订单号
	 * @param msg
	 *            信息
	 */
	public void complete(int resultCode, String orderId, String msg);
}
