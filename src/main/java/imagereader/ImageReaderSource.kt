package imagereader

import android.media.Image
import android.media.ImageReader

/** The image reader a listener acquires from. */
open class ImageReaderSource(@JvmField val reader: ImageReader) {
    open fun acquireLatestImage(): Image? = reader.acquireLatestImage()
}
