@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package com.belvetec.ang.ui.main

import android.app.Application
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.viewModelScope
import com.belvetec.ang.AngApplication
import com.belvetec.ang.dto.GroupMapItem
import com.belvetec.ang.dto.ServersCache
import com.belvetec.ang.dto.TestServiceMessage
import com.belvetec.ang.ui.compose.ToastType
import com.zack.vpn.R
import java.util.UUID
import kotlin.coroutines.Continuation
import kotlin.coroutines.intrinsics.COROUTINE_SUSPENDED
import kotlin.coroutines.intrinsics.startCoroutineUninterceptedOrReturn
import kotlin.coroutines.intrinsics.suspendCoroutineUninterceptedOrReturn
import kotlin.coroutines.jvm.internal.ContinuationImpl
import kotlin.math.abs
import kotlinx.coroutines.CompletableDeferred
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.ensureActive
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch
import kotlinx.coroutines.sync.Mutex
import unnamed.AppContext
import unnamed.LocaleHelper
import unnamed.PingTest
import unnamed.ScopeRef
import unnamed.ServerListActions
import unnamed.ServerTestEvent
import unnamed.SettingsState
import unnamed.TestServiceController
import unnamed.ToastHelper

/**
 * The main screen's model: the connection state the services report, the group tabs with their
 * server lists, subscription update, export, real-ping test, sort and clean-up.
 */
