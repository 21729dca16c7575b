/*
 * Asks for location permissions when no stored flag says they were asked before and none of them
 * is already granted.
 */
package com.belvetec.ang.ui.simple

import android.content.pm.PackageManager
import androidx.core.content.ContextCompat
import unnamed.AppContext
import unnamed.LocationPermissions

/**
 * The flag is saved before the launch, so a declined or dismissed prompt is not shown again.
 */
internal suspend fun locationPermissionEffect(activity: SimpleActivity) { val permissions = LocationPermissions.values; if (!AppContext.prefs().decodeBool("zack_location_asked", false) && permissions.none { ContextCompat.checkSelfPermission(activity.applicationContext, it) == PackageManager.PERMISSION_GRANTED }) { AppContext.prefs().encode("zack_location_asked", true); activity.notificationPermissionLauncher.launch(permissions) } }
