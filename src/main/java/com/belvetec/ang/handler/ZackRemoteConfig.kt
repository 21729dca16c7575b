/*
 * Fetches the config JSON over HTTP and parses it, then stores the raw body and fetch time before
 * returning the parsed config. A non-success status or any Exception returns ConfigLoader.empty(),
 * and a non-success status stores nothing.
 */
package com.belvetec.ang.handler

import android.util.Log
import okhttp3.Request
import unnamed.AppLogger
import unnamed.AppSettings
import unnamed.AppContext
import unnamed.RemoteConfig

/**
 * Fetches the remote config and caches its raw body. A failed fetch yields
 * the fallback config.
 */
object ZackRemoteConfig {

    /** Fetch once; caches the raw body and the fetch time in seconds. */
    suspend fun refresh(): RemoteConfig {
        val url = "https://api.nova-labs.example/config.json"
        val request = Request.Builder().url(url).build()
        return try {
            // `use` closes the response on every path, including the early `return@use`.
            ConfigLoader.client.newCall(request).execute().use { result ->
                if (!result.isSuccessful) {
                    AppLogger.log(Log.WARN, "ZackRemoteConfig", "config: http ${result.code}")
                    return@use ConfigLoader.empty()
                }
                // A missing body becomes an empty string, which is still parsed and stored.
                val body = result.body?.string().orEmpty()
                val config = ConfigLoader.parse(body)

                // Stored only after parse returns, so a body that makes parse throw is never
                // cached.
                AppSettings.storage().encode("zack_remote_config", body)
                // Stored in seconds (5_999 ms becomes 5), unlike zack_free_fetched_at, which
                // ZackProvisioner compares in milliseconds.
                AppSettings.storage().encode("zack_remote_config_at",
                    System.currentTimeMillis() / 1000L)

                AppLogger.log(Log.INFO, "ZackRemoteConfig",
                    "config: ads=${config.ads} min=${config.minVersion.ifBlank { "-" }} " +
                        "blockOld=${config.blockOld} maintenance=${config.maintenance}")
                config
            }
        } catch (e: Exception) {
            AppLogger.log(Log.WARN, "ZackRemoteConfig", "config: fetch failed (${e.javaClass.simpleName})")
            ConfigLoader.empty()
        }
    }
}
