package unnamed

import android.content.Context

/**
 * Root-mode firewall rules: a transparent proxy that sends the device's own TCP traffic to the
 * core's redirect inbound, and LAN client sharing that sends the traffic of tethered clients there.
 */
object RootProxyManager {
    const val REDIRECT_PORT = 12345
    private const val CHAIN = "ZACK_PROXY"
    private const val SHARE_CHAIN = "ZACK_SHARE"

    /** The setup script, or null when nothing is asked for. */
    @JvmStatic
    fun buildRules(context: Context, enableTransparentProxy: Boolean, enableClientSharing: Boolean): String? {
        if (!enableTransparentProxy && !enableClientSharing) return null
        val uid = context.applicationInfo.uid
        val script = StringBuilder("set -e\n")
        if (enableTransparentProxy) {
            script.append("iptables -w -t nat -N $CHAIN\n")
            for (local in listOf("0.0.0.0/8", "10.0.0.0/8", "127.0.0.0/8", "169.254.0.0/16", "172.16.0.0/12", "192.168.0.0/16", "224.0.0.0/4")) {
                script.append("iptables -w -t nat -A $CHAIN -d $local -j RETURN\n")
            }
            // The app's own (core) traffic goes out directly, or it would loop back in.
            script.append("iptables -w -t nat -A $CHAIN -m owner --uid-owner $uid -j RETURN\n")
            script.append("iptables -w -t nat -A $CHAIN -p tcp -j REDIRECT --to-ports $REDIRECT_PORT\n")
            script.append("iptables -w -t nat -A OUTPUT -p tcp -j $CHAIN\n")
        }
        if (enableClientSharing) {
            script.append("iptables -w -t nat -N $SHARE_CHAIN\n")
            script.append("iptables -w -t nat -A $SHARE_CHAIN -d 192.168.0.0/16 -j RETURN\n")
            script.append("iptables -w -t nat -A $SHARE_CHAIN -p tcp -j REDIRECT --to-ports $REDIRECT_PORT\n")
            script.append("iptables -w -t nat -A PREROUTING -s 192.168.0.0/16 -p tcp -j $SHARE_CHAIN\n")
        }
        return script.toString()
    }

    /** Removes every rule either setup installs; missing ones are skipped. */
    @JvmStatic
    fun removeRules(context: Context) {
        RootShell.execute(context, "remove_rules.sh", """
            iptables -w -t nat -D OUTPUT -p tcp -j $CHAIN 2>/dev/null
            iptables -w -t nat -F $CHAIN 2>/dev/null
            iptables -w -t nat -X $CHAIN 2>/dev/null
            iptables -w -t nat -D PREROUTING -s 192.168.0.0/16 -p tcp -j $SHARE_CHAIN 2>/dev/null
            iptables -w -t nat -F $SHARE_CHAIN 2>/dev/null
            iptables -w -t nat -X $SHARE_CHAIN 2>/dev/null
            true
        """.trimIndent())
    }
}
