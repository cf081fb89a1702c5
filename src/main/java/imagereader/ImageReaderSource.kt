package imagereader

import android.media.Image
import android.media.ImageReader

/** The image reader a listener acquires from. */
class ImageReaderSource(@JvmField val reader: ImageReader) {
    fun acquireLatestImage(): Image? = reader.acquireLatestImage()
}
