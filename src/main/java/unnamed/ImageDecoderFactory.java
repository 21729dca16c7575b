/*
 * Creates decode tasks for fetched image sources only when the requested bitmap config is
 * ARGB_8888 or HARDWARE and the source converts to a platform ImageDecoder.Source. It returns null
 * otherwise.
 */
package unnamed;

import android.graphics.Bitmap;
import android.graphics.ImageDecoder;

public final class ImageDecoderFactory implements DecoderProvider {

    /**
     * Passed unchanged to every task this factory creates.
     */
    public final DecoderSemaphore options;

    public ImageDecoderFactory(final DecoderSemaphore options) {
        this.options = options;
    }

    @Override
    public final DecodeTask decode(final FetchedSource result, final ImageRequestOptions options1) {
        Bitmap.Config bitmapConfig = ImageOptions.getBitmapConfig(options1);
        // Any other config, RGB_565 for example, gets no task from this factory.
        if (bitmapConfig != Bitmap.Config.ARGB_8888 && bitmapConfig != Bitmap.Config.HARDWARE) {
            return null;
        } else {
            ImageDecoder.Source source = ImageSources.toImageDecoderSource(result.source, options1);
            return source != null ? new coil3.decode.b(source, result.source, options1, this.options) : null;
        }
    }
}
