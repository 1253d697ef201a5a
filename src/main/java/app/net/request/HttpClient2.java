/*
 * Sends one HttpRequest over HttpURLConnection and wraps the status and body stream in an
 * HttpResponse2. performRequest takes the URL from buildUrl, which carries the params only for
 * GET. It opens the connection through openConnection2 and sets headers, method and timeouts. For
 * POST it writes the params as a form body through writeBody, then connects. Only status 200
 * yields a readable stream. Any exception, a failed open or a failed body write makes it return
 * null instead of a response.
 */
package app.net.request;

import android.text.TextUtils;

import com.xiaomi.ad.common.util.MLog;

import java.io.InputStream;
import java.io.OutputStreamWriter;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.util.List;
import java.util.Locale;
import java.util.zip.GZIPInputStream;

import javax.net.ssl.HttpsURLConnection;

import app.net.io.IoUtils;
import app.net.util.Config;

/**
 * An implementation of {@link HttpTransport} using {@code HttpUrlConnection}.
 */
public class HttpClient2 implements HttpTransport {

    static {
        // Touches Config so its time constants are initialized
        int millisPerSecond = Config.millisPerSecond;
    }

    public static final String LOG_TAG = HttpClient2.class.getSimpleName();

    @Override
    public HttpResponse2 performRequest(HttpRequest request, int timeout) {
        try {
            String requestUrl = request.buildUrl();
            // openConnection2 returns null rather than throwing when the URL is malformed or
            // cannot be opened, so this check is the only signal of that failure.
            HttpURLConnection conn = openConnection2(requestUrl);
            if (conn == null) {
                MLog.w(LOG_TAG, "HttpUrlConnection is null");
                return null;
            }

            if (request.getHeaders() != null) {
                for (NameValuePair header : request.getHeaders()) {
                    conn.setRequestProperty(header.getName(), header.getValue());
                }
            }
            // Every method other than GET is sent as POST.
            conn.setRequestMethod((request.getMethod() == HttpRequest.HttpMethod.GET) ? "GET" : "POST");
            // The same millisecond value bounds the connect and each read separately, so a whole
            // request can run longer than timeout, e.g. 5000 ms to connect plus 5000 ms per
            // stalled read.
            conn.setConnectTimeout(timeout);
            conn.setReadTimeout(timeout);

            // The body must be written before connect and getResponseCode; a write failure aborts
            // with null and no status is read.
            if (request.getMethod() == HttpRequest.HttpMethod.POST && !writeBody(conn, request)) {
                return null;
            }

            conn.connect();

            int httpResponseCode = conn.getResponseCode();
            if (httpResponseCode == HttpURLConnection.HTTP_OK) {
                InputStream responseIS = conn.getInputStream();

                String contentEncoding = conn.getContentEncoding();
                String gzipName = "gzip";
                // The header is lowercased and searched for "gzip", so values such as "GZIP" or
                // "x-gzip" also get the stream wrapped in a GZIPInputStream.
                if (!TextUtils.isEmpty(contentEncoding)) {
                    String encoding = contentEncoding.toLowerCase(Locale.getDefault());
                    if (!TextUtils.isEmpty(encoding) && encoding.contains(gzipName)) {
                        responseIS = new GZIPInputStream(conn.getInputStream());
                    }
                }
                return new HttpResponse2(httpResponseCode, conn.getContentLength(), responseIS);
            } else {
                // For non-200 codes the caller gets the status with length 0 and no stream, so a
                // body must not be read from such a response.
                return new HttpResponse2(httpResponseCode, 0L, null);
            }
        } catch (Exception e) {
            MLog.e(LOG_TAG, "performRequest", e);
        }
        return null;
    }

    public final HttpURLConnection openConnection2(String requestUrl) {
        HttpURLConnection conn;

        try {
            // The prefix test is case-sensitive, so only URLs starting with lowercase "https" get
            // the HTTPS branch and the SslConfig socket factory.
            if (requestUrl.startsWith("https")) {
                URL url = new URL(requestUrl); // 指定HTTPS URL
                HttpsURLConnection httpsConn = (HttpsURLConnection) url.openConnection();
                SslConfig sslSocketFactory = SslConfig.getInstance(); // 获取单例
                // When SslConfig.getInstance returns null, the connection keeps its default socket
                // factory.
                if (sslSocketFactory != null) {
                    httpsConn.setSSLSocketFactory(sslSocketFactory);
                }
                conn = httpsConn;
            } else {
                URL url = new URL(requestUrl); // 指定HTTP URL
                conn = (HttpURLConnection) url.openConnection();
            }
            return conn;
        } catch (Exception e) {
        	e.printStackTrace();
		}
		return null;
    }

    public final boolean writeBody(HttpURLConnection conn, HttpRequest request) {
        OutputStreamWriter w = null;
        try {
            // setDoOutput is set even when there are no params; in that case nothing is written
            // and the method still reports success.
            conn.setDoOutput(true);

            List<NameValuePair> params = request.getParams();
            if (params != null && params.size() > 0) {
                StringBuilder sb = new StringBuilder();
                for (int i = 0; i < params.size(); i++) {
                    NameValuePair nvp = params.get(i);
                    // Pairs with a null or empty name or value are left out of the body, unlike
                    // the GET encoding, which keeps empty values.
                    if (nvp != null && !TextUtils.isEmpty(nvp.getName()) && !TextUtils.isEmpty(nvp.getValue()))
                    {
                        sb.append(URLEncoder.encode(nvp.getName(), "UTF8"));
                        sb.append("=");
                        sb.append(URLEncoder.encode(nvp.getValue(), "UTF8"));
                        sb.append("&");
                    }
                }
                // Each kept pair ends with '&', so the final separator is trimmed, e.g. "a=1&b=2&"
                // becomes "a=1&b=2".
                if (sb.length() > 0) {
                    sb.deleteCharAt(sb.length() - 1);
                }

                w = new OutputStreamWriter(conn.getOutputStream());
                w.write(sb.toString());
                w.flush();
            }
        } catch (Exception e) {
            MLog.e(LOG_TAG, "post", e);
            return false;
        } finally {
            // closeQuietly runs even when getOutputStream threw and the writer is still null.
            IoUtils.closeQuietly(w);
        }
        return true;
    }
}
