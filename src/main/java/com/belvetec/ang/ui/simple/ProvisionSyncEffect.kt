/*
 * When provisioning is Ready and sync is not skipped, reloads the main view model and refreshes
 * server updates if there is no stored id.
 */
package com.belvetec.ang.ui.simple

import com.belvetec.ang.handler.ServerUpdates
import com.belvetec.ang.handler.ZackProvisioner
import unnamed.AppContext
import unnamed.MutableStateRef

/**
 * A null or an empty stored id both lead to the refresh.
 */
internal suspend fun provisionSyncEffect(skipSync: Boolean, activity: SimpleActivity, state: MutableStateRef<ZackProvisioner.State>) { if (state.value == ZackProvisioner.State.Ready && !skipSync) { activity.getMainViewModel().reload(); if (AppContext.storedId().isNullOrEmpty()) ServerUpdates.refresh() } }
