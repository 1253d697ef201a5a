/*
 * Signs a request by building "POST\nhost\npath\n", then the params sorted by name as encoded
 * key=value pairs joined by '&', then "&appSecret=" and the token. Every '+' in that text is
 * turned into "%20" before it is hashed with HashUtils. The string always starts with "POST",
 * whatever method the request uses.
 */
package app.net.util;

import android.text.TextUtils;

import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import app.net.request.NameValuePair;

public final class SignUtils {
    public static String generateSignature(String host,
            String path, List<NameValuePair> parameters,
            String appToken) {
        StringBuilder queryBuilder = new StringBuilder();
        StringBuilder signatureBuilder = new StringBuilder();

        // With a null list, the method, host and path lines are skipped as well, so the hashed
        // text is just "&appSecret=" plus the token.
        if (parameters != null) {
            signatureBuilder.append("POST");
            signatureBuilder.append("\n");
            signatureBuilder.append(host);
            signatureBuilder.append("\n");
            signatureBuilder.append(path);
            signatureBuilder.append("\n");

            // To support duplicated keys
            Map<String, NameValuePair> map = new HashMap<String, NameValuePair>();
            List<String> keys = new ArrayList<String>();

            for (NameValuePair parameter : parameters) {
                if (parameter != null && !TextUtils.isEmpty(parameter.getName())) {
                    String key = parameter.getName();
                    // A repeated name is recorded once in keys while map.put keeps its last value,
                    // e.g. a=1, b=2, a=3 yields "a=3&b=2" after sorting.
                    if (!map.containsKey(key)) {
                        keys.add(key);
                    }
                    map.put(key, parameter);
                }
            }

            // Sort keys
            Collections.sort(keys);

            // Generate query string
            for (String key : keys) {
                if (queryBuilder.length() > 0) {
                    queryBuilder.append("&");
                }
                queryBuilder.append(URLEncoder.encode(key));
                queryBuilder.append("=");
                queryBuilder.append(URLEncoder.encode(map.get(key).getValue()));
            }
        }

        signatureBuilder.append(queryBuilder);
        signatureBuilder.append("&appSecret=").append(appToken);
        String value = signatureBuilder.toString();
        // URLEncoder writes spaces as '+' and real pluses as "%2B", so this rewrites only encoded
        // spaces and any '+' in the host, path or raw token.
        value = value.replaceAll("\\+", "%20");

        return HashUtils.hash(value);
    }
}
