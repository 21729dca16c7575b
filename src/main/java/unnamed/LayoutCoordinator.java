/*
 * Coordinator for a Compose layout node: it measures by running the node's D.g, answers four int
 * queries through the node's s01 policy, reads alignment lines from the layout delegate and
 * forwards hit tests to the children. The p12 in measureNode points back to this object through
 * o_2. When lookaheadDelegate is present, alignment queries go to it instead.
 */
package unnamed;

import androidx.compose.ui.node.LayoutNode$LayoutState;
import androidx.compose.ui.node.LayoutNode$UsageByParent;

public final class LayoutCoordinator extends g71 {
    /**
     * Configured once at class load and shared by every instance, so a change to it affects all of
     * them.
     */
    public static final p7 sharedPaint;
    public final p12 measureNode;
    public ym0 lookaheadDelegate;

    static {
        p7 paint = cn.a();
        int ignored = kp.h;
        paint.f(kp.d);
        paint.l(1.0f);
        paint.m(1);
        sharedPaint = paint;
    }

    public LayoutCoordinator(androidx.compose.ui.node.b layoutNode) {
        super(layoutNode);
        p12 tail = new p12();
        tail.k = 0;
        this.measureNode = tail;
        tail.o_2 = this;
        // A lookahead delegate is made up front only when layoutNode.o is set; T0 can create it
        // later.
        this.lookaheadDelegate = layoutNode.o != null ? new ym0(this) : null;
    }

    @Override
    public final int R(int i) {
        gn0 scope = B.t();
        s01 policy = scope.p();
        androidx.compose.ui.node.b node = (androidx.compose.ui.node.b) scope.i;
        // R, W, H and e differ only in the policy method they call (d, h, j or b); each passes
        // node.M.d, node.m() and the given int.
        return policy.d(node.M.d, node.m(), i);
    }

    @Override
    public final void T0() {
        if (this.lookaheadDelegate == null) {
            this.lookaheadDelegate = new ym0(this);
        }
    }

    @Override
    public final int q0(w3 alignmentLine) {
        ym0 delegate = this.lookaheadDelegate;
        if (delegate != null) {
            return delegate.q0(alignmentLine);
        }
        androidx.compose.ui.node.d layoutDelegate = B.N.p;
        fr0 alignmentLines = layoutDelegate.E;
        // When t is false, flags are set by layout state before p() runs: f while Measuring, plus
        // C and D if b is set, and g otherwise.
        if (!layoutDelegate.t) {
            LayoutNode$LayoutState layoutState = layoutDelegate.m.d;
            LayoutNode$LayoutState measuringState = LayoutNode$LayoutState.Measuring;
            if (layoutState == measuringState) {
                alignmentLines.f = true;
                if (alignmentLines.b) {
                    layoutDelegate.C = true;
                    layoutDelegate.D = true;
                }
            } else {
                alignmentLines.g = true;
            }
        }
        qx0 passState = layoutDelegate.n();
        // v is forced true only for the p() call and then restored, so the caller's earlier value
        // survives.
        boolean previous = passState.v;
        passState.v = true;
        layoutDelegate.p();
        passState.v = previous;
        Integer num = (Integer) alignmentLines.i.get(alignmentLine);
        // A line missing from the map yields Integer.MIN_VALUE rather than null.
        return num != null ? num.intValue() : Integer.MIN_VALUE;
    }

    @Override
    public final a31 Y0() {
        return this.measureNode;
    }

    @Override
    public final sx0 W0() {
        return this.lookaheadDelegate;
    }

    @Override
    public final void f1(f71 hitTestSource, long j, di0 hitResult, int i, boolean z) {
        boolean z2;
        androidx.compose.ui.node.b layoutNode = this.B;
        boolean i2 = hitTestSource.i(layoutNode);
        if (i2) {
            // The second route applies only when i is 1 and Q0's result passes the bit test; it
            // counts as a hit but clears z before the children are tested.
            if (A1(j)) {
                z2 = true;
            } else if (i == 1 && (Float.floatToRawIntBits(Q0(j, X0())) & Integer.MAX_VALUE) < 2139095040) {
                z = false;
                z2 = true;
            } else {
                z2 = false;
            }
        } else {
            z2 = false;
        }
        if (z2) {
            int i3 = hitResult.j;
            d51 children = layoutNode.y();
            Object[] elementData = children.h;
            // Children are visited from last to first and only when J() holds; the loop stops
            // early once the hit result meets the condition and h rejects the child.
            for (int i4 = children.j - 1; -1 < i4; i4--) {
                androidx.compose.ui.node.b child = (androidx.compose.ui.node.b) elementData[i4];
                if (child.J()) {
                    hitTestSource.c(child, j, hitResult, i, z);
                    long a = hitResult.a();
                    if (z5.y(a) < 0. && z5.E(a) && !z5.D(a) && !hitTestSource.h(hitResult, child)) {
                        break;
                    }
                }
            }
            // Restores j to its value from before the loop, so the child tests cannot leave it
            // changed.
            hitResult.j = i3;
            return;
        }
    }

    @Override
    public final int W(int i) {
        gn0 scope = B.t();
        s01 policy = scope.p();
        androidx.compose.ui.node.b node = (androidx.compose.ui.node.b) scope.i;
        return policy.h(node.M.d, node.m(), i);
    }

    @Override
    public final int H(int i) {
        gn0 scope = B.t();
        s01 policy = scope.p();
        androidx.compose.ui.node.b node = (androidx.compose.ui.node.b) scope.i;
        return policy.j(node.M.d, node.m(), i);
    }

    @Override
    public final int e(int i) {
        gn0 scope = B.t();
        s01 policy = scope.p();
        androidx.compose.ui.node.b node = (androidx.compose.ui.node.b) scope.i;
        return policy.b(node.M.d, node.m(), i);
    }

    @Override
    public final nf1 b(long j) {
        n0(j);
        androidx.compose.ui.node.b layoutNode = this.B;
        d51 children = layoutNode.z();
        Object[] objArr = children.h;
        int i = children.j;
        // Each child's usage is reset to NotUsed before D.g runs, so every child starts the pass
        // unmarked.
        for (int i2 = 0; i2 < i; i2++) {
            ((androidx.compose.ui.node.b) objArr[i2]).N.p.s = LayoutNode$UsageByParent.NotUsed;
        }
        s1(layoutNode.D.g(this, layoutNode.m(), j));
        j1();
        return this;
    }

    @Override
    public final void k0(long j, float zIndex, we0 layerBlock) {
        p1(j, zIndex, layerBlock);
        // w0 runs only when u is false after p1 has placed this coordinator.
        if (this.u) {
            return;
        }
        this.B.N.p.w0();
    }
}
