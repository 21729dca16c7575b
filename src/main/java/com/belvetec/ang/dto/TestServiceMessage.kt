package com.belvetec.ang.dto

import java.io.Serializable

/** A message to the test service: 7 starts a real-ping test of [serverGuids], 71 stops it. */
data class TestServiceMessage(
    val key: Int,
    val subscriptionId: String = "",
    val serverGuids: List<String> = emptyList(),
) : Serializable
