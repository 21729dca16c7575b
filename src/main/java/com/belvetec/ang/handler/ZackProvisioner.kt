package com.belvetec.ang.handler

import android.util.Log
import unnamed.AppLogger
import unnamed.AppSettings
import unnamed.CrashReporter
import unnamed.FreeServers
import unnamed.KeyResult

/**
 * Fetches the free key file, imports its servers and publishes the outcome as State through
 * ProvisioningStatus.
 */
object ZackProvisioner {
    enum class State { Ready, Running, Failed }

    /**
     * Exceptions never escape. Every failure path sets State.Failed and tries to send a report.
     */
    suspend fun provisionIfNeeded() {
        try {
            val keys = fetchKeys()
            if (!keys.isUsable()) {
                AppLogger.log(
                    Log.WARN, "com.nova.vpn",
                    "Nova provisioning: the free key file listed no keys"
                )
                // The state is set before the report is sent, so a failing report cannot leave the
                // state unchanged.
                setState(State.Failed)
                try {
                    CrashReporter.sendReport(
                        "no server (empty key file)",
                        "The key file was reachable but produced no usable keys. Most often the body is an HTML error page, a stale cached copy, or lines in a format this build does not parse (a bare subscription URL is registered but never fetched, so it yields no profiles on its own). Check the audit log for the fetched URL's answer and the number of lines parsed.",
                        null
                    )
                } catch (e: Throwable) {
                    // a failed report must never turn this warning into a crash
                }
                // Nothing is imported and zack_provisioned is not written, so a later call starts
                // over.
                return
            }

            FreeServers.importServers(keys.servers)

            // Success depends on what is stored after the import, not on keys.servers.size. Parsed
            // keys that all fail to import therefore count as a failure.
            val hasServers = FreeServers.loadServerEntries().isNotEmpty()
            if (hasServers) {
                // This flag is written only when at least one server entry exists.
                AppSettings.storage().encode("zack_provisioned", true)
                AppLogger.log(
                    Log.INFO, "com.nova.vpn",
                    "Nova provisioning done: ${keys.servers.size} server(s)"
                )
                setState(State.Ready)
            } else {
                AppLogger.log(Log.WARN, "com.nova.vpn", "Nova provisioning imported nothing")
                setState(State.Failed)
                try {
                    CrashReporter.sendReport(
                        "no server (import failed)",
                        "Keys were parsed but none could be imported as a profile. Usually the scheme is unsupported for this build, the key is malformed, or the profile failed validation. Compare the key lines in the file against what AngConfigManager.parseBatchConfig accepts.",
                        null
                    )
                } catch (e: Throwable) {
                    // a failed report must never turn this warning into a crash
                }
            }
        } catch (e: Exception) {
            AppLogger.log(Log.ERROR, "com.nova.vpn", "Nova provisioning failed", e)
            setState(State.Failed)
            try {
                CrashReporter.sendReport("provisioning crashed", "", e)
            } catch (reportError: Throwable) {
                // a failed report must never turn this warning into a crash
            }
        }
    }

    /**
     * Imports the cached key file when no server is imported yet, then imports
     * the key file again, fetched anew when the last fetch is missing or more
     * than an hour old.
     */
    suspend fun refreshPublishedKeys() {
        if (FreeServers.loadServerEntries().isEmpty()) {
            // Nothing imported yet: start from the cached copy rather than
            // waiting for the network.
            val cachedResult = readCachedKeys()
            if (cachedResult.isUsable()) FreeServers.importServers(cachedResult.servers)
        }

        // A value of 0 means no fetch time was ever stored, so the cache counts as stale.
        val lastFetchedAt = AppSettings.storage().decodeLong("zack_free_fetched_at", 0L)
        // one hour
        val cacheFresh = lastFetchedAt > 0L &&
                System.currentTimeMillis() - lastFetchedAt <= 3_600_000L

        val keys = if (cacheFresh) readCachedKeys() else fetchKeys()
        // An unusable result leaves the already imported servers as they are.
        if (!keys.isUsable()) return

        FreeServers.importServers(keys.servers)
    }

    private fun setState(state: State) { ProvisioningStatus.state.value = state }

    private suspend fun fetchKeys(): KeyResult = KeyFetcher.fetch()

    private fun readCachedKeys(): KeyResult = KeyFetcher.cached()
}
