// Renderer stand-in for a ComposeUiNode setter (Updater.set's block) under the name the compiled
// screens give it: sets one property of the node being composed.
package unnamed;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

public interface NodeSetter extends Function2<UiNode, Object, Unit> {
}
