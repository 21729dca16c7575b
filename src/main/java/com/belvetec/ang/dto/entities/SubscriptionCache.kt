package com.belvetec.ang.dto.entities

/** A subscription with its id. */
data class SubscriptionCache(val guid: String, val subscription: SubscriptionItem)
