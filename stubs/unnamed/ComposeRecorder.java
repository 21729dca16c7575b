// Renderer stand-in for androidx.compose.runtime.Composer under the name the compiled screens give
// it: the members they call. UiComposer is the one implementation.
package unnamed;

import kotlin.jvm.functions.Function0;

public abstract class ComposeRecorder {
    /** True while the node group just started has no node from an earlier pass. */
    public boolean inserting;
    /** Hash of the keys of the groups enclosing the current position. */
    public long compoundKeyHash;

    public abstract boolean shouldExecute(int parametersChanged, boolean notSkippable);

    public abstract void skipToGroupEnd();

    public abstract Object rememberedValue();

    public abstract void updateRememberedValue(Object value);

    public abstract boolean changedObject(Object value);

    public abstract boolean changedInt(int value);

    public abstract boolean changedInstance(Object value);

    public abstract LocalsMap currentLocals();

    public abstract void startReplaceGroup(int key);

    /** Ends a replace group, or with endsNode true the node started by startReusableNode. */
    public abstract void endGroup(boolean endsNode);

    public abstract void startReusableNode();

    public abstract void createNode(Function0 factory);

    public abstract void useNode();
}
