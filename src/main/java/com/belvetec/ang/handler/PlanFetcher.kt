package com.belvetec.ang.handler

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import unnamed.PlanInfo

/** The account's plan and quota. */
object PlanFetcher {
    suspend fun fetch(): PlanInfo? = refreshPlanInfo()

    /** The same fetch, under the name the account dialog uses. */
    suspend fun fetchPlan(): PlanInfo? = fetch()

    /** Refreshes the plan in the background (a service starting). */
    fun refresh() {
        CoroutineScope(Dispatchers.IO).launch { refreshPlanInfo() }
    }
}
