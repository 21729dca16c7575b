package com.belvetec.ang.ui.simple

import android.content.Context
import com.belvetec.ang.handler.PlanFetcher
import unnamed.AppContext
import unnamed.MutableStateRef
import unnamed.PlanInfo

internal suspend fun refreshPlan(
    act: SimpleActivity,
    painterResourceLoader: Context,
    busyState: MutableStateRef<Boolean>
) {
    act.simpleViewModel.setPlan(
        PlanFetcher.fetch() ?: run {
            // Fall back to the cached plan when the fetch yields nothing.
            val fetchedAt = AppContext.prefs().decodeLong("zack_plan_fetched_at", 0L)
            // Zero means nothing was cached, which sign-out also writes; the plan then becomes
            // null.
            if (fetchedAt > 0L) {
                PlanInfo(
                    used = AppContext.prefs().decodeLong("zack_plan_used", 0L),
                    total = AppContext.prefs().decodeLong("zack_plan_total", 0L),
                    expire = AppContext.storage().decodeLong("zack_plan_expire", 0L),
                    fetchedAt = fetchedAt
                )
            } else {
                null
            }
        }
    )
    // Cleared only after setPlan, so busy stays true through the fetch and fallback.
    busyState.value = false
}
