/*
 * Applies a power curve to clamped input: kind 0 raises it to 1/exponent, and other kinds raise it
 * to exponent.
 */
package unnamed;

import androidx.compose.ui.graphics.colorspace.DoubleFunction;

public final class PowerEasing implements DoubleFunction {
    public final byte kind;
    public final double exponent;

    public PowerEasing(double exponent, byte kind) {
        this.kind = kind;
        this.exponent = exponent;
    }

    @Override
    public final double invoke(double value) {
        switch (this.kind) {
            case 0:
                // Clamping to 0 avoids the NaN that Math.pow gives for a negative base with a
                // fractional exponent.
                if (value < 0.0d) {
                    value = 0.0d;
                }
                // Example: exponent 2.2 and value 0.5 give about 0.73 here and about 0.22 in the
                // default branch.
                return Math.pow(value, 1.0d / this.exponent);
            default:
                if (value < 0.0d) {
                    value = 0.0d;
                }
                return Math.pow(value, this.exponent);
        }
    }
}
