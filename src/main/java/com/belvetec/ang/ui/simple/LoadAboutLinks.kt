package com.belvetec.ang.ui.simple

import com.belvetec.ang.handler.AboutFetcher
import unnamed.AppContext
import unnamed.MutableStateRef

internal suspend fun loadAboutLinks(linksTarget: MutableStateRef<Any?>) {
    val last = AppContext.prefs().decodeLong("zack_about_links_at", 0L)
    // Stored timestamps are in seconds, so milliseconds are divided by 1000; 21600 seconds is six
    // hours.
    val age = (System.currentTimeMillis() / 1000L) - last
    // Refetch when nothing is cached or the cache is older than six hours.
    if (last == 0L || age > 21600L) {
        val links = AboutFetcher.fetchLinks()
        linksTarget.value = links
    }
}
