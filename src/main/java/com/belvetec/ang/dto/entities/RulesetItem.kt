package com.belvetec.ang.dto.entities

/** One routing rule set: its domains and the outbound they go to. */
data class RulesetItem(
    val outboundTag: String? = null,
    val domains: List<String>? = null,
    @get:JvmName("isEnabled")
    val enabled: Boolean = true,
) {
    val entries: List<String>? get() = domains
}
