/*
 * Factory that turns an InteractionSource into a DelegatableNode; hashCode is redeclared as part
 * of its contract.
 */
package unnamed;

import androidx.compose.foundation.interaction.InteractionSource;
import androidx.compose.ui.node.DelegatableNode;

public interface Transformer {
    DelegatableNode create(InteractionSource input);

    @Override
    int hashCode();
}
