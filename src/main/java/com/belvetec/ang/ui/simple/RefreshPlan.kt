/*
 * Fetches the current plan and, when the fetch returns null, rebuilds one from the stored plan
 * keys. One version works through the activity's simple view model and clears a busy flag, while
 * the extension works through its view model and the settings store.
 */
package com.belvetec.ang.ui.simple

import android.content.Context
import com.belvetec.ang.handler.PlanFetcher
import unnamed.AppContext
import unnamed.MutableStateRef
import unnamed.PlanInfo
import unnamed.SettingsStore

internal suspend fun refreshPlan(
    act: SimpleActivity,
    painterResourceLoader: Context,
    busyState: MutableStateRef<Boolean>
) {
    act.simpleViewModel.setPlan(
        PlanFetcher.fetchPlan() ?: run {
            // Fall back to the cached plan when the fetch yields nothing.
            val fetchedAt = AppContext.prefs().decodeLong("zack_plan_fetched_at", 0L)
            // A zero fetch time, which is the default and also the value sign-out writes, means
            // nothing is cached, so the plan becomes null.
            if (fetchedAt > 0L) {
                PlanInfo(
                    used = AppContext.prefs().decodeLong("zack_plan_used", 0L),
                    total = AppContext.prefs().decodeLong("zack_plan_total", 0L),
                    expireAt = AppContext.prefs().decodeLong("zack_plan_expire", 0L),
                    fetchedAt = fetchedAt
                )
            } else {
                null
            }
        }
    )
    // Runs after setPlan, so the busy flag drops only once the plan, fetched or cached, is
    // applied.
    busyState.value = false
}

internal suspend fun SimpleActivity.refreshPlan() {
    // Fall back to the last plan stored locally when the fetch returns nothing.
    viewModel.updatePlan(PlanFetcher.fetch() ?: run {
        val fetchedAt = SettingsStore.storage().decodeLong("zack_plan_fetched_at", 0L)
        if (fetchedAt > 0L) {
            PlanInfo(
                SettingsStore.storage().decodeLong("zack_plan_used", 0L),
                SettingsStore.storage().decodeLong("zack_plan_total", 0L),
                SettingsStore.storage().decodeLong("zack_plan_expire", 0L),
                fetchedAt
            )
        } else {
            null
        }
    })
}
