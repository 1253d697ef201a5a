/*
 * Generates random order ids and asks the server, through a blocking HTTP call, whether an order
 * may be created.
 */
package com.jallatro.pay.util;

import android.app.Activity;

import com.jaldenor.common.tools.XLog;
import com.jallatro.sdk.login.helper.HttpClientHelper;
import com.jallatro.sdk.login.helper.IHttpClientPost;

import java.util.HashMap;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

/**
 * 下单前向服务器校验订单号是否可用
 */
public class CheckPayOrderId {

	private static final int CHECK_PAY_ORDER = 1090;
	private static CheckPayOrderId instance;

	public static CheckPayOrderId getInstance() {
		if (instance == null) {
			instance = new CheckPayOrderId();
		}
		return instance;
	}

	/**
	 * 生成指定长度的订单号
	 */
	public String getUUIDOrderId(int length) {
		// Each UUID adds 32 hex characters with the dashes removed. For length 40, two UUIDs give
		// 64 characters, which are cut to 40 and uppercased. Length 0 gives "", and a negative
		// length throws.
		StringBuilder id = new StringBuilder();
		while (id.length() < length) {
			id.append(UUID.randomUUID().toString().replace("-", ""));
		}
		return id.substring(0, length).toUpperCase();
	}

	/**
	 * 询问服务器该订单能否创建，等待结果返回（不要在主线程调用）
	 */
	public boolean getCheckResult(Activity activity, String roleId, String productId, String serverId, String payExtra, String orderId) {
		Map<String, String> params = new HashMap<String, String>();
		params.put("mid", CHECK_PAY_ORDER + "");
		params.put("roleid", roleId);
		params.put("productid", productId);
		params.put("serverid", serverId);
		params.put("payExtra", payExtra);
		params.put("orderid", orderId);
		// The one-element array lets the anonymous callback set the result, and the latch makes
		// this thread wait until a callback runs.
		final boolean[] result = {false};
		final CountDownLatch latch = new CountDownLatch(1);
		HttpClientHelper.post(activity, params, new IHttpClientPost() {
			@Override
			public void onSuccess(String data) {
				// Any success response counts as allowed; the response body is not inspected.
				result[0] = true;
				latch.countDown();
			}

			@Override
			public void onFailure(int statusCode, String errormsg) {
				XLog.v("checkPayOrder fail " + errormsg);
				latch.countDown();
			}
		});
		try {
			// The wait is capped at 15 seconds. On timeout the result stays false, and an
			// interrupted wait also returns false.
			latch.await(15, TimeUnit.SECONDS);
		} catch (InterruptedException e) {
			return false;
		}
		return result[0];
	}
}
