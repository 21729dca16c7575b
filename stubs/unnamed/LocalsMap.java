// Renderer stand-in for CompositionLocalMap under the name the compiled screens give it
// (ComposeRecorder.currentLocals); LocalValues is the one kind.
package unnamed;

public abstract class LocalsMap {
}
