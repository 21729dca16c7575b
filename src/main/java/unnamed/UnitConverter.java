/*
 * Single-method contract that measures a long value against a Density and returns a float.
 */
package unnamed;

import androidx.compose.ui.unit.Density;

public interface UnitConverter {
    float measure(long j, Density density);
}
