package com.belvetec.ang.dto

import java.io.Serializable

/** A message to SubscriptionUpdateService: type 8 updates the subscription [subId] in the foreground, 81 stops. */
data class SubscriptionUpdateMessage(val type: Int, val subId: String) : Serializable
