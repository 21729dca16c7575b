package com.belvetec.ang.ui.simple

import android.content.Context
import com.zack.vpn.R
import com.belvetec.ang.handler.AccountHandler
import com.belvetec.ang.handler.PlanFetcher
import unnamed.AccountActivateResult
import unnamed.ActivityRestarter
import unnamed.ActivityValueProvider
import unnamed.MutableStateRef
import unnamed.SettingsState
import unnamed.ToastHelper

internal suspend fun activateAccount(
    activity: SimpleActivity,
    ctx: Context,
    context: ActivityValueProvider,
    keyInput: MutableStateRef,
    busyState: MutableStateRef,
    fmtAsk: MutableStateRef
) {
    val key = keyInput.value as String
    val result = AccountHandler.activate(key)
    activity.mainViewModel.refreshState()
    // The busy flag clears before the result is checked, so it ends on success and on every
    // failure.
    busyState.value = false
    when (result) {
        AccountActivateResult.OK -> {
            // The plan may be null when the fetch yields nothing.
            activity.simpleViewModel.setPlan(PlanFetcher.fetch())
            val active = activity.mainViewModel.settingsHolder.settingsState
            if ((active.value as SettingsState).running) {
                ActivityRestarter.restart(activity)
            }
            context.dismiss()
            ToastHelper.show(activity, R.string.zack_account_activated)
        }
        else -> fmtAsk.value = if (result == AccountActivateResult.OPEN_AS_EXTRA) {
            R.string.zack_account_failed_download
        } else {
            R.string.zack_account_failed
        }
    }
}
