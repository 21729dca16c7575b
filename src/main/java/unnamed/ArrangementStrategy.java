package unnamed;

import androidx.compose.ui.unit.Density;

/** A vertical arrangement (Compose foundation Arrangement.Vertical under R8's merge). */
public interface ArrangementStrategy {
    void arrangeVertically(int totalSize, Density density, int[] sizes, int[] outPositions);
}
