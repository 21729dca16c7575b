package com.belvetec.ang.handler

import unnamed.PlanInfo

/** The account's plan and quota. */
object PlanFetcher {
    suspend fun fetch(): PlanInfo? = refreshPlanInfo()

    /** The same fetch, under the name the account dialog uses. */
    suspend fun fetchPlan(): PlanInfo? = fetch()
}
