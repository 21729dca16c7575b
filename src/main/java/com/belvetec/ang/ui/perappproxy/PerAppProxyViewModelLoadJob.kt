/*
 * Loads and sorts the apps, then publishes the subset that matches the search. Cancellation is
 * rethrown, other failures are only logged, and appsLoadStarted is cleared in every case.
 */
package com.belvetec.ang.ui.perappproxy

import android.content.Context
import android.util.Log
import java.util.concurrent.CancellationException
import unnamed.LogHelper

internal suspend fun PerAppProxyViewModel.loadAppsJob(context: Context) {
    try {
        apps = loadAppsListJob(context, this)
        // Filtering runs only after apps has been replaced.
        allApps.value = filterApps(searchQuery)
    } catch (ce: CancellationException) {
        throw ce
    } catch (e: Exception) {
        LogHelper.DEFAULT.log(Log.ERROR, "com.example.vpn", "Error loading apps", e)
    } finally {
        appsLoadStarted = false
    }
}
