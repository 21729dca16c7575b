/*
 * Updates subscriptions and reports the outcome. An empty url updates all of them; otherwise the
 * subscription stored under url is wrapped in a SubscriptionCache and updated alone. The result's
 * counts choose one of three messages, and when any configs were imported the servers are marked
 * changed and the list is refreshed. Exceptions other than cancellation are logged and shown as a
 * failure message.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package com.belvetec.ang.ui.main

import android.util.Log
import com.belvetec.ang.dto.SubscriptionUpdateResult
import com.belvetec.ang.dto.entities.SubscriptionCache
import com.belvetec.ang.dto.entities.SubscriptionItem
import com.zack.vpn.R
import java.util.concurrent.CancellationException
import kotlin.coroutines.Continuation
import kotlin.coroutines.jvm.internal.SuspendLambda
import unnamed.AppContext
import unnamed.AppLogger
import unnamed.ServerListActions
import unnamed.ToastHelper
import unnamed.LocaleHelper

/**
 * Updates all subscriptions when [url] is empty, otherwise only the matching one,
 * and reports the outcome.
 */
internal class ImportConfigViaSubWork(
    completion: Continuation<Any?>?,
    val viewModel: MainViewModel,
    val url: String,
) : SuspendLambda(2, completion), Function2<Any?, Any?, Any?> {

    /**
     * invokeSuspend makes no suspending calls, so the fresh copy runs to completion and Unit is
     * returned.
     */
    override fun invoke(scope: Any?, completion: Any?): Any? {
        (create(scope, completion as Continuation<*>) as ImportConfigViaSubWork).invokeSuspend(Result.success(Unit))
        return Unit
    }

    override fun create(value: Any?, completion: Continuation<*>): Continuation<Unit> {
        return ImportConfigViaSubWork(completion as Continuation<Any?>, viewModel, url)
    }

    override fun invokeSuspend(result: Result<Any?>): Any? {
        result.getOrThrow()
        try {
            val updateResult: SubscriptionUpdateResult
            if (url.length == 0) {
                updateResult = ServerListActions.updateAllSubscriptions()
            } else {
                // An unknown url ends the update silently, with no message and no refresh.
                val subItem: SubscriptionItem = AppContext.getSubscription(url) ?: return Unit
                val cache = SubscriptionCache(url, subItem)
                updateResult = ServerListActions.updateSubscription(cache)
            }
            // Zero processed subscriptions means there was nothing to update; this case shows a
            // toast on a localized context instead of calling showMessage.
            if (updateResult.successCount + updateResult.failureCount + updateResult.skippedCount == 0) {
                ToastHelper.show(
                    LocaleHelper.localizedContext(viewModel.appLazy.value),
                    R.string.title_update_subscription_no_subscription
                )
            } else if (updateResult.successCount > 0
                && updateResult.failureCount + updateResult.skippedCount == 0
            ) {
                viewModel.showMessage(
                    viewModel.formatImportCount(
                        updateResult.configCount,
                        updateResult.configCount
                    )
                )
            } else {
                viewModel.showMessage(
                    viewModel.repository.getString(
                        R.string.title_update_subscription_result,
                        updateResult.configCount,
                        updateResult.successCount,
                        updateResult.failureCount,
                        updateResult.skippedCount
                    )
                )
            }
            // The refresh depends only on configs being imported, not on which message was shown.
            if (updateResult.configCount > 0) {
                viewModel.setServersChanged(true)
                viewModel.refreshServers()
            }
        } catch (ce: CancellationException) {
            throw ce
        } catch (e: Exception) {
            AppLogger.instance.log(Log.ERROR, "com.example.vpn", "Subscription update failed", e)
            viewModel.showMessageRes(R.string.toast_failure)
        }
        return Unit
    }
}
