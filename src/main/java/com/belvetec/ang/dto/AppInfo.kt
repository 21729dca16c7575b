package com.belvetec.ang.dto

/** One installed app in the per-app proxy list. */
data class AppInfo(
    val appName: String,
    val packageName: String,
) {
    val name: String get() = appName
}
