/*
 * Maps shape tokens to concrete outline shapes. It reads the current shape scheme from a
 * composition local and derives some variants by setting selected corners to zero.
 */
package unnamed;

import androidx.compose.material3.tokens.ShapeKeyTokens;

public abstract class ShapeKeyMapper {
    /**
     * Composition key whose initial value comes from factory code 4. resolveShape reads the scheme
     * through it.
     */
    public static final CompositionKey ShapeLocal;

    static {
        InitialValueFactory factory = new InitialValueFactory((byte) 4);
        ShapeLocal = new CompositionKey(factory, (byte) 1);
    }

    public static final OutlineShape resolveShape(ShapeKeyTokens shapeKeyTokens, ComposeRecorder composer) {
        ShapeScheme shapes = (ShapeScheme) composer.consume(ShapeLocal);
        // Dispatch is on the enum ordinal, so reordering the token enum changes which shape each
        // case returns. An ordinal above 14 reaches the no-match failure.
        switch (shapeKeyTokens.ordinal()) {
            case 0:
                return shapes.extraExtraLarge;
            case 1:
                return shapes.extraLarge;
            case 2:
                return shapes.extraLargeIncreased;
            case 3:
                return rounded(shapes.extraLarge);
            case 4:
                return shapes.extraSmall;
            case 5:
                return rounded(shapes.extraSmall);
            case 6:
                return RoundShapes.circle;
            case 7:
                return shapes.large;
            case 8: {
                CornerSpec zero = PercentConstants.zeroCorner;
                // In each copyWith call the mask has one bit per null corner argument. Here
                // arguments two and three are null, giving bits 1 and 2, so 2 + 4 = 6. Case 10
                // gives 1 + 8 = 9.
                return SimpleActivityKey.copyWith(shapes.large, zero, null, null, zero, 6);
            }
            case 9:
                return shapes.largeIncreased;
            case 10: {
                CornerSpec zero = PercentConstants.zeroCorner;
                return SimpleActivityKey.copyWith(shapes.large, null, zero, zero, null, 9);
            }
            case 11:
                return rounded(shapes.large);
            case 12:
                return shapes.medium;
            case 13:
                return BasicShapes.rectangle;
            case 14:
                return shapes.small;
            default:
                Failures.noWhenBranchMatched();
                return null;
        }
    }

    public static SimpleActivityKey rounded(SimpleActivityKey simpleActivityKey) {
        CornerSpec zero = PercentConstants.zeroCorner;
        // Copies the shape with its third and fourth corner arguments set to the zero corner. Mask
        // 3 marks the first two arguments as null.
        return SimpleActivityKey.copyWith(simpleActivityKey, null, null, zero, zero, 3);
    }
}
