/*
 * Callback that is handed the ImageReaderSource to acquire images from.
 */
package imagereader

interface ImageAvailableListener {
    fun onImageAvailable(reader: ImageReaderSource)
}
