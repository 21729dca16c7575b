package unnamed;

public final class BoundsRequest {
    public final ActivityValueProvider boundsProvider;
    public final PendingContinuation continuation;

    public BoundsRequest(ActivityValueProvider boundsProvider, PendingContinuation continuation) {
        this.boundsProvider = boundsProvider;
        this.continuation = continuation;
    }

    @Override
    public final String toString() {
        // The coroutine label is included only when the continuation's context has one.
        CoroutineLabel label = (CoroutineLabel) this.continuation.context.get(CoroutineLabel.KEY);
        String str = label != null ? label.name : null;
        StringBuilder sb = new StringBuilder();
        sb.append("Request@");
        int hashCode = hashCode();
        KotlinHelpers.checkRadix(16);
        // Hash in base 16, for example "Request@1a2b[name](currentBounds()=...,
        // continuation=...)".
        String string = Integer.toString(hashCode, 16);
        string.getClass();
        sb.append(string);
        sb.append(str != null ? Strings.concat("[", str, "](") : "(");
        sb.append("currentBounds()=");
        // Bounds are computed fresh on every toString call.
        sb.append(this.boundsProvider.getOffset());
        sb.append(", continuation=");
        sb.append(this.continuation);
        sb.append(')');
        return sb.toString();
    }
}
