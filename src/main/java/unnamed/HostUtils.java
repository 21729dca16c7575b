package unnamed;

/** Server address checks. */
public final class HostUtils {
    private HostUtils() {}

    /** True for a literal IP address or a host name made of valid DNS labels. */
    public static Boolean isValid(String host) {
        if (host == null || host.trim().isEmpty()) {
            return Boolean.FALSE;
        }
        if (AddressUtils.isIpv4Address(host) || AddressUtils.isIpv6Address(host)) {
            return Boolean.TRUE;
        }
        return Boolean.valueOf(host.length() <= 253
                && host.matches("(?i)([a-z0-9]([a-z0-9-]{0,61}[a-z0-9])?\\.)*[a-z0-9]([a-z0-9-]{0,61}[a-z0-9])?\\.?"));
    }
}
