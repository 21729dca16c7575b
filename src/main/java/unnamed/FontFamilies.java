package unnamed;

public abstract class FontFamilies {
	/**
	 * Created once at class load and shared by all users.
	 */
	public static final DefaultFamily defaultFamily = new DefaultFamily();
	public static final NamedFontFamily sansSerif = new NamedFontFamily("sans-serif", "FontFamily.SansSerif");
	public static final NamedFontFamily monospace = new NamedFontFamily("monospace", "FontFamily.Monospace");
}
