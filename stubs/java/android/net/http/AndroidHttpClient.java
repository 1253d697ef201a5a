package android.net.http;

import java.io.IOException;
import java.io.InputStream;
import java.util.zip.GZIPInputStream;

import org.apache.http.Header;
import org.apache.http.HttpEntity;

/**
 * Stand-in for Android's optional legacy android.net.http.AndroidHttpClient (not served as a package):
 * only the member the project calls.
 */
public final class AndroidHttpClient {

    private AndroidHttpClient() {
    }

    /**
     * The entity's content, gunzipped when its Content-Encoding is gzip.
     */
    public static InputStream getUngzippedContent(HttpEntity entity) throws IOException {
        InputStream in = entity.getContent();
        if (in == null) {
            return null;
        }
        Header encoding = entity.getContentEncoding();
        // Unlike Android's, this gzip match ignores case.
        if (encoding != null && encoding.getValue().toLowerCase().contains("gzip")) {
            return new GZIPInputStream(in);
        }
        return in;
    }
}
