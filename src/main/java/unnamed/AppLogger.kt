package unnamed

import android.content.Context
import android.util.Log
import java.io.Serializable

/** The app's logger: one line to the Android log, with the stack trace when a throwable comes. */
object AppLogger {
    @JvmField val logger = this
    @JvmField val instance = this

    @JvmStatic
    fun log(level: Int, tag: String, msg: String, t: Throwable? = null) {
        Log.println(level, tag, if (t == null) msg else msg + '\n' + Log.getStackTraceString(t))
    }

    @JvmStatic
    fun sendMessage(context: Context, action: String, key: Int, content: Serializable?, requestId: String?) =
        Broadcasts.sendMessage(context, action, key, content, requestId)

    /** A message to the screens (the activity action). */
    @JvmStatic
    fun sendToActivity(context: Context, key: Int, content: Serializable?, requestId: String?) =
        Broadcasts.sendMessage(context, "com.example.vpn.action.activity", key, content, requestId)
}
