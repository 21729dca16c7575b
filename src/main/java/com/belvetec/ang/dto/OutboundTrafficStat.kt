package com.belvetec.ang.dto

/** One entry of the core's outbound traffic counters. */
data class OutboundTrafficStat(val tag: String, val direction: String, val bytes: Long)
