package com.belvetec.ang.dto.entities

/** One subscription: its name, URL and update state. */
data class SubscriptionItem(
    var name: String = "",
    var url: String = "",
    var enabled: Boolean = true,
    var updatedAt: Long = 0L,
    /** Remarks of the profile that every server of this subscription is chained behind. */
    var prevProfile: String? = null,
    /** Remarks of the profile that every server of this subscription is chained in front of. */
    var nextProfile: String? = null,
    /** Minutes between automatic updates. */
    var updateInterval: Long = 0L,
) {
    /** The compiled default-arguments form: every field at its default. */
    constructor(defaults: Int) : this()
}
