// Renderer stand-in for foundation's Image(bitmap.asImageBitmap(), contentDescription): records an
// Image node with the description and the bitmap's size.
package unnamed;

import android.graphics.Bitmap;

public final class BitmapImage {
    private BitmapImage() {
    }

    public static void render(final Bitmap bitmap, final String contentDescription, final UiComposer composer) {
        final UiNode node = composer.add("Image");
        node.text = contentDescription;
        node.icon = bitmap.getWidth() + "x" + bitmap.getHeight();
    }
}
