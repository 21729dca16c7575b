package com.belvetec.ang.dto.entities

/** A subscription with its id. */
data class SubscriptionCache(val guid: String, val subscription: SubscriptionItem) {
    // The accessors under the names the callers use.
    val id: String get() = guid
    fun a() = guid
    fun b() = subscription
}
