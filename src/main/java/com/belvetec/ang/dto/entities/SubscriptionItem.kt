package com.belvetec.ang.dto.entities

/** One subscription: its name, URL and update state. */
data class SubscriptionItem(
    var name: String = "",
    var url: String = "",
    var enabled: Boolean = true,
    var updatedAt: Long = 0L,
    /** Minutes between automatic updates. */
    var updateInterval: Long = 0L,
)
