/*
 * Tells literal IPv4 and IPv6 addresses apart from other strings; a null address gives false for
 * both.
 */
package unnamed;

import kotlin.text.Regex;

/** Literal IP address checks for server addresses. */
public final class AddressUtils {
    public static final Regex ADDRESS_PATTERN = new Regex("^(\\d{1,3})\\.(\\d{1,3})\\.(\\d{1,3})\\.(\\d{1,3})$");

    private AddressUtils() {}

    public static boolean isIpv4Address(String address) {
        if (address == null || !ADDRESS_PATTERN.matches(address)) {
            return false;
        }
        for (String part : address.split("\\.")) {
            if (Integer.parseInt(part) > 255) {
                return false;
            }
        }
        return true;
    }

    public static boolean isIpv6Address(String address) {
        if (address == null) {
            return false;
        }
        String value = address.startsWith("[") && address.endsWith("]") ? address.substring(1, address.length() - 1) : address;
        int percent = value.indexOf('%');
        if (percent >= 0) {
            value = value.substring(0, percent);
        }
        // Only hex digits, colons and dots pass, so getByName is given literals rather than names
        // to resolve.
        if (!value.contains(":") || !value.matches("[0-9a-fA-F:.]+")) {
            return false;
        }
        try {
            return java.net.InetAddress.getByName(value) instanceof java.net.Inet6Address;
        } catch (Exception e) {
            return false;
        }
    }
}
