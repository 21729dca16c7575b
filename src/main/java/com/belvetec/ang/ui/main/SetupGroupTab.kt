package com.belvetec.ang.ui.main

import androidx.lifecycle.viewModelScope
import com.belvetec.ang.dto.GroupMapItem
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch
import kotlinx.coroutines.sync.withLock
import unnamed.AppLogger
import unnamed.SettingsStore
import unnamed.AppContext

internal suspend fun MainViewModel.setupGroupTab(force: Boolean) {
    try {
        // A forced refresh discards every cached group before the list is rebuilt.
        if (force) mutex.withLock { serversCache.clear() }

        val groups = testServiceController.buildConfigList()
            .map { GroupMapItem(it.guid, it.subscription.name) }

        // Drop cached entries for groups that no longer exist.
        val liveGroupIds = HashSet(groups.map { it.id })
        serversCache.keys.retainAll { it in liveGroupIds }
        groupViewModels.keys.retainAll { it in liveGroupIds }

        val selectedTitle = groupListNames(groups)
        uiState.update { s ->
            s.copy(
                groups = groups,
                subscriptionId = selectedTitle,
                forced = AppContext.storage().decodeBool("pref_group_all_display", false),
            )
        }
        groups.forEach { g -> removeSavedGroup(g.id) }

        if (groups.isEmpty()) {
            // With no groups, cached data is cleared and no tab loading starts.
            mutex.withLock { serversCache.clear() }
            return
        }

        setGroup(selectedTitle, loadGroup(selectedTitle, force))
        if (!groupTabsReady.isCompleted) groupTabsReady.complete(Unit)

        // Position of the selected group, or the first group when it is missing.
        val selectedIndex = groups.indexOfFirst { it.id == selectedTitle }
            .takeIf { it >= 0 } ?: 0
        val visibleFirst = MainViewModel.orderFromIndex(selectedIndex, groups)

        // The remaining tabs load in a separate job, so the selected group appears first.
        groupTabsJob = viewModelScope.launch(dispatcher) {
            loadGroupTabs(visibleFirst, this@setupGroupTab, force)
        }
    } catch (e: CancellationException) {
        // Rethrown so cancellation propagates instead of being logged as a failure.
        throw e
    } catch (e: Exception) {
        AppLogger.log(6, "org.example.app", "Failed to set up group tabs", e)
    } finally {
        // Completes the ready signal even after an error, so waiters never hang.
        if (!groupTabsReady.isCompleted) groupTabsReady.complete(Unit)
    }
}
