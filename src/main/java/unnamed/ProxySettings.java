package unnamed;

/** The local HTTP inbound of the core, as the settings give it; port 0 means none. */
public class ProxySettings {
    ProxySettings() {}

    public static int httpPort() {
        return (int) AppContext.storage().decodeLong("pref_http_port", 0L);
    }

    public static String proxyUsername() {
        return AppContext.storage().decodeString("pref_proxy_username");
    }

    public static String proxyPassword() {
        return AppContext.storage().decodeString("pref_proxy_password");
    }
}
