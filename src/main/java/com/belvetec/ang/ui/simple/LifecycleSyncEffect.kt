/*
 * Syncs the key every 60 seconds while the scope is active, and reloads the main view model only
 * when the sync reports a change.
 */
package com.belvetec.ang.ui.simple

import com.belvetec.ang.handler.KeyFetcher
import com.belvetec.ang.handler.ZackKeySync
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.isActive

internal suspend fun lifecycleSyncEffect(scope: CoroutineScope, activity: SimpleActivity) { while (scope.isActive) { if (KeyFetcher.sync(activity) == ZackKeySync.Result.CHANGED) activity.getMainViewModel().reload(); delay(60000L) } }
