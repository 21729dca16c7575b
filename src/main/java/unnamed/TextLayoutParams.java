/*
 * Value holder for the settings that shape text layout: a paint, a text direction, a line-break
 * strategy and a hyphenation frequency. It is built from those values or copied from a platform
 * PrecomputedText.Params, and its equality, hashing and toString work on the paint's attributes
 * rather than the paint object, so two separately made paints with the same settings can compare
 * equal.
 */
package unnamed;

import android.graphics.Typeface;
import android.os.Build;
import android.text.PrecomputedText;
import android.text.TextDirectionHeuristic;
import android.text.TextPaint;
import android.text.TextUtils;

import java.util.Objects;

public final class TextLayoutParams {
    public final TextPaint textPaint;
    public final TextDirectionHeuristic textDirection;
    public final int breakStrategy;
    public final int hyphenationFrequency;

    public TextLayoutParams(TextPaint textPaint, TextDirectionHeuristic textDirectionHeuristic, int breakStrategy, int hyphenationFrequency) {
        if (Build.VERSION.SDK_INT >= 29) {
            new PrecomputedText.Params.Builder(textPaint).setBreakStrategy(breakStrategy).setHyphenationFrequency(hyphenationFrequency).setTextDirection(textDirectionHeuristic).build();
        }
        this.textPaint = textPaint;
        this.textDirection = textDirectionHeuristic;
        this.breakStrategy = breakStrategy;
        this.hyphenationFrequency = hyphenationFrequency;
    }

    /**
     * Checks the two ints first, then paint size, scale, skew, letter spacing, font feature
     * settings (null-safe through TextUtils.equals), flags, locales and typeface (two nulls count
     * as equal), and last the direction by reference; any mismatch returns false.
     */
    public final boolean equals(Object that) {
        if (that == this) {
            return true;
        } else if (!(that instanceof TextLayoutParams)) {
            return false;
        } else {
            TextLayoutParams other = (TextLayoutParams) that;
            TextPaint paint = other.textPaint;
            if (this.breakStrategy == other.breakStrategy && this.hyphenationFrequency == other.hyphenationFrequency && this.textPaint.getTextSize() == paint.getTextSize() && this.textPaint.getTextScaleX() == paint.getTextScaleX() && this.textPaint.getTextSkewX() == paint.getTextSkewX() && this.textPaint.getLetterSpacing() == paint.getLetterSpacing() && TextUtils.equals(this.textPaint.getFontFeatureSettings(), paint.getFontFeatureSettings()) && this.textPaint.getFlags() == paint.getFlags() && this.textPaint.getTextLocales().equals(paint.getTextLocales())) {
                Typeface typeface = this.textPaint.getTypeface();
                if (typeface == null ? paint.getTypeface() == null : typeface.equals(paint.getTypeface())) {
                    return this.textDirection == other.textDirection;
                }
            }
            return false;
        }
    }

    /**
     * Mixes paint attributes with direction, strategy and frequency through Objects.hash.
     */
    public final int hashCode() {
        TextPaint paint = this.textPaint;
        return Objects.hash(Float.valueOf(this.textPaint.getTextSize()), Float.valueOf(paint.getTextScaleX()), Float.valueOf(paint.getTextSkewX()), Float.valueOf(paint.getLetterSpacing()), Integer.valueOf(paint.getFlags()), paint.getTextLocales(), paint.getTypeface(), Boolean.valueOf(paint.isElegantTextHeight()), this.textDirection, Integer.valueOf(this.breakStrategy), Integer.valueOf(this.hyphenationFrequency));
    }

    public final String toString() {
        StringBuilder builder = new StringBuilder("{");
        builder.append("textSize=" + this.textPaint.getTextSize());
        builder.append(", textScaleX=" + this.textPaint.getTextScaleX());
        builder.append(", textSkewX=" + this.textPaint.getTextSkewX());
        builder.append(", letterSpacing=" + this.textPaint.getLetterSpacing());
        builder.append(", elegantTextHeight=" + this.textPaint.isElegantTextHeight());
        builder.append(", textLocale=" + this.textPaint.getTextLocales());
        builder.append(", typeface=" + this.textPaint.getTypeface());
        // getFontVariationSettings exists only from API 26, so older devices leave that field out.
        if (Build.VERSION.SDK_INT >= 26) {
            builder.append(", variationSettings=" + this.textPaint.getFontVariationSettings());
        }
        builder.append(", textDir=" + this.textDirection);
        builder.append(", breakStrategy=" + this.breakStrategy);
        builder.append(", hyphenationFrequency=" + this.hyphenationFrequency);
        builder.append("}");
        return builder.toString();
    }

    /**
     * Copies all four values from platform params, a class that exists only from API 28.
     */
    public TextLayoutParams(PrecomputedText.Params params) {
        this.textPaint = params.getTextPaint();
        this.textDirection = params.getTextDirection();
        this.breakStrategy = params.getBreakStrategy();
        this.hyphenationFrequency = params.getHyphenationFrequency();
    }
}
