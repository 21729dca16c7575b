package com.belvetec.ang.dto

import com.belvetec.ang.dto.entities.ProfileItem

/** One server as the list shows it: its guid, profile and last test delay. */
data class ServersCache(val guid: String, val profile: ProfileItem, val testDelayMillis: Long = 0L)
