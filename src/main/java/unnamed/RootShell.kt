package unnamed

import android.content.Context
import android.util.Log

/** Runs a shell script as root: the device's `su`, found on PATH, reads it on its stdin. */
object RootShell {
    data class Result(val exitCode: Int, val output: String)

    @JvmStatic
    fun execute(context: Context, name: String, script: String): Result {
        return try {
            val process = ProcessBuilder("su").redirectErrorStream(true).start()
            process.outputStream.bufferedWriter().use { it.write(script); it.write("\nexit\n") }
            val output = process.inputStream.bufferedReader().use { it.readText() }
            Result(process.waitFor(), output)
        } catch (e: Exception) {
            AppLogger.log(Log.ERROR, "com.zack.vpn", "RootShell: $name failed to run", e)
            Result(-1, e.message.orEmpty())
        }
    }
}
