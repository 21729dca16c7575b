/*
 * Forwards lifecycle resume and pause to a WebView and, on resume, may raise a pending counter.
 */
package unnamed;

import android.webkit.WebView;

import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleOwner;

public final class WebViewLifecycleObserver implements LifecycleEventListener {
    public final WebView webView;
    public final ValueState visibleFlow;
    public final ValueState loadingFlow;
    public final ValueState pausedFlow;
    public final IntState pendingCount;
    public final IntState pendingFlow;

    public WebViewLifecycleObserver(WebView webView, ValueState visibleFlow, ValueState loadingFlow, ValueState pausedFlow, IntState pendingCount, IntState pendingFlow) {
        this.webView = webView;
        this.visibleFlow = visibleFlow;
        this.loadingFlow = loadingFlow;
        this.pausedFlow = pausedFlow;
        this.pendingCount = pendingCount;
        this.pendingFlow = pendingFlow;
    }

    @Override
    public final void onStateChanged(LifecycleOwner source, Lifecycle.Event event) {
        // event ordinals: 2 is resume, 3 is pause
        int i = event.ordinal();
        WebView webView = this.webView;
        if (i == 2) {
            webView.onResume();
            // Raises pendingFlow by one only when visible, not loading, not paused and
            // pendingCount is below 3; for example, pendingCount 2 allows it, while 3 leaves it
            // unchanged. Other events are ignored.
            if ((Boolean) this.visibleFlow.getValue() && !(Boolean) this.loadingFlow.getValue() && !(Boolean) this.pausedFlow.getValue() && this.pendingCount.getIntValue() < 3) {
                IntState pending = this.pendingFlow;
                pending.setIntValue(pending.getIntValue() + 1);
            }
        } else if (i == 3) {
            webView.onPause();
        }
    }
}
