/*
 * Holds a target URL with parameter and header lists, plus the host and path split out of that URL
 * once at construction. The method defaults to GET. buildUrl folds the encoded params into the
 * query only for GET; for POST, HttpClient2 sends the same list as the body. SignUtils reads the
 * host, path and params. toString joins the params unencoded for logging.
 */
package app.net.request;

import com.xiaomi.ad.common.util.MLog;

import java.util.ArrayList;
import java.util.List;

import app.net.util.UrlEncodeUtils;

public class HttpRequest {
	public HttpRequest(String url) {
		this.url = url;
		int n = this.url.indexOf("://");
		if (n >= 0) {
			n = n + 3;
			String hostAndPath = this.url.substring(n, this.url.length());
			int slash = hostAndPath.indexOf("/");
			if (slash < 0) {//地址中只有主机
				slash = hostAndPath.contains("?") ? hostAndPath.indexOf("?") : hostAndPath.length();
			}
			host = hostAndPath.substring(0, slash);
			if (hostAndPath.contains("?")) {
				path = hostAndPath.substring(slash, hostAndPath.indexOf("?"));
			} else {
				path = hostAndPath.substring(slash, hostAndPath.length());
			}
		}
	}

	/**
	 * Returns null instead of throwing when the constructor fails, for example on a null url.
	 */
	public static HttpRequest create(String url) {
		HttpRequest httpRequest = null;
		try {
			httpRequest = new HttpRequest(url);
		} catch (Exception e) {
			MLog.e("HttpRequest", "Exception when building http request for " + url, e);
		}
		return httpRequest;
	}

	public enum HttpMethod {
		POST, GET;
	}

	/**
	 * Duplicate names are kept as separate entries; SignUtils later keeps only the last value for
	 * each name.
	 */
	public void addParam(String name, String value) {
		params.add(new NameValuePair(name, value));
	}

	public String getHost() {
		return host;
	}

	public HttpMethod getMethod() {
		return method;
	}

	public String getPath() {
		return path;
	}

	public List<NameValuePair> getParams() {
		return params;
	}

	@Override
	public String toString() {
		try {
			boolean first = true;
			String paramList = "";
			for (NameValuePair param : params) {
				if (first) {
					first = false;
				} else {
					paramList = paramList + "&";
				}
				paramList = paramList + param.getName() + "=" + param.getValue();
			}
			String requestUrl = url;
			if (!url.contains("?")) {
				requestUrl = requestUrl + "?";
			}
			requestUrl = requestUrl + paramList;
			return requestUrl;
		} catch (Exception e) {
			return url;
		}
	}

	public List<NameValuePair> getHeaders() {
		return headers;
	}

	public void addHeader(String name, String value) {
	    headers.add(new NameValuePair(name, value));
	}
	
	public void setMethod(HttpMethod method) {
		this.method = method;
	}

	public String buildUrl() {
		String requestUrl = url;
		String paramList = "";

		// POST leaves the URL untouched because its params travel in the body.
		if (method == HttpMethod.GET) {
			paramList = UrlEncodeUtils.encodeParams(params);

			if (!url.contains("?")) {
				requestUrl = requestUrl + "?";
			}

			requestUrl = requestUrl + paramList;
		}
		return requestUrl;
	}


	public String url;
	public String host;
	public String path;
	public HttpMethod method = HttpMethod.GET;
	public List<NameValuePair> params = new ArrayList<NameValuePair>();
	public List<NameValuePair> headers = new ArrayList<NameValuePair>();
}
