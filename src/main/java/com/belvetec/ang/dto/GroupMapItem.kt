package com.belvetec.ang.dto

/** One group tab: a subscription id and its name. */
data class GroupMapItem(val id: String, val name: String)
