package imagereader

interface ImageAvailableListener {
    fun onImageAvailable(p0: ImageReaderSource)
}
