/*
 * A suspend lambda that, when run, ignores the coroutine scope it receives and calls the view
 * model's loadAppsJob with the application context captured at construction.
 */
package com.belvetec.ang.ui.perappproxy

import android.content.Context
import kotlin.coroutines.Continuation
import kotlinx.coroutines.CoroutineScope

/**
 * The task PerAppProxyViewModel.loadApps queues: loadAppsJob with the application context.
 */
internal class `PerAppProxyViewModel$loadApps$1`(
    completion: Continuation<*>?,
    private val appContext: Context,
    private val viewModel: PerAppProxyViewModel,
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) = viewModel.loadAppsJob(appContext)
}
