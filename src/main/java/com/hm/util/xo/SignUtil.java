/*
 * Signs report data as the MD5 hex digest of the data followed by the app key stored through
 * setAppKey.
 */
package com.hm.util.xo;

import java.math.BigInteger;
import java.security.MessageDigest;

/**
 * 上报数据签名：md5(数据 + appKey)
 */
public class SignUtil {

	private static String appKey = "";

	public static void setAppKey(String key) {
		appKey = key;
	}

	public static String sign(String data) {
		try {
			MessageDigest md = MessageDigest.getInstance("MD5");
			byte[] digest = md.digest((data + appKey).getBytes("UTF-8"));
			// %032x restores the leading zeros that BigInteger drops, so the result stays 32 hex
			// characters; any failure returns an empty string.
			return String.format("%032x", new BigInteger(1, digest));
		} catch (Exception e) {
			return "";
		}
	}
}
