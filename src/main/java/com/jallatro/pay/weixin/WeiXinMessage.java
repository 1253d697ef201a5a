/*
 * Looks up the line in the weixinmessage asset that starts with the running app's package name and
 * copies its three comma-separated fields into the static packageName, appId and appSecret. The
 * getters read those statics, so they stay empty until this lookup finds a match. The returned
 * instance holds no data itself.
 */
package com.jallatro.pay.weixin;

import android.content.Context;

import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.LineNumberReader;

/**
 * 微信消息类
 *
 */
public class WeiXinMessage {

	public static String packageName="";

	/** 微信开放平台appID */
	public static String appId = "";

	/** 微信开放平台secret */
	public static String appSecret = "";

	public static String getPackageName() {
		return packageName;
	}

	public static String getApp_ID() {
		return appId;
	}

	public static String getApp_Secret() {
		return appSecret;
	}


	/** 从assets中读取当前包名对应的微信配置（包名,appID,secret） */
	public static WeiXinMessage getCurrentAPKWeiXinMessage(Context context) {
		WeiXinMessage bean = new WeiXinMessage();
		/** 定义输入流 */
		InputStream fis = null;
		/** 定义读取流 */
		LineNumberReader reader = null;
		try {
			/** 获取文件的流 */
			fis = context.getAssets().open("weixinmessage");
			reader = new LineNumberReader(new InputStreamReader(fis, "UTF-8"));
			String packages = context.getPackageName();
			for (String line = reader.readLine(); line != null; line = reader.readLine()) {
				// The trailing comma keeps com.a from matching a line for com.ab; the line
				// com.a,id,sec splits into com.a, id and sec, and the first match ends the loop.
				if (line.startsWith(packages + ",")) {
					String[] parts = line.split(",");
					packageName = parts[0];
					appId = parts[1];
					appSecret = parts[2];
					break;
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			try {
				// Closing the reader also closes the wrapped stream, so fis is closed directly
				// only when the reader was never built.
				if (reader != null) {
					reader.close();
				} else if (fis != null) {
					fis.close();
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		return bean;
	}
}
