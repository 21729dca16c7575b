package unnamed;

import androidx.compose.ui.unit.Density;
import androidx.compose.ui.unit.LayoutDirection;

/** A horizontal arrangement (Compose foundation Arrangement.Horizontal under R8's merge): spacing and placement. */
public interface LayoutStrategy {
    float getSpacing();

    void arrangeHorizontally(Density density, int totalSize, int[] sizes, LayoutDirection layoutDirection, int[] outPositions);
}
