/*
 * Pairs a supplier of current bounds with a suspended cancellable continuation and renders both
 * for debugging. Each toString call looks up an optional CoroutineName in the continuation's
 * context and invokes the supplier, so printing a request also computes its bounds.
 */
package unnamed;

import kotlin.jvm.functions.Function0;
import kotlin.text.CharsKt;

import kotlinx.coroutines.CancellableContinuation;
import kotlinx.coroutines.CoroutineName;

public final class BoundsRequest {
    public final Function0 boundsProvider;
    public final CancellableContinuation continuation;

    public BoundsRequest(Function0 boundsProvider, CancellableContinuation continuation) {
        this.boundsProvider = boundsProvider;
        this.continuation = continuation;
    }

    @Override
    public final String toString() {
        CoroutineName label = (CoroutineName) this.continuation.getContext().get(CoroutineName.Key);
        String name = label != null ? label.getName() : null;
        StringBuilder sb = new StringBuilder();
        sb.append("Request@");
        int hashCode = hashCode();
        CharsKt.checkRadix(16);
        // Formats the identity hash in base 16: a hash of 255 becomes "ff", giving output such as
        // "Request@ff[name](currentBounds()=..., continuation=...)".
        String string = Integer.toString(hashCode, 16);
        string.getClass();
        sb.append(string);
        // The bracketed coroutine name appears only when the context carries a CoroutineName;
        // otherwise the parenthesis follows the hash directly.
        sb.append(name != null ? "[" + name + "](" : "(");
        sb.append("currentBounds()=");
        sb.append(this.boundsProvider.invoke());
        sb.append(", continuation=");
        sb.append(this.continuation);
        sb.append(')');
        return sb.toString();
    }
}
