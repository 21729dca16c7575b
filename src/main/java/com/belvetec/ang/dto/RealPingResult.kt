package com.belvetec.ang.dto

import java.io.Serializable

/** One server's measured delay in milliseconds (-1 when it failed). */
data class RealPingResult(val delay: Long, val serverId: String) : Serializable
