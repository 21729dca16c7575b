package unnamed

import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Build
import android.util.Log
import com.belvetec.ang.dto.ConfigResult
import com.belvetec.ang.ui.simple.SimpleActivity
import libv2ray.Libv2ray

/**
 * The app's branches of ActionRunner: kind 8
 * measures a config's delay with the core, kind 21 opens the app's files access settings.
 */
class AppActionRunner(@JvmField val target: Any?, @JvmField val kind: Byte) : () -> Any? {
	/**
	 * Selects kind 21 with context as the target.
	 */
	constructor(activity: SimpleActivity, context: Context): this(context, 21)

	override fun invoke(): Any? = when (kind) {
        8.toByte() -> {
			val config = (target as ConfigResult).content
			// An unset preference falls back to the built-in URL. Any Exception from the
			// measurement yields -1 instead of a delay.
			val testUrl = SettingsStorage.settings().decodeString("pref_delay_test_url") ?: "https://www.gstatic.com/generate_204"
			try {
				Libv2ray.measureOutboundDelay(config, testUrl)
			} catch (e: Exception) {
				Globals.logger.log(Log.ERROR, "com.example.vpn", "Failed to measure outbound delay", e)
				-1L
			}
		}
		21.toByte() -> {
			val context = (target as android.content.Context);
			// runCatching drops any failure of startActivity. API 30 and above open the
			// all-files-access page, older ones the app details page.
			runCatching {
				context.startActivity(
					if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R)
						Intent("android.settings.MANAGE_APP_ALL_FILES_ACCESS_PERMISSION", Uri.fromParts("package", context.packageName, null))
					else
						Intent("android.settings.APPLICATION_DETAILS_SETTINGS", Uri.fromParts("package", context.packageName, null))
				)
			}

			Unit;
		}
		else -> Unit
	}
}
