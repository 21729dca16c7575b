/*
 * Exports servers and reports the result. It picks the guid list, asks the repository to export
 * those servers, and shows either the exported count or a failure message through the view model.
 * Any exception other than cancellation is logged and shown as that same failure message, so the
 * caller never sees it.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package com.belvetec.ang.ui.main

import android.util.Log
import com.zack.vpn.R
import java.util.concurrent.CancellationException
import kotlin.coroutines.Continuation
import kotlin.coroutines.jvm.internal.SuspendLambda
import unnamed.AppContext
import unnamed.AppLogger

/**
 * Exports every server when no subscription or keyword filter is active,
 * otherwise only the servers currently listed.
 */
internal class ExportAllAsyncWork(
    val viewModel: MainViewModel,
    completion: Continuation<Any?>?,
) : SuspendLambda(2, completion), Function2<Any?, Any?, Any?> {

    /**
     * invokeSuspend makes no suspending calls, so the fresh copy runs to completion and Unit is
     * returned.
     */
    override fun invoke(scope: Any?, completion: Any?): Any? {
        (create(scope, completion as Continuation<*>) as ExportAllAsyncWork).invokeSuspend(Result.success(Unit))
        return Unit
    }

    override fun create(value: Any?, completion: Continuation<*>): Continuation<Unit> {
        return ExportAllAsyncWork(viewModel, completion as Continuation<Any?>)
    }

    override fun invokeSuspend(result: Result<Any?>): Any? {
        result.getOrThrow()
        try {
            // With both filters empty every stored guid is taken; otherwise only the cached list
            // is exported, e.g. 3 listed servers give 3 guids.
            val targetGuids = if (viewModel.uiState.value.subscriptionId.length == 0
                && viewModel.keywordFilter.length == 0
            ) {
                AppContext.allServerGuids()
            } else {
                viewModel.serversCache().map { it.guid }
            }
            val count = viewModel.repository.exportAllServers(targetGuids)
            // An export count of zero is reported as a failure.
            if (count > 0) {
                viewModel.showMessage(viewModel.repository.getString(R.string.title_export_config_count, count))
            } else {
                viewModel.showMessageRes(R.string.toast_failure)
            }
        } catch (ce: CancellationException) {
            throw ce
        } catch (e: Exception) {
            AppLogger.instance.log(Log.ERROR, "com.example.vpn", "Export failed", e)
            viewModel.showMessageRes(R.string.toast_failure)
        }
        return Unit
    }
}
