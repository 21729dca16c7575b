package unnamed

import android.Manifest

/** The location permissions the home screen asks for once. */
object LocationPermissions {
    @JvmField
    val values = arrayOf(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION)
}
