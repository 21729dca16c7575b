package com.belvetec.ang.core

import com.belvetec.ang.service.CoreVpnService
import java.lang.ref.WeakReference

/** The running VPN service, while there is one. */
object VpnServiceHolder {
    @JvmField
    var serviceRef: WeakReference<CoreVpnService>? = null
}
