/*
 * Gathers device and app details and joins them with a title, trace, hint, extras and log lines
 * into a plain-text report, then posts that report as JSON. collectDeviceInfo and suggestFix
 * supply parts that buildReport puts together, and send takes the finished text, whose first line
 * becomes the subject.
 */
package unnamed;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Build;

import com.belvetec.ang.handler.DeviceIdentity;
import com.google.gson.JsonObject;

import java.io.IOException;
import java.net.SocketTimeoutException;
import java.net.UnknownHostException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import javax.net.ssl.SSLException;

import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

/** Builds diagnostic reports and posts them to the report endpoint. */
public class ReportSender {
    public static final SenderSettings settings = new SenderSettings();

    ReportSender() {}

    public static DeviceInfo collectDeviceInfo(Context ctx) {
        String versionName = "";
        long versionCode = 0L;
        try {
            PackageInfo info = ctx.getPackageManager().getPackageInfo(ctx.getPackageName(), 0);
            versionName = info.versionName == null ? "" : info.versionName;
            versionCode = info.getLongVersionCode();
        } catch (Exception ignored) {
            // an unknown version is reported as empty
        }
        ConnectivityManager cm = (ConnectivityManager) ctx.getSystemService(Context.CONNECTIVITY_SERVICE);
        // With no connectivity service or no active network, the network type is reported as
        // "none".
        NetworkInfo network = cm == null ? null : cm.getActiveNetworkInfo();
        // Local time with a numeric zone offset such as +0100; Locale.US keeps the digits and
        // formatting fixed whatever the device language.
        String time = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss Z", Locale.US).format(new Date());
        // Version, network and time are passed in this order; the OS field reads like "14 (SDK
        // 34)".
        return new DeviceInfo(DeviceIdentity.INSTANCE.deviceId(), Build.MODEL, Build.PRODUCT,
                network == null ? "none" : network.getTypeName(), time, versionName, versionCode,
                Build.VERSION.RELEASE + " (SDK " + Build.VERSION.SDK_INT + ")");
    }

    public static String buildReport(String title, DeviceInfo device, String trace, List<String> logs,
                                     String hint, int priorCount, Map<String, String> extras) {
        // The device line is DeviceInfo's string form, placed right under the title.
        StringBuilder sb = new StringBuilder(title).append('\n').append(device).append('\n');
        // A priorCount of 0 or 1 adds no line, while 3 adds "seen 3 times in 10 min".
        if (priorCount > 1) {
            sb.append("seen ").append(priorCount).append(" times in 10 min\n");
        }
        // A null or empty hint is left out, so the empty result of suggestFix adds nothing.
        if (hint != null && !hint.isEmpty()) {
            sb.append("hint: ").append(hint).append('\n');
        }
        if (extras != null) {
            for (Map.Entry<String, String> e : extras.entrySet()) {
                sb.append(e.getKey()).append(": ").append(e.getValue()).append('\n');
            }
        }
        // A blank line sets the trace apart from the header lines above it.
        if (trace != null) {
            sb.append("\n").append(trace).append('\n');
        }
        // logs must not be null; an empty list leaves out the whole log section.
        if (!logs.isEmpty()) {
            sb.append("\nlog:\n");
            for (String line : logs) {
                sb.append(line).append('\n');
            }
        }
        return sb.toString();
    }

    /** The compiled default-arguments form: bit 32 gives priorCount its default 0, bit 64 extras none. */
    public static String buildReport(String title, DeviceInfo device, String trace, List<String> logs,
                                     String hint, int priorCount, Map<String, String> extras, int defaults) {
        // For example, defaults 96 (32 plus 64) sends priorCount 0 and no extras, while defaults 0
        // passes both through as given.
        return buildReport(title, device, trace, logs, hint, (defaults & 32) != 0 ? 0 : priorCount,
                (defaults & 64) != 0 ? null : extras);
    }

    /** The caller's hint when it gives one, else a hint for the throwable's kind. */
    public static String suggestFix(String hint, Throwable th) {
        if (hint != null && !hint.isEmpty()) {
            return hint;
        }
        if (th instanceof UnknownHostException) {
            return "The host name did not resolve: no network, or DNS is blocked.";
        }
        if (th instanceof SocketTimeoutException) {
            return "The server did not answer in time.";
        }
        if (th instanceof SSLException) {
            return "The TLS handshake failed: a middlebox or a wrong clock.";
        }
        // Any other throwable, or a null one, gets an empty hint.
        return "";
    }

    /** Posts the report as JSON; true when the endpoint accepted it. */
    public static boolean send(String endpoint, String recipient, String report) {
        JsonObject body = new JsonObject();
        body.addProperty("to", recipient);
        // The subject is the text before the first newline, normally the title. With no newline,
        // indexOf gives -1 and Math.max turns it into 0, so the subject is empty.
        body.addProperty("subject", report.substring(0, Math.max(0, report.indexOf('\n'))));
        body.addProperty("text", report);
        Request request = new Request.Builder()
                .url(endpoint)
                .post(RequestBody.create(body.toString(), ConfigParser.jsonMediaType))
                .build();
        // The response is closed on every path. Only a 2xx status counts as accepted, and a
        // network failure returns false instead of throwing.
        try (Response response = ConfigParser.lazyValue.getValue().newCall(request).execute()) {
            return response.isSuccessful();
        } catch (IOException e) {
            return false;
        }
    }
}
