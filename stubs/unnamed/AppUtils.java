// Renderer stand-in for ComposeUiNode's node setters (SetMeasurePolicy, SetResolvedCompositionLocals,
// SetCompositeKeyHash, SetModifier) and Alignment.Start/CenterHorizontally. Renderer members only:
// the app's members on this name (format, PATTERN, getAssetDirectory, copyToClipboard) are not here.
package unnamed;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

public final class AppUtils {
    public static final HorizontalAlignment START = new HorizontalAlignment("Start");
    public static final HorizontalAlignment CENTER_HORIZONTALLY = new HorizontalAlignment("CenterHorizontally");
    public static final Function2<UiNode, LayoutPolicy, Unit> SET_MEASURE_POLICY = (node, policy) -> {
        node.policy = policy;
        return Unit.INSTANCE;
    };
    public static final Function2<UiNode, LocalValues, Unit> SET_LOCALS = (node, locals) -> {
        node.locals = locals;
        return Unit.INSTANCE;
    };
    public static final Function2<UiNode, Integer, Unit> SET_KEY_HASH = (node, hash) -> {
        node.keyHash = hash;
        return Unit.INSTANCE;
    };
    public static final Function2<UiNode, UiModifier, Unit> SET_MODIFIER = (node, modifier) -> {
        node.setModifier(modifier);
        return Unit.INSTANCE;
    };

    private AppUtils() {
    }
}
