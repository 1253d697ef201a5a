/*
 * Sends HTTP requests asynchronously through one lazily created OkHttpClient that all three
 * methods share. Each method builds a Request, enqueues it, and hands the outcome to the caller's
 * Callback instead of returning it.
 */
package com.jallatro.tools;

import com.jaldenor.common.tools.PubUtils;

import java.util.Map;

import okhttp3.Callback;
import okhttp3.FormBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;

public class OkHttp3Utils {

	private static OkHttpClient okHttpClient = null;

	/**
	 * The check and creation run under the class lock, so concurrent first callers all end up with
	 * the same client.
	 */
	private static OkHttpClient getOkHttpClient() {
		synchronized (OkHttp3Utils.class) {
			if (okHttpClient == null) {
				okHttpClient = new OkHttpClient();
			}
		}
		return okHttpClient;
	}

	public static void doGet(String url, Callback callback) {

		Request request = new Request.Builder().url(url).build();

		getOkHttpClient().newCall(request).enqueue(callback);
	}

	
	public static void doPost(String url, Map<String,String> params, Callback callback) {
		
		OkHttpClient mOkHttpClient = getOkHttpClient();
		FormBody.Builder formBody = new FormBody.Builder();//创建表单请求体
		
		// Entries whose value PubUtils.isEmpty flags are left out of the form body entirely.
		for(String key:params.keySet()) {
			if(PubUtils.isEmpty(params.get(key))){
				continue;
			}
			formBody.add(key, params.get(key));//传递键值对参数
		}
	
		Request request = new Request.Builder()//创建Request 对象。
		        .url(url)
		        .post(formBody.build())//传递请求体
		        .build();
		mOkHttpClient.newCall(request).enqueue(callback);
	}
	public static void doDown(String url, Callback callback) {
		Request request = new Request.Builder().url(url).build();
		getOkHttpClient().newCall(request).enqueue(callback);//将之前new出来的Call（） 放到调度中
	}
}
