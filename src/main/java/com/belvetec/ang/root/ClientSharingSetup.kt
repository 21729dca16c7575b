/*
 * Installs LAN client sharing rules with root: it calls RootProxyManager.removeRules, builds a
 * script with client sharing on and transparent proxy off, runs it as setup_rules.sh, and logs the
 * outcome.
 */
package com.belvetec.ang.root

import android.util.Log
import com.belvetec.ang.service.CoreVpnService
import unnamed.AppLogger
import unnamed.RootProxyManager
import unnamed.RootShell

suspend fun startClientSharing(service: CoreVpnService) {
    val logger = AppLogger

    // Clear any leftover rules before installing the sharing rules
    RootProxyManager.removeRules(service)

    // A null script ends the function without logging or running anything.
    val script = RootProxyManager.buildRules(
        service,
        enableTransparentProxy = false,
        enableClientSharing = true
    ) ?: run {
        return
    }

    val setupResult = RootShell.execute(service, "setup_rules.sh", script)

    // Any nonzero exit counts as failure, and the rules are removed again.
    if (setupResult.exitCode != 0) {
        logger.log(Log.ERROR, "com.example.vpn", "RootProxyManager: client sharing setup failed:\n${setupResult.output}", null)
        RootProxyManager.removeRules(service)
    } else {
        logger.log(Log.INFO, "com.example.vpn", "RootProxyManager: LAN client sharing installed", null)
    }
}
