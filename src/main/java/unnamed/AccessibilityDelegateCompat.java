/*
 * Wraps a platform View.AccessibilityDelegate and forwards event initialization, node-info
 * initialization, action handling and node-provider lookup to it. Each instance creates one
 * DelegateBridge over itself at construction. performAction adds a fallback for clickable-span
 * actions: when the wrapped delegate reports the action as unhandled, it looks up a weakly held
 * ClickableSpan stored in the host view's tags. It clicks that span only if the span still appears
 * in the view's current text.
 */
package unnamed;

import android.os.Bundle;
import android.text.Spanned;
import android.text.style.ClickableSpan;
import android.util.SparseArray;
import android.view.View;
import android.view.accessibility.AccessibilityEvent;
import android.view.accessibility.AccessibilityNodeInfo;
import android.view.accessibility.AccessibilityNodeProvider;

import com.zack.vpn.R;

import java.lang.ref.Reference;
import java.lang.ref.WeakReference;
import java.util.Collections;
import java.util.List;

public class AccessibilityDelegateCompat {

    /**
     * Shared stock platform delegate, used by the no-argument constructor so that instance gets
     * the platform's default accessibility behavior.
     */
    public static final View.AccessibilityDelegate DEFAULT_DELEGATE = new View.AccessibilityDelegate();

    public final View.AccessibilityDelegate delegate;

    /**
     * Created once per instance in the constructor, given this object, and never reassigned.
     */
    public final DelegateBridge bridge;

    public AccessibilityDelegateCompat(final View.AccessibilityDelegate delegate)
    {
        this.delegate = delegate;
        this.bridge = new DelegateBridge(this);
    }

    public AccessibilityDelegateCompat()
    {
        this(DEFAULT_DELEGATE);
    }

    public void dispatchInitializeEvent(final View host, final AccessibilityEvent event) {
        this.delegate.onInitializeAccessibilityEvent(host, event);
    }

    public void initializeNodeInfo(final View host, final NodeInfoWrapper info) {
        // Unwraps the compat wrapper to its platform node info before delegating.
        this.delegate.onInitializeAccessibilityNodeInfo(host, info.info);
    }

    public boolean performAction(final View host, final int action, final Bundle args) {
        List actions = (List) host.getTag(R.id.tag_accessibility_actions);
        if (actions == null) {
            actions = Collections.EMPTY_LIST;
        }

        // Scans the registered actions for the requested id; the position is not used
        for (int index = 0; index < actions.size()
                && ((AccessibilityNodeInfo.AccessibilityAction) ((ActionWrapper) actions.get(index)).action).getId() != action; index++) {}

        // The wrapped delegate is asked first. The span fallback below runs only when it returns
        // false, the action id is the clickable-span id and arguments are present.
        boolean performed = this.delegate.performAccessibilityAction(host, action, args);
        if (!performed && action == R.id.accessibility_action_clickable_span && args != null) {
            // A missing id defaults to -1, so the lookup below finds nothing unless a span was
            // stored under that key.
            int spanId = args.getInt("ACCESSIBILITY_CLICKABLE_SPAN_ID", -1);
            SparseArray spanRefs = (SparseArray) host.getTag(R.id.tag_accessibility_clickable_spans);
            if (spanRefs != null) {
                // Spans are held through weak references, so a span collected since it was stored
                // yields null and the action fails.
                Reference reference = (WeakReference) spanRefs.get(spanId);
                if (reference != null) {
                    ClickableSpan span = (ClickableSpan) reference.get();
                    if (span != null) {
                        // Only click the span if it is still part of the view's text
                        CharSequence text = host.createAccessibilityNodeInfo().getText();
                        ClickableSpan[] spans;
                        if (text instanceof Spanned) {
                            spans = ((Spanned) text).getSpans(0, text.length(), ClickableSpan.class);
                        } else {
                            spans = null;
                        }
                        for (int spanIndex = 0; spans != null && spanIndex < spans.length; spanIndex++) {
                            if (span.equals(spans[spanIndex])) {
                                span.onClick(host);
                                return true;
                            }
                        }
                    }
                }
            }
            // Every failed step in the span branch ends here as unhandled.
            return false;
        }
        return performed;
    }

    public ProviderHolder getAccessibilityNodeProvider(final View host) {
        // Returns null when the wrapped delegate supplies no provider, so callers must handle a
        // missing provider.
        AccessibilityNodeProvider provider = this.delegate.getAccessibilityNodeProvider(host);
        if (provider != null) {
            return new ProviderHolder(provider, (byte) 2);
        }
        return null;
    }
}
