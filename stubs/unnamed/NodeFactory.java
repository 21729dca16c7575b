// Renderer stand-in for ComposeUiNode.Constructor under the name the compiled screens give it:
// makes the node a layout group records (UiNode.LAYOUT).
package unnamed;

import kotlin.jvm.functions.Function0;

public interface NodeFactory extends Function0<UiNode> {
}
