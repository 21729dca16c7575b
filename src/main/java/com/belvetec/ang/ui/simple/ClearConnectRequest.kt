/*
 * Resets only the activity's connecting flag, not the view model's.
 */
package com.belvetec.ang.ui.simple

internal fun clearConnectRequest(activity: SimpleActivity) {
    activity.isConnecting = false
}
