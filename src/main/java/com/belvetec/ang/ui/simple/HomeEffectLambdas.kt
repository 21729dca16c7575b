package com.belvetec.ang.ui.simple

import com.belvetec.ang.handler.ZackProvisioner
import kotlin.coroutines.Continuation
import kotlinx.coroutines.CoroutineScope
import unnamed.MutableStateRef
import unnamed.SettingsState

/** The refresh control and the setup-failed panel (RefreshEverythingAction). */
class `SimpleActivity$refreshEverything$1`(private val activity: SimpleActivity, completion: Continuation<*>?) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) = activity.refreshEverything()
}

/** The free-server list's load (AccountDialogAction kind 0). */
class `SimpleActivity$ScreenContent$22$1$1`(private val activity: SimpleActivity, private val entries: MutableStateRef<List<Any>>, private val loading: MutableStateRef<Boolean>, completion: Continuation<*>?) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) = serverListLoadEffect(activity, entries, loading)
}

/** Once: device id, free key file and update check. */
class `SimpleActivity$HomeEffects$1`(private val activity: SimpleActivity, completion: Continuation<*>?) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) = startupSyncEffect(activity)
}

/** The key sync every minute while the screen lives. */
class `SimpleActivity$HomeEffects$2`(private val activity: SimpleActivity, completion: Continuation<*>?) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) = lifecycleSyncEffect(scope, activity)
}

/** On each provisioning state; a running refresh-everything reloads by itself. */
class `SimpleActivity$HomeEffects$3`(private val refreshing: Boolean, private val activity: SimpleActivity, private val state: MutableStateRef<ZackProvisioner.State>, completion: Continuation<*>?) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) = provisionSyncEffect(refreshing, activity, state)
}

/** A failed start ends the connecting state. */
class `SimpleActivity$HomeEffects$4`(private val activity: SimpleActivity, completion: Continuation<*>?) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) = clearConnectRequest(activity)
}

/** The 20 s connect timeout, on each change of running or connecting. */
class `SimpleActivity$HomeEffects$5`(private val activity: SimpleActivity, private val state: MutableStateRef<*>, completion: Continuation<*>?) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) = watchConnectTimeout(activity, state)
}

/** A requested connection, once the screen is visible. */
class `SimpleActivity$HomeEffects$6`(private val activity: SimpleActivity, private val visible: Boolean, private val state: MutableStateRef<SettingsState>, completion: Continuation<*>?) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) = connectOnResumeEffect(activity, visible, state)
}

/** The session clock while running; cleared once it stops. */
class `SimpleActivity$HomeEffects$7`(private val running: Boolean, private val clock: MutableStateRef<Long?>, completion: Continuation<*>?) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) = if (running) sessionClockEffect(running, clock) else sessionClockResetEffect(running, clock)
}

/** The app's traffic per second while running. */
class `SimpleActivity$HomeEffects$8`(private val running: Boolean, private val tx: MutableStateRef<Long?>, private val rx: MutableStateRef<Long?>, completion: Continuation<*>?) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) = trafficSpeedEffect(running, tx, rx)
}

/** Asks once for location. */
class `SimpleActivity$HomeEffects$9`(private val activity: SimpleActivity, completion: Continuation<*>?) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) = locationPermissionEffect(activity)
}

/** The about links and the promo index, when their copies are old. */
class `SimpleActivity$HomeEffects$10`(private val links: MutableStateRef<Any?>, private val promo: MutableStateRef<Any?>, completion: Continuation<*>?) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        loadAboutLinks(links)
        loadPromo(promo)
    }
}

/** The premium re-check, at start and after each account change. */
class `SimpleActivity$HomeEffects$11`(private val activity: SimpleActivity, completion: Continuation<*>?) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) = RefreshPremium(activity).refresh()
}

/** The connection state's name in the connect-on-resume line: a session is open while it runs. */
internal val SettingsState.isOpen: Boolean get() = running
