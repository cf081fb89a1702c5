/*
 * Exercises the static helpers reached through the MessageCodecUtils companion: rotation math,
 * byte-buffer packing, compress options and JSON conversion, and drawable lookup. Robolectric
 * supplies the Android classes and an application context.
 */
package app.tls

import android.graphics.Bitmap
import android.graphics.Point
import android.view.Surface
import app.tls.MessageCodecUtils.Companion as Utils
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Assert.assertThrows
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import java.nio.ByteBuffer

@RunWith(RobolectricTestRunner::class)
class MessageCodecUtilsTest {

    @Test
    fun rotations() {
        // The same angle pair gives 180 when the flag is true and 0 when it is false.
        assertEquals(180, Utils.getRelativeImageRotation(270, 90, true))
        assertEquals(0, Utils.getRelativeImageRotation(270, 90, false))
        assertEquals(270, Utils.surfaceRotationToDegrees(Surface.ROTATION_270))
        // 7 matches no Surface rotation constant, so it is rejected.
        assertThrows(IllegalArgumentException::class.java) { Utils.surfaceRotationToDegrees(7) }
    }

    @Test
    fun buffers() {
        val a = ByteBuffer.wrap(byteArrayOf(1, 2, 3))
        val joined = Utils.concatBuffers(a, ByteBuffer.wrap(byteArrayOf(4, 5)))
        assertEquals(5, joined.remaining())
        // Joining drains the first source buffer to zero remaining.
        assertEquals(0, a.remaining())
        val message = Utils.buildMessageBuffer("abcdef", mutableListOf(ByteBuffer.allocate(10), ByteBuffer.allocate(6)))
        assertEquals(24, message.getInt())
        assertEquals('a'.code.toByte(), message.get())
        val wrapped = Utils.wrapMessage("wxyz", ByteBuffer.wrap(byteArrayOf(9)))
        assertEquals(9, wrapped.getInt())
        // The payload byte sits at index 8, after the four-byte int and the four name bytes.
        assertEquals(9.toByte(), wrapped.get(8))
        Utils.checkToIndex(3, 3)
        // The end index may equal the size but may not exceed it.
        assertThrows(IndexOutOfBoundsException::class.java) { Utils.checkToIndex(4, 3) }
    }

    @Test
    fun optionsJsonAndDrawables() {
        val app = RuntimeEnvironment.getApplication()
        assertFalse(Utils.supportsHdr(app))
        val options = mapOf("width" to 8, "height" to 6, "format" to 0, "quality" to 90, "frame" to 3)
        // Format 0 maps to JPEG and 5 maps to PNG. With quality missing, parsing throws a
        // NullPointerException.
        assertEquals(Bitmap.CompressFormat.JPEG, Utils.parseCompressOptions(options).format)
        assertEquals(Bitmap.CompressFormat.PNG, Utils.parseCompressOptions(options + ("format" to 5)).format)
        assertThrows(NullPointerException::class.java) { Utils.parseCompressOptions(options - "quality") }
        assertEquals("{\"a\":1}", Utils.toJson(mapOf("a" to 1)))
        assertNull(Utils.toJson(null))
        // A Point's x and y come back as doubles.
        assertEquals(mapOf("x" to 1.0, "y" to 2.0), Utils.parseJsonMap(Point(1, 2)))
        val theme = app.resources.newTheme()
        assertNotNull(Utils.getThemedDrawable(app, app, android.R.drawable.btn_default, theme))
        // A drawable is found both with a theme and with none.
        assertNotNull(Utils.getThemedDrawable(app, app, android.R.drawable.btn_default, null))
    }
}
