/*
 * Lookahead-pass placeable for one layout coordinator. It reads density, direction, parent data
 * and baseline from the wrapped coordinator, and reaches neighboring lookahead delegates through
 * the coordinator chain: wrappedBy leads upward and wrapped leads downward. It keeps its own
 * measure result and position. getMeasureResult throws until setMeasureResult has stored a
 * non-null result, and placement reaches it through setPosition unless placing for alignment.
 * Position changes invalidate the lookahead owner and the coordinator's position, and alignment
 * lines are copied into a local map when they change.
 */
package unnamed;

import androidx.compose.ui.unit.LayoutDirection;

import java.util.LinkedHashMap;
import java.util.Map;

public abstract class LookaheadDelegate extends LookaheadPlaceable implements LookaheadMeasureScope {

    public final LayoutCoordinator wrapped;

    public LayoutResult measureResult;

    /**
     * Packed offset that starts at zero, compared through IntOffsets and summed in
     * calculateOffsetTo.
     */
    public long position;

    public final DelegateLayoutScope scope;

    public final MutableMapStore lookaheadCache;

    /**
     * Created on first need and reused afterwards; stays null while no differing alignment lines
     * have been seen.
     */
    public LinkedHashMap alignmentLines;

    public LookaheadDelegate(final LayoutCoordinator wrapped) {
        this.wrapped = wrapped;
        this.position = 0L;
        this.scope = new DelegateLayoutScope(this);
        MutableMapStore emptyStore = MapStores.EMPTY;
        this.lookaheadCache = new MutableMapStore();
    }

    @Override
    public final androidx.compose.ui.node.b getLayoutNode() {
        return this.wrapped.layoutNode;
    }

    @Override
    public final LayoutResult getMeasureResult() {
        LayoutResult result = this.measureResult;
        if (result == null) {
            throw Strings.illegalState("LookaheadDelegate has not been measured yet when measureResult is requested.");
        }
        return result;
    }

    @Override
    public final LookaheadPlaceable getParentLookaheadDelegate() {
        LayoutCoordinator parent = this.wrapped.wrappedBy;
        return parent != null ? parent.getLookaheadDelegate() : null;
    }

    @Override
    public final long getPosition() {
        return this.position;
    }

    @Override
    public final float getDensity() {
        return this.wrapped.getDensity();
    }

    @Override
    public final LayoutDirection getLayoutDirection() {
        return this.wrapped.layoutNode.G;
    }

    @Override
    public final Object getParentData() {
        return this.wrapped.getParentData();
    }

    @Override
    public final void placeAt(long position, final float zIndex, final LayerBlock layerBlock) {
        this.setPosition(position);
        // Shallow placement records the position without placing children.
        if (this.shallowPlacing) {
            return;
        }
        this.notifyPlaced();
    }

    public void notifyPlaced() {
        this.getMeasureResult().placeChildren();
    }

    @Override
    public final float getFirstBaseline() {
        return this.wrapped.getFirstBaseline();
    }

    @Override
    public final boolean isLookahead() {
        return true;
    }

    @Override
    public final void placeSelf() {
        placeAt(this.position, 0.0F, null);
    }

    @Override
    public final LookaheadPlaceable getChildAfter() {
        LayoutCoordinator child = this.wrapped.wrapped;
        return child != null ? child.getLookaheadDelegate() : null;
    }

    @Override
    public final LookaheadLayoutScope getLookaheadScope() {
        return this.scope;
    }

    @Override
    public final boolean isMeasured() {
        return this.measureResult != null;
    }

    /**
     * Owner and position invalidation run only on an actual change. The measure result is
     * re-applied on every call unless placing for alignment.
     */
    public final void setPosition(final long value) {
        if (!IntOffsets.isEqual(this.position, value)) {
            this.position = value;
            LayoutCoordinator coordinator = this.wrapped;
            androidx.compose.ui.node.c lookaheadOwner = coordinator.layoutNode.N.q;
            if (lookaheadOwner != null) {
                lookaheadOwner.v0();
            }
            LookaheadPlaceable.invalidatePosition(coordinator);
        }
        if (!this.placingForAlignment) {
            this.applyMeasureResult(this.getMeasureResult());
        }
    }

    /**
     * Walks up through each coordinator's wrappedBy lookahead delegate, summing positions until it
     * reaches the ancestor, which must lie on that chain. The ancestor's own position is never
     * added. With inclusive set, delegates placed under a motion frame add nothing. Example: a
     * child at (3,4) under a parent at (10,0), measured to the grandparent, gives (13,4).
     */
    public final long calculateOffsetTo(final LookaheadDelegate ancestor, final boolean inclusive) {
        LookaheadDelegate current = this;
        long offset = 0L;
        while (!current.equals(ancestor)) {
            if (!current.placedUnderMotionFrame || !inclusive) {
                offset = IntOffsets.plus(offset, current.position);
            }
            LayoutCoordinator parent = current.wrapped.wrappedBy;
            current = parent.getLookaheadDelegate();
        }
        return offset;
    }

    public final void setMeasureResult(final LayoutResult value) {
        if (value != null) {
            // Example: width 100 and height 50 pack to 100 << 32 | 50. The mask keeps a negative
            // height from filling the high bits.
            int width = value.getWidth();
            // Width in the high 32 bits, height in the low 32 bits
            this.setMeasuredSize(value.getHeight() & 0xffffffffL | (long) width << 32);
        } else {
            // A null result reports size zero, and the stored result is cleared at the end.
            this.setMeasuredSize(0L);
        }
        if (!KtUtil.areEqual(this.measureResult, value) && value != null) {
            Map lines = this.alignmentLines;
            // Lines are updated only when either side has lines and the two maps differ, so two
            // empty sets skip the owner call.
            if ((lines != null && !lines.isEmpty() || !value.getAlignmentLines().isEmpty())
                    && !KtUtil.areEqual(value.getAlignmentLines(), this.alignmentLines)) {
                androidx.compose.ui.node.c lookaheadOwner = this.wrapped.layoutNode.N.q;
                lookaheadOwner.y.f();
                LinkedHashMap alignmentLines = this.alignmentLines;
                if (alignmentLines == null) {
                    alignmentLines = new LinkedHashMap<>();
                    this.alignmentLines = alignmentLines;
                }
                // The same map is kept, so it is cleared and refilled rather than replaced.
                alignmentLines.clear();
                alignmentLines.putAll(value.getAlignmentLines());
            }
        }
        // Assigned last so the comparison above still sees the previous result.
        this.measureResult = value;
    }
}
