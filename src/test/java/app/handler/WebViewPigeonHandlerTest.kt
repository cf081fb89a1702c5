/*
 * Exercises WebViewPigeonHandler, whose integer kind and constructor argument choose its role. Its
 * roles include replying to pigeon new-instance calls for the web view API types, sorting event
 * bytes into outputs and matching views against classes. Others build photo items, complete
 * futures from a job or a presence fetcher, and pass the latest camera image on. Each test builds
 * a handler with the argument its role needs and checks the outcome through callbacks, output
 * lists or completers.
 */
package app.handler

import android.graphics.ImageFormat
import android.media.Image
import android.media.ImageReader
import android.view.View
import android.widget.TextView
import app.media2.PresenceFetcher
import async.Task
import buffers.DataBuffer
import concurrent.Completer
import groups.ItemCount
import imagereader.ImageReaderSource
import items.CollectionContext
import items.PhotoInfo
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import output.OutputHolder
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import pipe.ImageSession
import results.FailureResult
import scope.LaunchScope
import java.util.concurrent.TimeUnit

@RunWith(RobolectricTestRunner::class)
class WebViewPigeonHandlerTest {

    @Test
    fun newInstanceRepliesReachTheCallback() {
        // Each kind is paired with the type name that must appear in its channel error message.
        val types = mapOf(0 to "WebResourceResponse", 1 to "WebSettings", 2 to "WebStorage", 4 to "WebView",
            5 to "WebViewClient", 7 to "WebViewPoint", 6 to "X509Certificate")
        for ((kind, type) in types) {
            val results = ArrayList<Any?>()
            val handler = WebViewPigeonHandler(kind, CallbackHolder { results.add(it) })
            // Three replies give two callback results, checked below: one carries the list's first
            // element as its code, the other is a channel-error naming the type's
            // pigeon_newInstance channel.
            handler.handleNewInstance(listOf(null))
            handler.handleNewInstance(listOf("bad-id", "taken", null))
            handler.handleNewInstance(null)
            val error = (results[0] as FailureResult).exception as PigeonError
            assertEquals("bad-id", error.code)
            val channelError = (results[1] as FailureResult).exception as PigeonError
            assertEquals("channel-error", channelError.code)
            assertTrue(channelError.errorMessage!!.contains("$type.pigeon_newInstance"))
            assertEquals(2, results.size)
        }
    }

    @Test
    fun eventsMappingAndMatching() {
        val outputs = arrayOf<MutableList<Pair<Long, ByteArray>>>(ArrayList(), ArrayList())
        // Kind 10 reads records and keeps the user-data one (type 4); others take the bytes whole.
        WebViewPigeonHandler(10, OutputHolder(outputs)).dispatchEvent(7, DataBuffer(byteArrayOf(5, 1, 9, 4, 2, 1, 2)))
        WebViewPigeonHandler(0, OutputHolder(outputs)).dispatchEvent(8, DataBuffer(byteArrayOf(3)))
        // Both kinds write to outputs[1], each entry paired with the number passed as the first
        // argument.
        assertEquals(listOf(7L to listOf<Byte>(1, 2), 8L to listOf<Byte>(3)), outputs[1].map { it.first to it.second.toList() })

        val view = TextView(org.robolectric.RuntimeEnvironment.getApplication())
        // A TextView matches the listed View class, so the match goes by subclass rather than by
        // exact class.
        assertTrue(WebViewPigeonHandler(0, arrayOf<Class<*>>(View::class.java)).matchesAnyClass(view))
        assertFalse(WebViewPigeonHandler(0, arrayOf<Class<*>>()).matchesAnyClass(view))
        // A null view is not matched even when View is listed, just as an empty class list matches
        // nothing above.
        assertFalse(WebViewPigeonHandler(0, arrayOf<Class<*>>(View::class.java)).matchesAnyClass(null))

        val context = CollectionContext("video")
        // Two items built from the support values 4 and 5 get indexes 0 and 1 in that order.
        val items = WebViewPigeonHandler(0, context).buildItems(2, ItemCount(2), intArrayOf(4, 5))
        assertEquals(listOf(0 to 4, 1 to 5), items.map { (it as PhotoInfo).index to it.support })
        // A zero count with a null array gives an empty list rather than an exception.
        assertEquals(0, WebViewPigeonHandler(0, context).buildItems(0, ItemCount(0), null).size)
    }

    @Test
    fun runAsyncCompletesTheCompleter() {
        val job = Job()
        val done = Completer()
        // Kind 16 returns a tag naming the future and leaves the completer open until the job
        // finishes.
        assertEquals("Job.asListenableFuture", WebViewPigeonHandler(16, Task(job)).runAsync(done))
        assertFalse(done.future.isDone)
        job.complete()
        assertTrue(done.future.isDone)
        val cancelled = Completer()
        // A job cancelled before runAsync cancels the completer's future instead of completing it.
        WebViewPigeonHandler(16, Task(Job().apply { cancel() })).runAsync(cancelled)
        assertTrue(cancelled.future.isCancelled)

        val fetched = Completer()
        // The fetch goes through a scope on Dispatchers.Default, so the result is awaited with a
        // 5-second limit rather than read at once.
        val fetcher = PresenceFetcher(LaunchScope(Dispatchers.Default)) { "present" }
        assertEquals("FetchData for PipeCameraPresence0", WebViewPigeonHandler(0, fetcher).runAsync(fetched))
        assertEquals("present", fetched.future.get(5, TimeUnit.SECONDS))
    }

    @Test
    fun latestImageGoesToTheConsumer() {
        val images = ArrayList<Image>()
        val handler = WebViewPigeonHandler(0, ImageSession { images.add(it) })
        // The real ImageReader only gives each source something to wrap; each override below
        // decides what acquireLatestImage returns.
        val reader = ImageReader.newInstance(4, 4, ImageFormat.YUV_420_888, 2)
        // A minimal Image with fixed answers and a close() that does nothing, so the consumer
        // receives a known object.
        val image = object : Image() {
            override fun getFormat() = ImageFormat.YUV_420_888
            override fun getWidth() = 4
            override fun getHeight() = 4
            override fun getTimestamp() = 0L
            override fun getPlanes() = arrayOf<Plane>()
            override fun close() {}
            override fun getTransform() = 0
            override fun getScalingMode() = 0
        }
        // A null image here and an IllegalStateException in the next source both leave the
        // consumer uncalled, and neither escapes onImageAvailable.
        handler.onImageAvailable(object : ImageReaderSource(reader) {
            override fun acquireLatestImage(): Image? = null
        })
        handler.onImageAvailable(object : ImageReaderSource(reader) {
            override fun acquireLatestImage(): Image? = throw IllegalStateException("closed")
        })
        handler.onImageAvailable(object : ImageReaderSource(reader) {
            override fun acquireLatestImage(): Image? = image
        })
        // Only the third source's image reaches the consumer, and only once.
        assertEquals(listOf(image), images)
    }
}
