package app.pigeon.support

import android.Manifest
import android.app.AppOpsManager
import android.os.Process
import kotlinx.coroutines.CompletableDeferred
import kotlinx.coroutines.Job
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertArrayEquals
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertThrows
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import java.io.IOException
import java.nio.ByteBuffer
import java.nio.ByteOrder
import java.nio.channels.FileChannel
import java.nio.file.Files
import java.nio.file.StandardOpenOption
import java.util.concurrent.ExecutionException
import kotlin.time.DurationUnit

@RunWith(RobolectricTestRunner::class)
class PluginUtilsTest {
    private val app = RuntimeEnvironment.getApplication()

    @Test
    fun checkOpPermissionAnswersGrantedDeniedOrOpRefused() {
        val uid = Process.myUid()
        assertEquals(-1, app.checkOpPermission(Manifest.permission.CAMERA, 0, uid, app.packageName))
        shadowOf(app).grantPermissions(Manifest.permission.CAMERA, Manifest.permission.INTERNET)
        assertEquals(0, app.checkOpPermission(Manifest.permission.CAMERA, 0, uid, null))
        // INTERNET has no app op: the permission alone decides.
        assertEquals(0, app.checkOpPermission(Manifest.permission.INTERNET, 0, uid, app.packageName))
        val appOps = app.getSystemService(AppOpsManager::class.java)
        shadowOf(appOps).setMode(AppOpsManager.permissionToOp(Manifest.permission.CAMERA), uid, app.packageName, AppOpsManager.MODE_IGNORED)
        assertEquals(-2, app.checkOpPermission(Manifest.permission.CAMERA, 0, uid, app.packageName))
    }

    @Test
    fun mediaTypesAreParsedOrRefused() {
        val type = "Text/HTML; charset=utf-8; q='x'; name=\"a b\"".toMediaType()
        assertArrayEquals(arrayOf("charset", "utf-8", "q", "x", "name", "a b"), type.parameterNamesAndValues)
        assertThrows(IllegalArgumentException::class.java) { "text".toMediaType() }
        assertThrows(IllegalArgumentException::class.java) { "text/plain; charset".toMediaType() }
    }

    private fun fontFile(tables: Int, metaEntryKey: Int): java.nio.MappedByteBuffer {
        val buffer = ByteBuffer.allocate(200).order(ByteOrder.BIG_ENDIAN)
        buffer.position(4)
        buffer.putShort(tables.toShort())
        buffer.position(12)
        // One table record: the "meta" tag at offset 40.
        buffer.putInt(1835365473).putInt(0).putInt(40).putInt(0)
        buffer.position(52)
        buffer.putInt(1).putInt(metaEntryKey).putInt(40).putInt(0)
        // At 80: the root offset 8 (little-endian); at 88 the vtable distance 4; at 84 the size 6.
        buffer.order(ByteOrder.LITTLE_ENDIAN).putInt(80, 8).putInt(88, 4).putShort(84, 6)
        val file = Files.createTempFile("font", ".bin")
        Files.write(file, buffer.array())
        return FileChannel.open(file, StandardOpenOption.READ).use { it.map(FileChannel.MapMode.READ_ONLY, 0, 200) }
    }

    @Test
    fun metadataTableIsFoundOrRefused() {
        val table = fontFile(1, 1164798569).readMetadata()
        assertEquals(88, table.tableStart)
        assertEquals(84, table.vtableOffset)
        assertEquals(6.toShort(), table.vtableSize)
        assertThrows(IOException::class.java) { fontFile(1, 1).readMetadata() }
        assertThrows(IOException::class.java) { fontFile(101, 1164798569).readMetadata() }
    }

    @Test
    fun smallHelpers() = runBlocking {
        assertEquals(1L, convertDurationUnit(1500, DurationUnit.MILLISECONDS, DurationUnit.SECONDS))
        assertEquals("ä", "ä".utf8Bytes().utf8String())
        assertEquals(null, (null as String?).utf8Bytes())
        assertTrue(awaitAfterDelay(Job().apply { complete() }, 10))
        assertFalse(awaitAfterDelay(Job(), 10))
        assertTrue(guardReflection("no") { true })
        assertFalse(guardReflection("no") { false })
        assertFalse(guardReflection("no") { throw ClassNotFoundException() })
        assertThrows(IllegalStateException::class.java) { guardReflection(null) { throw IllegalStateException() } }
        val error = IllegalStateException("boom")
        "fine".throwIfFailed()
        assertThrows(IllegalStateException::class.java) { error.toFailure().throwIfFailed() }
        val details = error.getExceptionDetails()
        assertEquals(listOf(error.toString(), "IllegalStateException"), details.take(2))
        assertTrue(details[2].startsWith("Cause: null, Stacktrace: "))
    }

    @Test
    fun futuresFollowTheirJobs() {
        val value = CompletableDeferred<Int>()
        val future = value.toListenableFuture()
        value.complete(5)
        assertEquals(5, future.get())
        val failed = CompletableDeferred<Int>().apply { completeExceptionally(IOException("gone")) }
        assertThrows(ExecutionException::class.java) { failed.toListenableFuture().get() }

        val destination = CompletableDeferred<Any?>()
        val source = Job()
        source.forwardTo(destination)
        source.complete()
        assertTrue(destination.isCompleted)
        val failing = CompletableDeferred<Any?>()
        Job().apply { forwardTo(failing) }.completeExceptionally(IOException("x"))
        assertTrue(failing.getCompletionExceptionOrNull() is IOException)
    }
}
