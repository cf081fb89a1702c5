/*
 * Receives an event stamped in microseconds together with a buffer that may be null.
 */
package dispatch

import buffers.DataBuffer

interface EventConsumer {
    fun dispatchEvent(timeUs: Long, buffer: DataBuffer?)
}
