package com.belvetec.ang.dto.entities

import com.belvetec.ang.enums.EConfigType

/** One stored server profile. */
data class ProfileItem(
    var configType: EConfigType = EConfigType.CUSTOM,
    var subscriptionId: String = "",
    var remarks: String = "",
    var serverAddress: String? = null,
    var serverPort: String? = null,
    /** The user id or password the server asks for. */
    var password: String? = null,
    /** Proxy chain: the guids of the chained profiles, separated by ','. */
    var childProfiles: String? = null,
    /** Policy group: members must be of this subscription (null or blank: any). */
    var groupFilter: String? = null,
    /** Policy group: members' remarks must match this regex (or contain it). */
    var nameFilter: String? = null,
    /** Policy group: the balancer strategy type (see unnamed.StrategyType). */
    var strategyType: String? = null,
    var strategyEnabled: Boolean? = null,
    /** Policy group: its members are offered to the core as their own outbounds too. */
    var isSelectable: Boolean = false,
) {
    val displayName: String get() = remarks

    companion object {
        /** The compiled copy with new remarks (its mask leaves every other field as it is). */
        @JvmStatic
        fun copyWithRemarks(item: ProfileItem, remarks: String, mask: Int): ProfileItem = item.copy(remarks = remarks)
    }
}
