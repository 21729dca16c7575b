package unnamed

import android.app.Activity
import android.app.Service
import android.content.Context
import android.graphics.PixelFormat
import android.graphics.drawable.ColorDrawable
import android.os.Handler
import android.view.View
import android.webkit.WebSettings
import android.webkit.WebView
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.toArgb
import androidx.core.view.WindowInsetsControllerCompat
import com.belvetec.ang.ui.simple.SimpleActivity
import com.zack.vpn.R

/**
 * The app's branches of SuspendStateMachine, the drawer screens' actions. Each branch casts
 * first, second and third to the types it expects; the
 * branch is chosen by state.
 */
class DrawerActions(
    val first: Any?,
    val second: Any?,
    val third: Any?,
    val state: Byte
) : () -> Any? {

    override fun invoke(): Any? {
        return when (state.toInt()) {
            4 -> {
                val receiver = first as LanPageLoader
                val lanIp = second as String
                val context = third as Service
                val done = Unit
                // Any previous page is released first. An empty lanIp does only this release and
                // loads nothing.
                receiver.release()
                if (lanIp.isNotEmpty()) {
                    val url = "http://$lanIp/"
                    val webView = WebView(context.applicationContext)
                    // The WebView is stored on the receiver before configuration, so the release()
                    // in the catch runs with it already set.
                    receiver.webView = webView
                    try {
                        val settings = webView.settings
                        settings.javaScriptEnabled = true
                        settings.domStorageEnabled = true
                        settings.mediaPlaybackRequiresUserGesture = false
                        settings.cacheMode = WebSettings.LOAD_DEFAULT
                        webView.webViewClient = LocalPageClient(receiver, 0.toByte())
                        webView.loadUrl(url)
                        (receiver.handler as Handler).post(receiver.healthCheck as HealthCheckTask)
                    } catch (e: Exception) {
                        try {
                            // If cleanup also fails, that failure is attached as suppressed, and
                            // the original exception is the one rethrown.
                            receiver.release()
                        } catch (ex: Exception) {
                            e.addSuppressed(ex)
                        }
                        throw e
                    }
                }
                done
            }

            11 -> {
                val keyToolbar = first as () -> Any?
                val activity = second as SimpleActivity
                val entry = third as ShareEntry
                // The supplied action runs before the dialog is shown.
                keyToolbar.invoke()
                QrCodeHelper.showQrCodeDialog(activity, entry.text)
                Unit
            }

            12 -> {
                val action = first as () -> Any?
                val activity = second as SimpleActivity
                val text = third as String
                action.invoke()
                QrCodeHelper.showQrCodeDialog(activity, text)
                Unit
            }

            13 -> {
                val context = first as Context
                val deviceId = second as String
                val activity = third as SimpleActivity
                QrCodeHelper.copyToClipboard(context, deviceId)
                ToastHelper.show(activity, R.string.zack_device_id_copied)
                Unit
            }

            14 -> {
                val v = first as View
                val surfaceColor = second as ColorPalette
                val useDarkIcons = third as MutableStateRef<Any?>
                val context = v.context
                // Only a context that is itself an Activity is styled. A wrapped Activity context
                // falls through and nothing changes.
                val activity: Activity? = if (context is Activity) context else null
                if (activity != null) {
                    val window = activity.window
                    // The background is replaced only for non-floating windows whose format is not
                    // TRANSLUCENT.
                    if (!window.isFloating && window.attributes.format != PixelFormat.TRANSLUCENT) {
                        window.setBackgroundDrawable(ColorDrawable(Color(surfaceColor.surface.toULong()).toArgb()))
                    }
                    // Pick the bar styling implementation for the running API level.
                    val barStyle = WindowInsetsControllerCompat(window, window.decorView)
                    // The flag is inverted, so dark icons map to non-light bars. Status and
                    // navigation bars always get the same setting.
                    barStyle.isAppearanceLightStatusBars = !(useDarkIcons.value as Boolean)
                    barStyle.isAppearanceLightNavigationBars = !(useDarkIcons.value as Boolean)
                }
                Unit
            }
            else -> null
        }
    }
}
