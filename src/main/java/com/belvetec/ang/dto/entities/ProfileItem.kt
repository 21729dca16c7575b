package com.belvetec.ang.dto.entities

import com.belvetec.ang.enums.EConfigType

/** One stored server profile. */
data class ProfileItem(
    val configType: EConfigType = EConfigType.CUSTOM,
    var subscriptionId: String = "",
    var remarks: String = "",
    var serverAddress: String? = null,
)
