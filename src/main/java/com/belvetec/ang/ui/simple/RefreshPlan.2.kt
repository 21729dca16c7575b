package com.belvetec.ang.ui.simple

import com.belvetec.ang.handler.PlanFetcher
import unnamed.PlanInfo
import unnamed.SettingsStore
import unnamed.AppContext

/**
 * This uses the same fallback as refreshEverything but leaves the loading flag alone, and a
 * throwing fetch reaches the caller.
 */
internal suspend fun SimpleActivity.refreshPlan() {
    // Fall back to the last plan stored locally when the fetch returns nothing.
    viewModel.updatePlan(PlanFetcher.fetch() ?: run {
        val fetchedAt = SettingsStore.storage().decodeLong("zack_plan_fetched_at", 0L)
        // A zero or missing timestamp means no plan is stored, so null is passed on.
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
