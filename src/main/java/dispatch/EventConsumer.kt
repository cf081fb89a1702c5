package dispatch

import buffers.DataBuffer

interface EventConsumer {
    fun dispatchEvent(p0: Long, p1: DataBuffer?)
}
