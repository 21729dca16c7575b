// Renderer stand-in for the app theme's material3 Typography (the styles the screens read).
package unnamed;

public final class TypeScale {
    public final TextAppearance titleStyle = new TextAppearance();
    public final TextAppearance taglineStyle = new TextAppearance();
    public final TextAppearance footerStyle = new TextAppearance();
    public final TextAppearance captionStyle = new TextAppearance();
    public final TextAppearance bodyStyle = new TextAppearance();
}
