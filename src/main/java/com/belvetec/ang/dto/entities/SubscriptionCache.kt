package com.belvetec.ang.dto.entities

/** A subscription with its id. */
data class SubscriptionCache(val guid: String, val subscription: SubscriptionItem) {
    // The id under the name the callers use.
    val id: String get() = guid
}
