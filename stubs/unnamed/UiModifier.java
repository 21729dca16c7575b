// Renderer stand-in for androidx.compose.ui.Modifier: a chain of described parts that also carries
// the click handler and enabled state of a clickable part.
package unnamed;

import kotlin.jvm.functions.Function0;

public class UiModifier {
    final UiModifier outer;
    final String part;
    final Function0 onClick;
    final boolean enabled;

    UiModifier(final UiModifier outer, final String part, final Function0 onClick, final boolean enabled) {
        super();
        this.outer = outer;
        this.part = part;
        this.onClick = onClick;
        this.enabled = enabled;
    }

    final UiModifier then(final String part) {
        return new UiModifier(this, part, onClick, enabled);
    }

    final UiModifier clickable(final Function0 onClick, final boolean enabled) {
        return new UiModifier(this, "clickable", onClick, enabled);
    }

    @Override
    public String toString() {
        final String head = (outer == null) ? "Modifier" : outer.toString();
        return (part == null) ? head : (head + "." + part);
    }
}
