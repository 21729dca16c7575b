package com.belvetec.ang.dto.entities

/** Per-server test result. */
data class ServerAffiliationInfo(var testDelayMillis: Long = 0L)
