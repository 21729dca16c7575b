// Renderer stand-in for foundation's ColumnScope (the receiver of a column's content).
package unnamed;

public final class ColumnContext {
}
