/*
 * Rebuilds the group tabs from the controller's config list. It trims the per-group caches to the
 * ids still present, publishes the groups and the selection to stateFlow, and loads the selected
 * group inline. It then launches a job that loads groups in the order returned by orderFromIndex.
 * The finally block completes groupTabsReady on every path: after the selected group is set, on an
 * empty list, and on failure.
 */
package com.belvetec.ang.ui.main

import android.util.Log
import androidx.lifecycle.viewModelScope
import com.belvetec.ang.dto.GroupMapItem
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch
import kotlinx.coroutines.sync.withLock
import unnamed.AppLogger
import unnamed.SettingsStore

internal suspend fun MainViewModel.setupGroupTab(force: Boolean) {
    try {
        if (force) mutex.withLock { groupsMap.clear() }

        val groups = controller.buildConfigList()
            .map { GroupMapItem(it.id, it.subscription.name) }

        // Drop cached entries for groups that no longer exist.
        val liveGroupIds = HashSet(groups.map { it.id })
        savedServers.keys.retainAll { it in liveGroupIds }
        groupViewModels.keys.retainAll { it in liveGroupIds }
        sortedServers.keys.retainAll { it in liveGroupIds }

        val selectedTitle = groupListNames(groups)
        stateFlow.update { s ->
            s.copy(
                groups = groups,
                selected = selectedTitle,
                forced = SettingsStore.readFlag(),
            )
        }
        groups.forEach { g -> removeSavedGroup(g.id) }

        // With no groups, the cached groupsMap is cleared and the function returns early, and the
        // finally block still completes groupTabsReady.
        if (groups.isEmpty()) {
            mutex.withLock { groupsMap.clear() }
            return
        }

        setGroup(selectedTitle, loadGroup(selectedTitle, force))
        if (!groupTabsReady.isCompleted) groupTabsReady.complete(Unit)

        // Position of the selected group, or the first group when it is missing.
        val selectedIndex = groups.indexOfFirst { it.id == selectedTitle }
            .takeIf { it >= 0 } ?: 0
        val visibleFirst = MainViewModel.orderFromIndex(selectedIndex, groups)

        // The job runs in viewModelScope on groupLoadDispatcher, so the loading outlives this
        // call, and its handle is kept in groupTabsJob.
        groupTabsJob = viewModelScope.launch(groupLoadDispatcher) {
            loadGroupTabs(visibleFirst, this@setupGroupTab, force)
        }
    } catch (e: CancellationException) {
        // Cancellation is rethrown so it propagates instead of being logged as a setup failure.
        throw e
    } catch (e: Exception) {
        AppLogger.log(Log.ERROR, "org.example.app", "Failed to set up group tabs", e)
    } finally {
        if (!groupTabsReady.isCompleted) groupTabsReady.complete(Unit)
    }
}
