/*
 * Node that holds a scale, a layout and a style. At construction it builds a ChainNode with a
 * callback tagged 13 and delegates to that chain. Its only property contribution is the style. It
 * neither merges nor clears the properties of its descendants.
 */
package unnamed;

public final class ConfigNode extends DelegatingNodeBase implements PropertyNode {
    public float scale;

    public LayoutSpec layout;

    public Style style;

    public final ChainNode chain;

    public NodeCache value;

    public ConfigNode(final float scale, final LayoutSpec layout, final Style style) {
        this.scale = scale;
        this.layout = layout;
        this.style = style;
        final NodeCallback callback = new NodeCallback(this, (byte) 13);
        final ChainNode chain = new ChainNode(new ChainScope(), callback);
        this.delegate(chain);
        this.chain = chain;
    }

    @Override
    public final void applyProperties(final PropertyScope scope) {
        PropertyScopes.putStyle(scope, this.style);
    }

    @Override
    public final boolean mergesDescendantProperties() {
        return false;
    }

    @Override
    public final boolean clearsDescendantProperties() {
        return false;
    }

}
