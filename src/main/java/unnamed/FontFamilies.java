/*
 * Caches the default, sans-serif and monospace font families from Compose's FontFamily companion
 * as static constants, read once when the class first loads.
 */
package unnamed;

import androidx.compose.ui.text.font.FontFamily;
import androidx.compose.ui.text.font.GenericFontFamily;
import androidx.compose.ui.text.font.SystemFontFamily;

public abstract class FontFamilies {
	public static final SystemFontFamily defaultFamily = FontFamily.Companion.getDefault();
	public static final GenericFontFamily sansSerif = FontFamily.Companion.getSansSerif();
	public static final GenericFontFamily monospace = FontFamily.Companion.getMonospace();
}
