package com.belvetec.ang.ui.simple

import androidx.compose.material3.DrawerState
import com.belvetec.ang.handler.ZackProvisioner
import kotlin.coroutines.Continuation
import kotlinx.coroutines.CoroutineScope
import unnamed.FreeServerManager
import unnamed.MutableStateRef

/** Opens the drawer (the menu button). */
class `SimpleActivity$ScreenContent$13$1$1$1`(private val drawerState: DrawerState, completion: Continuation<*>?) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) = drawerState.open()
}

/** Closes the drawer before a menu entry runs. */
class `SimpleActivity$ScreenContent$13$2$1$1`(private val drawerState: DrawerState, completion: Continuation<*>?) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) = drawerState.close()
}

/** Closes the open drawer on back. */
class `SimpleActivity$ScreenContent$4$1$1`(private val drawerState: DrawerState, completion: Continuation<*>?) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) = drawerState.close()
}

/** Closes the drawer from inside it. */
class `SimpleActivity$ScreenContent$14$1$1$1$1$1`(private val drawerState: DrawerState, completion: Continuation<*>?) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) = drawerState.close()
}

/** The account entry: its flag shows the account dialog, and the plan is fetched for it. */
class `SimpleActivity$ScreenContent$13$2$1$2`(private val activity: SimpleActivity, private val requested: MutableStateRef<Boolean>, completion: Continuation<*>?) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) = activity.refreshPlan()
}

/** The first frame: provisions the free servers once. */
class `SimpleActivity$ScreenContent$2$1$1`(activity: SimpleActivity, started: MutableStateRef<Boolean>, completion: Continuation<*>?) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) = ZackProvisioner.provisionIfNeeded()
}

/** No free server is stored yet: provisions them, then shows what was imported. */
class `SimpleActivity$ScreenContent$14$3$2$1$2$1$1`(private val entries: MutableStateRef<List<Any>>, completion: Continuation<*>?) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        ZackProvisioner.provisionIfNeeded()
        @Suppress("UNCHECKED_CAST")
        entries.value = FreeServerManager.loadEntries() as List<Any>
    }
}
