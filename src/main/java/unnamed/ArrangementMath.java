/*
 * Writes each child's start offset into outPositions at the child's own index; reverse walks the
 * children from the last index.
 */
package unnamed;

/** Placement of children along a row or column (Compose Arrangement's Center and SpaceEvenly). */
public final class ArrangementMath {
    private ArrangementMath() {}

    public static void placeCenter(int totalSize, int[] sizes, int[] outPositions, boolean reverse) {
        int used = 0;
        for (int size : sizes) {
            used += size;
        }
        // With total 100 and sizes 20 and 30 the start is 25, giving 25 and 45. Reversed, index 1
        // gets 25 and index 0 gets 55.
        float current = (totalSize - used) / 2f;
        for (int i = 0; i < sizes.length; i++) {
            int index = reverse ? sizes.length - 1 - i : i;
            outPositions[index] = Math.round(current);
            current += sizes[index];
        }
    }

    public static void placeSpaceEvenly(int totalSize, int[] sizes, int[] outPositions, boolean reverse) {
        int used = 0;
        for (int size : sizes) {
            used += size;
        }
        // Total 100 with sizes 20 and 30 gives a gap of about 16.67. Rounding the float running
        // total yields positions 17 and 53.
        float gap = (float) (totalSize - used) / (sizes.length + 1);
        float current = gap;
        for (int i = 0; i < sizes.length; i++) {
            int index = reverse ? sizes.length - 1 - i : i;
            outPositions[index] = Math.round(current);
            current += sizes[index] + gap;
        }
    }
}
