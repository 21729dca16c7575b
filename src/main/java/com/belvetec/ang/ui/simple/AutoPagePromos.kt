package com.belvetec.ang.ui.simple

import kotlinx.coroutines.delay
import unnamed.MutableStateRef
import unnamed.PageIndexState
import unnamed.PromoState

/**
 * Advances the page index forever, waiting the promo's interval between steps.
 */
internal suspend fun autoPagePromos(count: Int, pager: PageIndexState, promo: MutableStateRef<Any?>) {
    pager.currentPage = 0
    while (true) {
        // Reread on every step, so a changed interval applies from the next wait.
        val interval = (promo.value as PromoState).intervalMillis
        delay(interval)
        // Wraps after the last page, e.g. count 3 gives 0, 1, 2, 0.
        pager.currentPage = (pager.currentPage + 1) % count
    }
}
