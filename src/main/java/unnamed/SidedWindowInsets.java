/*
 * Filters another inset source so only chosen sides pass through. Each side is read from the
 * delegate when its bit is set in the side mask, and is 0 otherwise. Left and right pick their bit
 * by layout direction.
 */
package unnamed;

import androidx.compose.ui.unit.LayoutDirection;

public final class SidedWindowInsets implements InsetSource {
    public final InsetSource delegate;
    /**
     * Bit mask: 16 for top and 32 for bottom. Left uses 8 in left-to-right and 2 otherwise; right
     * uses 4 in left-to-right and 1 otherwise.
     */
    public final int sides;

    public SidedWindowInsets(InsetSource source, int sides) {
        this.delegate = source;
        this.sides = sides;
    }

    @Override
    public final int bottomInset(ScreenDensity density) {
        return (this.sides & 32) != 0 ? this.delegate.bottomInset(density) : 0;
    }

    @Override
    public final int rightInset(ScreenDensity density, LayoutDirection layoutDirection) {
        // Example: sides = 8 | 32 in left-to-right gives left and bottom from the delegate and 0
        // for right and top. In right-to-left, left checks bit 2 instead and so returns 0.
        return (this.sides & (layoutDirection == LayoutDirection.Ltr ? 4 : 1)) != 0 ? this.delegate.rightInset(density, layoutDirection) : 0;
    }

    @Override
    public final int topInset(ScreenDensity density) {
        return (this.sides & 16) != 0 ? this.delegate.topInset(density) : 0;
    }

    @Override
    public final int leftInset(ScreenDensity density, LayoutDirection layoutDirection) {
        return (this.sides & (layoutDirection == LayoutDirection.Ltr ? 8 : 2)) != 0 ? this.delegate.leftInset(density, layoutDirection) : 0;
    }

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof SidedWindowInsets)) {
            return false;
        }
        SidedWindowInsets sidedWindowInsets = (SidedWindowInsets) obj;
        return uo0.h(this.delegate, sidedWindowInsets.delegate) && this.sides == sidedWindowInsets.sides;
    }

    @Override
    public final int hashCode() {
        // Delegate hash times 31 plus the sides value, covering the same two fields that equals
        // compares.
        return Integer.hashCode(this.sides) + (this.delegate.hashCode() * 31);
    }

    @Override
    public final String toString() {
        StringBuilder sb = new StringBuilder();
        int sides = this.sides;
        int start = InsetSides.START;
        // Top is named for bit 16 and Bottom for bit 32. The other names need a full match of
        // their constant, so a name appears only when all of its bits are set.
        if ((sides & start) == start) {
            InsetSides.append(sb, "Start");
        }
        int left = InsetSides.LEFT;
        if ((sides & left) == left) {
            InsetSides.append(sb, "Left");
        }
        if ((sides & 16) == 16) {
            InsetSides.append(sb, "Top");
        }
        int end = InsetSides.END;
        if ((sides & end) == end) {
            InsetSides.append(sb, "End");
        }
        int right = InsetSides.RIGHT;
        if ((sides & right) == right) {
            InsetSides.append(sb, "Right");
        }
        if ((sides & 32) == 32) {
            InsetSides.append(sb, "Bottom");
        }
        return "(" + this.delegate + " only " + Strings.concat("WindowInsetsSides(", sb.toString(), ")") + ")";
    }
}
