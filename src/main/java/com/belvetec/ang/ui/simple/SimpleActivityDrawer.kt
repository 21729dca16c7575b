package com.belvetec.ang.ui.simple

import androidx.compose.material3.DrawerState
import kotlin.coroutines.Continuation
import kotlinx.coroutines.CoroutineScope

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
