/*
 * Activates the account with the entered key, refreshes the main view model's state and clears the
 * busy flag. It then either applies the fetched plan and confirms, or publishes an error message
 * id through fmtAsk.
 */
package com.belvetec.ang.ui.simple

import android.content.Context
import com.zack.vpn.R
import com.belvetec.ang.handler.AccountHandler
import com.belvetec.ang.handler.PlanFetcher
import unnamed.ActivationResult
import unnamed.ActivityRestarter
import unnamed.MutableStateRef
import unnamed.SettingsState
import unnamed.ToastHelper

internal suspend fun activateAccount(
    activity: SimpleActivity,
    ctx: Context,
    context: () -> Any?,
    keyInput: MutableStateRef<String>,
    busyState: MutableStateRef<Boolean>,
    fmtAsk: MutableStateRef<Int?>
) {
    val key = keyInput.value as String
    val result = AccountHandler.activate(key)
    activity.mainViewModel.refreshState()
    // This is cleared before branching, so the busy flag drops on both success and failure.
    busyState.value = false
    when (result) {
        ActivationResult.Success -> {
            activity.simpleViewModel.setPlan(PlanFetcher.fetchPlan())
            val active = activity.mainViewModel.settingsHolder.settingsState
            if ((active.value as SettingsState).running) {
                ActivityRestarter.restart(activity)
            }
            context.dismiss()
            ToastHelper.showToast(activity, R.string.zack_account_activated)
        }
        else -> fmtAsk.value = if (result == ActivationResult.DownloadFailed) {
            R.string.zack_account_failed_download
        } else {
            R.string.zack_account_failed
        }
    }
}