class MainViewModel(
    application: Application,
    @JvmField val testServiceController: TestServiceController,
) : AndroidViewModel(application) {

    @JvmField val appLazy: Lazy<AngApplication> = lazy { getApplication<AngApplication>() }

    /** The one state the screens observe. */
    @JvmField val uiState = MutableStateFlow(SettingsState(selectedServer = AppContext.getSelectedServer()))

    /** The request and the real-ping test in flight. */
    @JvmField val pending = ScopeRef()

    /** Ping results (guid to delay) not yet applied to the lists. */
    @JvmField val pendingTestResults = LinkedHashMap<String, Long>()
    @JvmField val pingResults = pendingTestResults
    val pendingResultsMutex = Mutex()
    @JvmField var testJob: Job? = null
    var reloadJob: Job? = null

    val dispatcher: CoroutineDispatcher = Dispatchers.IO
    var keywordFilter = ""

    /** Server list of each group id, as loaded; guarded by [mutex]. */
    val serversCache = HashMap<String, List<ServersCache>>()
    val mutex = Mutex()

    /** The list each group tab shows. */
    val groupViewModels = HashMap<String, MutableStateFlow<List<ServersCache>>>()
    val groupTabsReady = CompletableDeferred<Unit>()
    var groupTabsJob: Job? = null
    private var serversChanged = false

    // Other names the callers use for the members above.
    val repository get() = testServiceController
    val controller get() = testServiceController
    val stateFlow get() = uiState
    val inFlightTest get() = pending
    val backgroundDispatcher get() = dispatcher
    val groupLoadDispatcher get() = dispatcher
    val loadDispatcher get() = dispatcher
    val groupsMap get() = serversCache
    val savedServers get() = serversCache
    val sortedServers get() = serversCache
    val serversCacheLock get() = mutex

    /** The first load of the group tabs; the background start waits for it. */
    val startupJob: Job

    init {
        @Suppress("UNCHECKED_CAST")
        viewModelScope.launch(block = CollectServiceEvents(this, null) as suspend CoroutineScope.() -> Unit)
        startupJob = viewModelScope.launch(dispatcher) { setupGroupTab(false) }
        @Suppress("UNCHECKED_CAST")
        viewModelScope.launch(block = InitializeBackground(this, null) as suspend CoroutineScope.() -> Unit)
    }

    fun showMessage(resId: Int) {
        showMessage(testServiceController.getString(resId))
    }

    fun showMessageRes(resId: Int) = showMessage(resId)

    fun showToast(resId: Int) = showMessage(resId)

    fun showMessage(text: String) {
        ToastHelper.show(LocaleHelper.localizedContext(appLazy.value), text, ToastType.NORMAL)
    }

    fun formatImportCount(count: Int, total: Int): String =
        testServiceController.getString(R.string.title_import_config_count, count, total)

    fun setServersChanged(changed: Boolean) {
        serversChanged = changed
    }

    /**
     * Reads the selected server again, recomputes the busy flag and reloads the group tabs (from
     * the store when the servers changed).
     */
    fun reload() {
        uiState.update {
            it.copy(
                selectedServer = AppContext.getSelectedServer(),
                busy = pending.requestId != null || pending.activeTest != null,
            )
        }
        val force = serversChanged
        serversChanged = false
        reloadJob?.cancel()
        reloadJob = viewModelScope.launch(dispatcher) { setupGroupTab(force) }
    }

    fun refresh() = reload()

    fun refreshServers() = reload()

    /** The core service's running state; a change the user asked for also reloads. */
    fun setRunning(running: Boolean, notify: Boolean) {
        uiState.update { it.copy(running = running) }
        if (notify) reload()
    }

    /** The list the selected group shows. */
    fun serversCache(): List<ServersCache> = serversCache[uiState.value.subscriptionId].orEmpty()

    /** Starts a real-ping test of the servers the selected group shows. */
    fun testAllRealPing() {
        val subscriptionId = uiState.value.subscriptionId
        val guids = ArrayList(serversCache[subscriptionId].orEmpty().map { it.guid })
        val test = PingTest(UUID.randomUUID().toString())
        pending.activeTest = test
        pendingTestResults.clear()
        uiState.update { it.copy(busy = true, status = null) }
        viewModelScope.launch {
            testAllRealPingJob(TestServiceMessage(7, subscriptionId, guids), test, guids, subscriptionId)
        }
    }

    /** Updates the subscription [subscriptionId], or every one for "". */
    fun importConfigViaSub(subscriptionId: String): Job {
        @Suppress("UNCHECKED_CAST")
        return viewModelScope.launch(block = ImportConfigViaSub(null, this, subscriptionId) as suspend CoroutineScope.() -> Unit)
    }

    /** Copies the share links of the listed servers to the clipboard. */
    fun exportAllServer(): Job {
        @Suppress("UNCHECKED_CAST")
        return viewModelScope.launch(block = ExportAllAsync(this, null) as suspend CoroutineScope.() -> Unit)
    }

    fun sortByTestResults(): Job = viewModelScope.launch { sortByTestResultsAsync() }

    fun removeInvalidServer(): Job = viewModelScope.launch { removeInvalidServerAsync() }

    fun clearTestingState() {
        uiState.update { it.copy(busy = pending.requestId != null, status = null) }
    }

    /** Applies the buffered ping results a little later, so a burst of results is applied once. */
    fun queueTestResult(test: PingTest): suspend CoroutineScope.() -> Unit = {
        delay(300)
        suspendCoroutineUninterceptedOrReturn<Any?> { flushPendingTestResults(test, it) }
    }

    /**
     * Moves the buffered ping results into the group lists while [event] is still the test in
     * flight (any test for null). Written in the continuation-passing form of its callers; its
     * state lives in [FlushPendingTestResults].
     */
    fun flushPendingTestResults(event: ServerTestEvent?, continuation: Continuation<Any?>): Any? {
        val frame = if (continuation is FlushPendingTestResults && continuation.label and Int.MIN_VALUE != 0) {
            continuation.label -= Int.MIN_VALUE
            continuation
        } else {
            FlushPendingTestResults(this, continuation as ContinuationImpl)
        }
        if (frame.label == 0) {
            frame.event = event
            frame.mutex = pendingResultsMutex
            frame.label = 1
            val lock = pendingResultsMutex
            val outcome = suspend { lock.lock(null) }.startCoroutineUninterceptedOrReturn(frame)
            if (outcome === COROUTINE_SUSPENDED) return outcome
        }
        val lock = frame.mutex!!
        val test = frame.event
        try {
            if (test != null && pending.activeTest?.id != test.guid) return Unit
            val results = HashMap(pendingTestResults)
            pendingTestResults.clear()
            for ((id, list) in serversCache.entries.toList()) {
                val updated = list.map { cache -> results[cache.guid]?.let { cache.copy(testDelayMillis = it) } ?: cache }
                serversCache[id] = updated
                setGroup(id, updated)
            }
        } finally {
            lock.unlock()
        }
        return Unit
    }

    /**
     * The servers of group [id] ("" for all), from [serversCache] unless [force], else read from
     * the store and filtered by [keywordFilter]. Continuation-passing form; its state lives in
     * [LoadGroup].
     */
    fun loadGroup(id: String?, force: Boolean, continuation: Continuation<Any?>): Any? {
        val frame = if (continuation is LoadGroup && continuation.label and Int.MIN_VALUE != 0) {
            continuation.label -= Int.MIN_VALUE
            continuation
        } else {
            LoadGroup(this, continuation as ContinuationImpl)
        }
        if (frame.label == 0) {
            frame.key = id
            frame.loaded = force
            frame.group = mutex
            frame.label = 1
            val lock = mutex
            val outcome = suspend { lock.lock(null) }.startCoroutineUninterceptedOrReturn(frame)
            if (outcome === COROUTINE_SUSPENDED) return outcome
        }
        val key = frame.key!!
        val lock = frame.group!!
        try {
            if (!frame.loaded) serversCache[key]?.let { return it }
            val guids = if (key.isEmpty()) AppContext.getServerGuids() else AppContext.decodeServerList(AppContext.serverListKey(key))
            val list = guids.mapNotNull { guid ->
                val profile = AppContext.getProfile(guid) ?: return@mapNotNull null
                if (keywordFilter.isNotEmpty() && !profile.remarks.contains(keywordFilter, ignoreCase = true)) return@mapNotNull null
                ServersCache(guid, profile, AppContext.decodeServerAffiliationInfo(guid)?.testDelayMillis ?: 0L)
            }
            serversCache[key] = list
            frame.result2 = list
            return list
        } finally {
            lock.unlock()
        }
    }

    fun setGroup(id: String, servers: List<ServersCache>) {
        groupViewModels.getOrPut(id) { MutableStateFlow(servers) }.value = servers
    }

    fun removeSavedGroup(id: String) {
        serversCache.remove(id)
    }

    /** The group to select: the selected one while it exists, else the first ("" for none). */
    fun groupListNames(groups: List<GroupMapItem>): String {
        val current = uiState.value.subscriptionId
        return if (groups.any { it.id == current }) current else groups.firstOrNull()?.id ?: ""
    }

    suspend fun awaitReady() {
        groupTabsReady.await()
    }

    /** Stores the selected group's servers in test-result order and shows them again. */
    suspend fun finishSort(forceConnect: Boolean) {
        ServerListActions.sortByTestResults(uiState.value.subscriptionId)
        setupGroupTab(forceConnect)
    }

    companion object {
        /** The group ids nearest to [index] first, without the group at [index]. */
        fun orderFromIndex(index: Int, groups: List<GroupMapItem>): List<String> =
            groups.indices.filter { it != index }.sortedBy { abs(it - index) }.map { groups[it].id }
    }
}

/** Loads every group in [groupIds] from the store again. */
internal class `MainViewModel$reloadAllGroups$1`(
    private val viewModel: MainViewModel,
    private val groupIds: List<String>,
    completion: Continuation<*>?,
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        for (id in groupIds) {
            scope.ensureActive()
            viewModel.setGroup(id, viewModel.loadGroup(id, true))
        }
    }
}

/** Suspending form of [MainViewModel.loadGroup]. */
@Suppress("UNCHECKED_CAST")
internal suspend fun MainViewModel.loadGroup(id: String, force: Boolean): List<ServersCache> =
    suspendCoroutineUninterceptedOrReturn { loadGroup(id, force, it) } as List<ServersCache>

/** Removes the failed servers of the selected group, tells how many, and reloads. */
internal fun removeInvalidServerBlock(viewModel: MainViewModel) {
    val count = ServerListActions.removeInvalid(viewModel.uiState.value.subscriptionId)
    viewModel.showMessage(viewModel.testServiceController.getString(R.string.title_del_config_count, count))
    viewModel.setServersChanged(true)
    viewModel.reload()
}
