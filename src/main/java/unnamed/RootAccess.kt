package unnamed

import android.content.Context

/** Whether this device grants the app root: null until checked. */
object RootAccess {
    @JvmField
    var granted: Boolean? = null

    @JvmStatic
    fun check(context: Context): Boolean {
        val result = RootShell.execute(context, "check_root.sh", "id")
        return (result.exitCode == 0).also { granted = it }
    }
}
