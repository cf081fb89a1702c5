package samples

import buffers.DataBuffer

object EventWriter {
    /**
     * Reads a run of event records (one byte type, one byte size, payload) and writes those of type
     * 4 (user data) to every output; a record that runs past the buffer ends the run.
     */
    @JvmStatic
    fun consumeEvent(timeUs: Long, buffer: DataBuffer?, outputs: Array<MutableList<Pair<Long, ByteArray>>>) {
        val data = buffer ?: return
        while (data.bytesLeft() > 1) {
            val type = data.readUnsignedByte()
            val size = data.readUnsignedByte()
            if (size > data.bytesLeft()) return
            val next = data.position + size
            if (type == 4) {
                consumeEventData(timeUs, DataBuffer(data.data, data.position, next), outputs)
            }
            data.position = next
        }
    }

    /** Writes the buffer's remaining bytes to every output as one event at timeUs. */
    @JvmStatic
    fun consumeEventData(timeUs: Long, buffer: DataBuffer?, outputs: Array<MutableList<Pair<Long, ByteArray>>>) {
        val data = buffer ?: return
        val bytes = data.readBytes(data.bytesLeft())
        for (output in outputs) {
            output.add(timeUs to bytes)
        }
    }
}
