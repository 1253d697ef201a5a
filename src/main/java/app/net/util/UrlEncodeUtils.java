/*
 * Joins params into a UTF-8 URL-encoded query string, skipping pairs with a null value and
 * trimming the trailing '&'. For example, [a=1, b=null, c="x y"] gives "a=1&c=x+y". An empty or
 * null list gives "".
 */
package app.net.util;

import com.xiaomi.ad.common.util.MLog;

import java.net.URLEncoder;
import java.util.List;

import app.net.request.NameValuePair;

public class UrlEncodeUtils {
	/**
	 * @param params param list
	 * @return String Encoded param list string, example: param1=XXX&param2=XXX
	 * <p>Return null if there is problem
	 */
	public static String encodeParams(List<NameValuePair> params) {
		StringBuffer paramList = new StringBuffer();
		if (params != null) {
			for (NameValuePair pair : params) {
				try {
					if (pair.getValue() == null) {
						continue;
					}
					// A null name makes encode throw, which the catch turns into a null result for
					// the whole list.
					paramList.append(URLEncoder.encode(pair.getName(), "UTF-8"));
					paramList.append("=");
					paramList.append(URLEncoder.encode(pair.getValue(), "UTF-8"));
					paramList.append("&");
				} catch (Exception e) {
					MLog.i("URLEncodeUtils", "Failed to convert from param list to string: " + e.toString());
					MLog.i("URLEncodeUtils", "pair: " + pair.toString());
					return null;
				}
			}
		}
		if (paramList.length() > 0) paramList.deleteCharAt(paramList.length() - 1);
		return paramList.toString();
	}
}
