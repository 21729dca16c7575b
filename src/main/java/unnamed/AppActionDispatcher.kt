package unnamed

import android.net.Network
import com.belvetec.ang.service.CoreVpnService

import com.belvetec.ang.core.VpnServiceHolder

import java.util.Arrays

/**
 * The app's branches of ActionDispatcher: kind 0
 * hands the underlying networks to the running VPN service, 3 shows a map entry, 10 a query pair.
 */
class AppActionDispatcher(val kind: Byte) : (Any?) -> Any? {
    override fun invoke(value: Any?): Any? = when (kind.toInt()) {
        // passes the networks to the running VPN service
        0 -> {
            val networks = value as Array<Network>?
            val serviceRef = VpnServiceHolder.serviceRef
            // With no holder set, or a null service, the networks are dropped.
            if (serviceRef != null) {
                val service = serviceRef.get() as CoreVpnService?
                service?.setUnderlyingNetworks(networks)
            }
            Unit
        }
        3 -> {
            val entry = value as Map.Entry<*, *>
            val key = entry.key
            var entryValue = entry.value
            if (entryValue is Array<*>) {
                // Arrays are shown by contents, e.g. "k : [1, 2]", rather than by identity.
                entryValue = Arrays.toString(entryValue)
            }
            "$key : $entryValue"
        }
        10 -> {
            val pair = value as Pair<*, *>
            val first = pair.first
            // Only the value is encoded; the key is inserted as it is.
            val encoded = QueryEncoder.encode(pair.second as String)
            "$first=$encoded"
        }
        else -> Unit
    }
}
