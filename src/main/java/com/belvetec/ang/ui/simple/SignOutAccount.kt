/*
 * Signs out and zeroes the cached plan keys so plan refreshes find no fallback. It then clears the
 * plan, refreshes state, restarts the activity if running, marks the account inactive and
 * confirms.
 */
package com.belvetec.ang.ui.simple

import com.zack.vpn.R
import com.belvetec.ang.handler.AccountHandler
import unnamed.ActivityRestarter
import unnamed.AppContext
import unnamed.MutableStateRef
import unnamed.SettingsState
import unnamed.ToastHelper

internal suspend fun signOutAccount(
    acct: SimpleActivity,
    actPopup: () -> Any?,
    acctActivated: MutableStateRef<Boolean>
) {
    AccountHandler.signOut()
    AppContext.prefs().encode("zack_plan_used", 0L)
    AppContext.prefs().encode("zack_plan_total", 0L)
    AppContext.prefs().encode("zack_plan_expire", 0L)
    // Writing zero here is what refreshPlan reads as no cached plan.
    AppContext.prefs().encode("zack_plan_fetched_at", 0L)
    acct.simpleViewModel.setPlan(null)
    acct.mainViewModel.refreshState()
    val state = acct.mainViewModel.settingsHolder.settingsState
    if ((state.value as SettingsState).running) {
        ActivityRestarter.restart(acct)
    }
    acctActivated.value = false
    actPopup.dismiss()
    ToastHelper.showToast(acct, R.string.zack_account_signed_out)
}
