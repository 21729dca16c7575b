/*
 * Performs HTTP GETs for a request object, directly or through an HTTP proxy on the loopback port
 * the request gives. Both public fetches share one private open step that sets timeouts, proxy
 * credentials and the user agent. Each then checks for a 2xx status before reading the body or the
 * headers, and disconnects in a finally block.
 */
package unnamed;

import com.belvetec.ang.dto.UrlContentRequest;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.InetSocketAddress;
import java.net.Proxy;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.Base64;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/** GETs a URL, directly or through the local HTTP proxy port that the request names. */
public class UrlFetcher {
    UrlFetcher() {}

    /** The body of a 2xx answer, or null on any failure. */
    public static String fetchContent(UrlContentRequest request) {
        try {
            HttpURLConnection connection = open(request);
            try {
                // Integer division groups statuses into classes: 204 / 100 is 2, so the body is
                // read, while 304 / 100 is 3 and gives null.
                if (connection.getResponseCode() / 100 != 2) {
                    return null;
                }
                try (InputStream in = connection.getInputStream()) {
                    ByteArrayOutputStream out = new ByteArrayOutputStream();
                    // The whole body is read into memory, and try-with-resources closes the stream
                    // before disconnect runs.
                    in.transferTo(out);
                    return out.toString(StandardCharsets.UTF_8);
                }
            } finally {
                connection.disconnect();
            }
        } catch (IOException e) {
            return null;
        }
    }

    /** The headers of a 2xx answer, names in lower case; null for another status. */
    public static Map<String, String> fetchHeaders(UrlContentRequest request) throws IOException {
        HttpURLConnection connection = open(request);
        try {
            if (connection.getResponseCode() / 100 != 2) {
                return null;
            }
            Map<String, String> headers = new HashMap<>();
            for (Map.Entry<String, List<String>> header : connection.getHeaderFields().entrySet()) {
                // The status line comes back under a null key and is dropped; for a repeated
                // header only the first value is kept.
                if (header.getKey() != null && !header.getValue().isEmpty()) {
                    headers.put(header.getKey().toLowerCase(), header.getValue().get(0));
                }
            }
            return headers;
        } finally {
            connection.disconnect();
        }
    }

    private static HttpURLConnection open(UrlContentRequest request) throws IOException {
        URL url = new URL(request.getUrl());
        HttpURLConnection connection;
        // A port of zero means no proxy.
        if (request.getProxyPort() != 0) {
            Proxy proxy = new Proxy(Proxy.Type.HTTP, new InetSocketAddress("127.0.0.1", request.getProxyPort()));
            connection = (HttpURLConnection) url.openConnection(proxy);
            if (request.getProxyUsername() != null && !request.getProxyUsername().isEmpty()) {
                // Basic credentials are the user and password joined by a colon, as UTF-8 bytes,
                // Base64-encoded; they are sent only when a username is set.
                String credentials = request.getProxyUsername() + ":" + request.getProxyPassword();
                connection.setRequestProperty("Proxy-Authorization",
                    "Basic " + Base64.getEncoder().encodeToString(credentials.getBytes(StandardCharsets.UTF_8)));
            }
        } else {
            connection = (HttpURLConnection) url.openConnection();
        }
        // One timeout bounds both the connect and each read.
        connection.setConnectTimeout(request.getTimeoutMs());
        connection.setReadTimeout(request.getTimeoutMs());
        if (request.getUserAgent() != null && !request.getUserAgent().isEmpty()) {
            connection.setRequestProperty("User-Agent", request.getUserAgent());
        }
        return connection;
    }
}
