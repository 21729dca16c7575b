/*
 * Links a HostView to an interop object built around this node: attaching hands the interop to the
 * host, and detaching clears it by passing null.
 */
package unnamed;

public final class ComposeHostNode extends AttachableNode {

    public final androidx.compose.ui.viewinterop.c interop;

    public HostView host;

    @Override
    public final void onAttach() {
        this.host.attachInterop(this.interop);
    }

    @Override
    public final void onDetach() {
        this.host.attachInterop(null);
    }

    public ComposeHostNode(final HostView host) {
        this.host = host;
        this.interop = new androidx.compose.ui.viewinterop.c(this);
    }

}
