/*
 * Starts a pending connection once the screen is visible and settings are closed, clearing the
 * request flag first so it fires only once.
 */
package com.belvetec.ang.ui.simple

import unnamed.MutableStateRef
import unnamed.SettingsState

internal suspend fun connectOnResumeEffect(activity: SimpleActivity, visible: Boolean, state: MutableStateRef<SettingsState>) { if (activity.getSimpleViewModel().connectRequested.value && visible && !state.value.isOpen) { activity.getSimpleViewModel().connectRequested.value = false; activity.connect() } }
