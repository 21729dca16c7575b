/*
 * Converts packed colors between two color spaces through an XYZ step. The first constructor picks
 * the spaces and optional per-channel scale factors once, and convert reuses them for every color.
 */
package unnamed;

public class ColorTransform {
    public final ColorSpaceModel sourceSpace;
    public final ColorSpaceModel connectorSpace;
    public final ColorSpaceModel targetSpace;
    public final float[] scale;

    public ColorTransform(ColorSpaceModel source, ColorSpaceModel destination, int intent) {
        // A space whose model passes the ColorModels.sameModel check is passed through
        // ColorSpaceUtils.adapt; any other space is used as given.
        ColorSpaceModel adaptedSource = ColorModels.sameModel(source.model, 12884901888L) ? ColorSpaceUtils.adapt(source) : source;
        ColorSpaceModel adaptedDestination = ColorModels.sameModel(destination.model, 12884901888L) ? ColorSpaceUtils.adapt(destination) : destination;
        float[] whitePoint = ColorSpaceUtils.defaultWhitePoint;
        float[] factors = null;
        // Scale factors exist only for intent 3 and only when exactly one of the two sides passes
        // the model check; otherwise scale stays null and convert skips scaling.
        if (intent == 3) {
            boolean sourceMatches = ColorModels.sameModel(source.model, 12884901888L);
            boolean destinationMatches = ColorModels.sameModel(destination.model, 12884901888L);
            // Only one side uses the model: scale by the ratio of white points
            if ((!sourceMatches || !destinationMatches) && (sourceMatches || destinationMatches)) {
                // Takes the white point from whichever side passed the check.
                WhitePointValue white = ((androidx.compose.ui.graphics.colorspace.a) (!sourceMatches ? destination : source)).d;
                float[] sourceWhite = sourceMatches ? white.toXyz() : whitePoint;
                if (destinationMatches) {
                    whitePoint = white.toXyz();
                }
                // The ratios are taken component by component. If the source matched, each factor
                // is its white over the default white; if the destination matched, each is the
                // default white over its white.
                factors = new float[]{sourceWhite[0] / whitePoint[0], sourceWhite[1] / whitePoint[1], sourceWhite[2] / whitePoint[2]};
            }
        }
        // Holds the destination exactly as passed, not adapted; convert hands it to fromXyz as the
        // final argument.
        this.sourceSpace = destination;
        this.connectorSpace = adaptedSource;
        this.targetSpace = adaptedDestination;
        this.scale = factors;
    }

    public long convert(long color) {
        float red = PackedColor.red(color);
        float green = PackedColor.green(color);
        float blue = PackedColor.blue(color);
        float alpha = PackedColor.alpha(color);
        ColorSpaceModel connector = this.connectorSpace;
        long xy = connector.toXy(red, green, blue);
        // The connector packs x into the high 32 bits and y into the low 32 bits as float bit
        // patterns.
        float x = Float.intBitsToFloat((int) (xy >> 32));
        float y = Float.intBitsToFloat((int) (xy & 4294967295L));
        float z = connector.toZ(red, green, blue);
        float[] fArr = this.scale;
        if (fArr != null) {
            x *= fArr[0];
            y *= fArr[1];
            z *= fArr[2];
        }
        // Alpha skips the XYZ step and is passed straight through to the target space.
        return this.targetSpace.fromXyz(x, y, z, alpha, this.sourceSpace);
    }

    /**
     * Takes already-resolved spaces and factors directly and runs none of the model checks; a null
     * scale means no scaling.
     */
    public ColorTransform(ColorSpaceModel sourceSpace, ColorSpaceModel connectorSpace, ColorSpaceModel targetSpace, float[] scale) {
        this.sourceSpace = sourceSpace;
        this.connectorSpace = connectorSpace;
        this.targetSpace = targetSpace;
        this.scale = scale;
    }
}
