/*
 * Ends a connection attempt: it clears both connecting flags once running, otherwise waits twenty
 * seconds and reports failure if still connecting.
 */
package com.belvetec.ang.ui.simple

import com.zack.vpn.R
import kotlinx.coroutines.delay
import unnamed.MutableStateRef
import unnamed.SettingsState
import unnamed.ToastHelper

internal suspend fun watchConnectTimeout(activity: SimpleActivity, running: MutableStateRef<*>) {
    val isRunning = (running.value as SettingsState).running
    if (isRunning) {
        activity.isConnecting = false
        activity.simpleViewModel.connecting.value = false
        return
    }
    if (!activity.isConnecting) return
    delay(20_000L)
    // Rechecked after the delay, so an attempt cleared meanwhile shows no toast.
    if (activity.isConnecting) {
        activity.isConnecting = false
        ToastHelper.showToast(activity, R.string.zack_connect_failed)
    }
}
