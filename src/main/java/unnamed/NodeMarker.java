/*
 * Member-less extension of DelegatableNode that lets modifier traversals pick out nodes by type.
 */
package unnamed;

import androidx.compose.ui.node.DelegatableNode;

public interface NodeMarker extends DelegatableNode {
}
