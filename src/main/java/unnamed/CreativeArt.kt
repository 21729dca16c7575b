package unnamed

import android.graphics.Bitmap

/** The creative a banner drew, as its image. */
class CreativeArt(@JvmField val frame: Frame) {
    class Frame(@JvmField val image: Bitmap)
}
