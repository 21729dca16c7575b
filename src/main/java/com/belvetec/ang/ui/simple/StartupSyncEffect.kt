/*
 * Runs one-time startup work: it loads the device identity, stores its id and a fetched key in the
 * simple view model, and sets the update state only when an update is available.
 */
package com.belvetec.ang.ui.simple

import com.belvetec.ang.handler.DeviceIdentity
import com.belvetec.ang.handler.KeyFetcher
import com.belvetec.ang.handler.UpdateChecker
import unnamed.UpdateStatus

/**
 * keyRequested is set before any fetch, so a repeat call returns at once.
 */
internal suspend fun startupSyncEffect(activity: SimpleActivity) { if (activity.getSimpleViewModel().keyRequested.value) return; activity.getSimpleViewModel().keyRequested.value = true; activity.applicationContext; DeviceIdentity.load(); activity.getSimpleViewModel().deviceId.value = DeviceIdentity.deviceId(); activity.getSimpleViewModel().keyValue.value = KeyFetcher.fetchKey(); val updateResult = UpdateChecker.check("6.1.2"); if (updateResult is UpdateStatus.Available) activity.getSimpleViewModel().updateState.value = updateResult }
