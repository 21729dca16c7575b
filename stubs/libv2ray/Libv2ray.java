// Stand-in for libv2ray (the Xray VPN core, a gomobile AAR that is not served): its entry points.
// measureOutboundDelay times a plain request to the URL (no core, so the config is not used).
// Only the members the app calls.
package libv2ray;

import java.net.HttpURLConnection;
import java.net.URL;

public final class Libv2ray {
    private Libv2ray() {}

    public static CoreController newCoreController(CoreCallbackHandler callbacks) {
        return new CoreController(callbacks);
    }

    public static long measureOutboundDelay(String config, String url) throws Exception {
        long start = System.currentTimeMillis();
        HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
        connection.setConnectTimeout(10000);
        connection.setReadTimeout(10000);
        try {
            int code = connection.getResponseCode();
            if (code != 200 && code != 204) {
                throw new Exception("unexpected status " + code);
            }
        } finally {
            connection.disconnect();
        }
        return System.currentTimeMillis() - start;
    }
}
