/*
 * Loads and stores each listed group in turn, waiting 32 ms before each one and stopping once the
 * scope is cancelled.
 */
package com.belvetec.ang.ui.main

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.ensureActive

internal suspend fun CoroutineScope.loadGroupTabs(groups: List<String>, vm: MainViewModel, force: Boolean) {
    for (id in groups) {
        ensureActive()
        delay(32)
        val value = vm.loadGroup(id, force)
        vm.setGroup(id, value)
    }
}
