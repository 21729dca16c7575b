/*
 * Refreshes the activity's state by starting six fetches at once in one coroutine scope, then
 * applying each result to the view models in a fixed order as it is awaited. If any fetch fails,
 * the scope cancels the others and the error propagates, but the finally block still clears the
 * loading flag.
 */
package com.belvetec.ang.ui.simple

import com.belvetec.ang.handler.AccountHandler
import com.belvetec.ang.handler.ConfigLoader
import com.belvetec.ang.handler.KeyFetcher
import com.belvetec.ang.handler.PlanFetcher
import com.belvetec.ang.handler.PremiumChecker
import com.belvetec.ang.handler.UpdateChecker
import kotlinx.coroutines.async
import kotlinx.coroutines.coroutineScope
import unnamed.PlanInfo
import unnamed.SettingsStore

internal suspend fun SimpleActivity.refreshEverything() {
    try {
        coroutineScope {
            val keysJob = async {
                KeyFetcher.fetchKeys(applicationContext)
            }
            val premiumDeferred = async {
                PremiumChecker.check(this@refreshEverything.applicationContext)
            }
            val planDeferred = async {
                PlanFetcher.fetch()
            }
            val announcementDeferred = async {
                KeyFetcher.fetchAnnouncement()
            }
            val noticeDeferred = async {
                ConfigLoader.fetchNotice(applicationContext)
            }
            val updateDeferred = async {
                UpdateChecker.check("6.1.2")
            }

            // Waits for the key fetch without reading a result, so reload runs only after that
            // fetch has finished.
            keysJob.join()
            mainViewModel.reload()

            premiumDeferred.await()
            // Read only after the check has completed; being signed in also counts as premium.
            viewModel.premiumState.value = PremiumChecker.isPremium() || AccountHandler.isSignedIn()

            onConnectionChanged(noticeDeferred.await())

            // Fall back to the last plan stored locally when the fetch returns nothing.
            viewModel.updatePlan(planDeferred.await() ?: run {
                val fetchedAt = SettingsStore.storage().decodeLong("zack_plan_fetched_at", 0L)
                // The default of 0 marks that no plan was ever stored, so updatePlan receives
                // null.
                if (fetchedAt <= 0L) {
                    null
                } else {
                    PlanInfo(
                        SettingsStore.storage().decodeLong("zack_plan_used", 0L),
                        SettingsStore.storage().decodeLong("zack_plan_total", 0L),
                        SettingsStore.storage().decodeLong("zack_plan_expire", 0L),
                        fetchedAt
                    )
                }
            })
            viewModel.announcementState.value = announcementDeferred.await()
            viewModel.updateState.value = updateDeferred.await()
        }
    }
    finally {
        // Runs on success, failure or cancellation; with no catch, any error still reaches the
        // caller.
        viewModel.loadingState.value = false
    }
}
