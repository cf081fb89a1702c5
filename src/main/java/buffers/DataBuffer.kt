package buffers

/** Bytes read front to back: position moves as they are read, up to limit. */
class DataBuffer(@JvmField val data: ByteArray, @JvmField var position: Int = 0, @JvmField val limit: Int = data.size) {
    fun bytesLeft() = limit - position

    fun readUnsignedByte() = data[position++].toInt() and 0xff

    fun readBytes(length: Int): ByteArray = data.copyOfRange(position, position + length).also { position += length }
}
