/*
 * Turns pasted text, base64 text or a subscription URL into stored profiles and subscription
 * records through AppContext. importConfig routes each line by its scheme: http(s) lines register
 * subscriptions, and known proxy schemes become profiles tagged with subId. importConfigs
 * registers an account URL and calls updateSubscription. updateSubscription fetches the URL,
 * removes that subscription's old servers and re-imports the fetched text.
 */
package unnamed;

import android.net.Uri;

import com.belvetec.ang.dto.UrlContentRequest;
import com.belvetec.ang.dto.entities.ProfileItem;
import com.belvetec.ang.dto.entities.SubscriptionCache;
import com.belvetec.ang.dto.entities.SubscriptionItem;
import com.belvetec.ang.enums.EConfigType;
import com.google.gson.JsonObject;

import java.nio.charset.StandardCharsets;
import java.util.List;
import java.util.UUID;

import kotlin.Pair;

/**
 * Imports share links as profiles and subscription URLs as subscriptions. A subscription is only
 * registered here; its servers come with its update (updateSubscription).
 */
public class ConfigImporter {
    public static final ConfigImporterCompanion companion = new ConfigImporterCompanion();

    ConfigImporter() {}

    /** Text with one link a line, or base64 of such text. Returns (profiles added, subscriptions added). */
    public static Pair<Integer, Integer> importConfig(String text, String subId) {
        String body = text.trim();
        // Text with no "://" anywhere is taken as base64, while text holding even one link is read
        // as plain.
        if (!body.contains("://")) {
            byte[] decoded = ConfigParser.decodeBase64(body);
            body = new String(decoded, StandardCharsets.UTF_8);
        }
        int configs = 0;
        int subs = 0;
        for (String raw : body.split("\\r?\\n")) {
            String line = raw.trim();
            String scheme = line.contains("://") ? line.substring(0, line.indexOf("://")).toLowerCase() : "";
            if (scheme.equals("http") || scheme.equals("https")) {
                if (addSubscription(line)) {
                    subs++;
                }
            } else if (importLink(line, scheme, subId)) {
                configs++;
            }
        }
        // First counts profiles added and second counts new subscriptions. A line with an already
        // registered URL adds neither.
        return new Pair<>(configs, subs);
    }

    /**
     * What the user typed as an account: a subscription URL is registered (once) and fetched at
     * once; anything else is imported as config text. Returns (profiles added, subscriptions added).
     */
    public static Pair<Integer, Integer> importConfigs(String code, String subId) {
        if (!code.startsWith("http://") && !code.startsWith("https://")) {
            return importConfig(code, subId);
        }
        // A known URL is not registered again, but the fetch below still runs, so re-entering a
        // code refreshes its servers.
        int subs = addSubscription(code) ? 1 : 0;
        for (SubscriptionCache cache : AppContext.getSubscriptions()) {
            if (cache.getSubscription().getUrl().equals(code)) {
                // A failed fetch returns -1, which is clamped here to 0.
                int configs = Math.max(0, updateSubscription(cache.getGuid()));
                // With no server selected yet (no free servers either), the account's first one is.
                List<String> servers = AppContext.decodeServerList(AppContext.serverListKey(cache.getGuid()));
                String selected = AppContext.getSelectedServer();
                if ((selected == null || selected.isEmpty()) && !servers.isEmpty()) {
                    AppContext.setSelectedServer(servers.get(0));
                }
                return new Pair<>(configs, subs);
            }
        }
        return new Pair<>(0, subs);
    }

    /** Fetches the subscription and replaces its servers; the count imported, or -1 when the fetch fails. */
    public static int updateSubscription(String subId) {
        SubscriptionItem item = AppContext.getSubscription(subId);
        if (item == null || item.getUrl().isEmpty()) {
            return -1;
        }
        String text = UrlFetcher.fetchContent(new UrlContentRequest(item.getUrl(), 15000, 0, null, null, null));
        if (text == null) {
            return -1;
        }
        // Old servers are removed only after a successful fetch. The new text is then imported
        // under this subId, replacing the list rather than merging into it.
        for (String guid : AppContext.decodeServerList(AppContext.serverListKey(subId))) {
            AppContext.removeServer(guid);
        }
        // Only the profile count is returned, though subscription URLs inside the fetched text are
        // still registered.
        return importConfig(text, subId).getFirst();
    }

    private static boolean addSubscription(String url) {
        for (SubscriptionCache cache : AppContext.getSubscriptions()) {
            if (cache.getSubscription().getUrl().equals(url)) {
                return false;
            }
        }
        SubscriptionItem item = new SubscriptionItem();
        // The name is the URL's host, which is null when the URL has none.
        item.setName(Uri.parse(url).getHost());
        item.setUrl(url);
        AppContext.saveSubscription(UUID.randomUUID().toString().replace("-", ""), item);
        return true;
    }

    private static boolean importLink(String link, String scheme, String subId) {
        EConfigType type;
        // hy2 is an alias of hysteria2. Unknown schemes return false before anything is stored.
        switch (scheme) {
            case "vmess": type = EConfigType.VMESS; break;
            case "vless": type = EConfigType.VLESS; break;
            case "trojan": type = EConfigType.TROJAN; break;
            case "ss": type = EConfigType.SHADOWSOCKS; break;
            case "socks": type = EConfigType.SOCKS; break;
            case "hysteria2": case "hy2": type = EConfigType.HYSTERIA2; break;
            case "tuic": type = EConfigType.TUIC; break;
            case "wireguard": type = EConfigType.WIREGUARD; break;
            default: return false;
        }
        ProfileItem profile = new ProfileItem();
        profile.setConfigType(type);
        profile.setSubscriptionId(subId);
        if (type == EConfigType.VMESS) {
            JsonObject obj;
            try {
                obj = ConfigParser.gson.fromJson(new String(ConfigParser.decodeBase64(link.substring(8)), StandardCharsets.UTF_8), JsonObject.class);
            } catch (RuntimeException e) {
                return false;
            }
            // Only the "add" address is required. A missing ps gives empty remarks, and a missing
            // port or id gives null.
            if (obj == null || !obj.has("add")) {
                return false;
            }
            profile.setRemarks(obj.has("ps") ? obj.get("ps").getAsString() : "");
            profile.setServerAddress(obj.get("add").getAsString());
            profile.setServerPort(obj.has("port") ? obj.get("port").getAsString() : null);
            profile.setPassword(obj.has("id") ? obj.get("id").getAsString() : null);
        } else {
            Uri uri = Uri.parse(link);
            if (uri.getHost() == null) {
                return false;
            }
            profile.setRemarks(uri.getFragment() == null ? "" : uri.getFragment());
            profile.setServerAddress(uri.getHost());
            // Uri reports a missing port as -1, which is stored as null.
            profile.setServerPort(uri.getPort() < 0 ? null : String.valueOf(uri.getPort()));
            profile.setPassword(uri.getUserInfo());
        }
        String guid = UUID.randomUUID().toString().replace("-", "");
        // The raw link is kept under the new guid alongside the parsed profile.
        AppContext.serverRawStorage().encode(guid, link);
        AppContext.saveProfile(profile, guid);
        return true;
    }
}
