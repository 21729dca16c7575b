package com.belvetec.ang.dto

/** Counts of one subscription update run. */
data class SubscriptionUpdateResult(
    val configCount: Int = 0,
    val successCount: Int = 0,
    val failureCount: Int = 0,
    val skippedCount: Int = 0,
)
