/*
 * Modifier element holding minimum and maximum width and height plus an enforce-incoming flag. It
 * creates a size node with those values and later copies them onto an existing node. equals and
 * hashCode cover all five fields.
 */
package unnamed;

final class SizeModifierElement extends UiModifierElement {
    public final boolean enforceIncoming;
    public final float maxHeight;
    public final float maxWidth;
    public final float minHeight;
    public final float minWidth;

    // Bounds flagged in the mask are left unspecified (NaN).
    public SizeModifierElement(float f, float f2, float f3, float f4, int mask) {
        // Mask bits 1, 2, 4 and 8 select minWidth, minHeight, maxWidth and maxHeight. For example,
        // mask 12 keeps both minimums and leaves both maximums NaN. This constructor always sets
        // enforceIncoming to true.
        this((mask & 1) != 0 ? Float.NaN : f, (mask & 2) != 0 ? Float.NaN : f2, (mask & 4) != 0 ? Float.NaN : f3,
                (mask & 8) != 0 ? Float.NaN : f4, true);
    }

    public SizeModifierElement(float f, float f2, float f3, float f4, boolean z) {
        this.minWidth = f;
        this.minHeight = f2;
        this.maxWidth = f3;
        this.maxHeight = f4;
        this.enforceIncoming = z;
    }

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof SizeModifierElement)) {
            return false;
        }
        SizeModifierElement sizeModifierElement = (SizeModifierElement) obj;
        // The four bounds are compared with the dp equality helper, and the flag with plain ==.
        return DpValue.isEqual(this.minWidth, sizeModifierElement.minWidth) && DpValue.isEqual(this.minHeight, sizeModifierElement.minHeight) && DpValue.isEqual(this.maxWidth, sizeModifierElement.maxWidth) && DpValue.isEqual(this.maxHeight, sizeModifierElement.maxHeight) && this.enforceIncoming == sizeModifierElement.enforceIncoming;
    }

    @Override
    public final UiModifierNode create() {
        SizeNode sizeNode = new SizeNode();
        sizeNode.minWidth = this.minWidth;
        sizeNode.minHeight = this.minHeight;
        sizeNode.maxWidth = this.maxWidth;
        sizeNode.maxHeight = this.maxHeight;
        sizeNode.enforceIncoming = this.enforceIncoming;
        return sizeNode;
    }

    @Override
    public final int hashCode() {
        return Boolean.hashCode(this.enforceIncoming) + Strings.mixHash(this.maxHeight, Strings.mixHash(this.maxWidth, Strings.mixHash(this.minHeight, Float.hashCode(this.minWidth) * 31, 31), 31), 31);
    }

    @Override
    public final void update(UiModifierNode node) {
        // create and update write the same five fields. A field added to one must be added to the
        // other, or reused nodes keep stale values.
        SizeNode sizeNode = (SizeNode) node;
        sizeNode.minWidth = this.minWidth;
        sizeNode.minHeight = this.minHeight;
        sizeNode.maxWidth = this.maxWidth;
        sizeNode.maxHeight = this.maxHeight;
        sizeNode.enforceIncoming = this.enforceIncoming;
    }
}
