// Renderer stand-in (see UiComposer): one node of the recorded tree of what would be shown. Layout
// nodes stand for ComposeUiNode/LayoutNode; the other kinds for what Text, Icon, Surface, ...
// would draw.
package unnamed;

import java.util.ArrayList;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;

/**
 * Holds no size or position: unlike a LayoutNode, it is never measured, placed or drawn, and its
 * policy is only named in dump.
 */
public final class UiNode {
    /** Node factory passed to UiComposer.createNode (ComposeUiNode.Constructor). */
    public static final NodeFactory LAYOUT = () -> new UiNode("Layout");

    public final String kind;
    public final ArrayList<UiNode> children = new ArrayList<>();
    public String text;
    public String icon;
    public Boolean checked;
    public boolean enabled = true;
    public Function0 onClick;
    /** The view an AndroidView node holds. */
    public Object view;
    /** A text field's value and what typing into it calls. */
    public String value;
    public Function1 onValueChange;
    public UiModifier modifier;
    public LayoutPolicy policy;
    public LocalValues locals;
    public int keyHash;

    public UiNode(final String kind) {
        super();
        this.kind = kind;
    }

    void clear() {
        children.clear();
        text = null;
        icon = null;
        checked = null;
        enabled = true;
        onClick = null;
        view = null;
        value = null;
        onValueChange = null;
        modifier = null;
        policy = null;
        locals = null;
    }

    void setModifier(final UiModifier modifier) {
        this.modifier = modifier;
        if (modifier.onClick != null) {
            onClick = modifier.onClick;
            enabled = modifier.enabled;
        }
    }

    /** True if this node or one below it has exactly this text. */
    public boolean shows(final String text) {
        if (text.equals(this.text)) {
            return true;
        }
        for (final UiNode child : children) {
            if (child.shows(text)) {
                return true;
            }
        }
        return false;
    }

    UiNode find(final String text) {
        if (text.equals(this.text)) {
            return this;
        }
        for (final UiNode child : children) {
            final UiNode found = child.find(text);
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    UiNode findClickable(final String text) {
        for (final UiNode child : children) {
            final UiNode found = child.findClickable(text);
            if (found != null) {
                return found;
            }
        }
        return (onClick != null && shows(text)) ? this : null;
    }

    void dump(final StringBuilder sb, final int depth) {
        for (int i = 0; i < depth; i++) {
            sb.append("  ");
        }
        sb.append((policy != null) ? policy.kind : kind);
        if (text != null) {
            sb.append(" \"").append(text).append('"');
        }
        if (icon != null) {
            sb.append(" icon=").append(icon);
        }
        if (value != null) {
            sb.append(" value=\"").append(value).append('"');
        }
        if (checked != null) {
            sb.append(checked ? " [on]" : " [off]");
        }
        if (onClick != null) {
            sb.append(enabled ? " [click]" : " [click, disabled]");
        }
        sb.append('\n');
        for (final UiNode child : children) {
            child.dump(sb, depth + 1);
        }
    }

    @Override
    public String toString() {
        final StringBuilder sb = new StringBuilder();
        dump(sb, 0);
        return sb.toString();
    }
}
