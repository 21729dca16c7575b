/*
 * Loads the URL once, at the first layout where the web view has a positive size; the shared flag
 * blocks any later loads.
 */
package unnamed

import android.view.View
import android.webkit.WebView
import kotlin.jvm.internal.Ref

class WebViewLayoutListener(@JvmField val changed : Ref.BooleanRef, @JvmField val webView : WebView, @JvmField val url : String) : View.OnLayoutChangeListener {
	override fun onLayoutChange(
		view: View,
		left: Int,
		top: Int,
		right: Int,
		bottom: Int,
		oldLeft: Int,
		oldTop: Int,
		oldRight: Int,
		oldBottom: Int
	) {
		// The listener removes itself even when it returns early, so a zero-size first layout
		// means this listener never loads the URL.
		view.removeOnLayoutChangeListener(this)

		if (changed.element || webView.width <= 0 || webView.height <= 0) return;

		changed.element = true;
		webView.loadUrl(url)
	}
}
