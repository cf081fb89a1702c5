/*
 * Checks under Robolectric that a callbackFlow built on CameraAvailabilityCollector emits the set
 * of available camera IDs each time a camera is added. It collects two sets and then, once the
 * flow has stopped, removes a camera and checks that the monitor's available set keeps both IDs.
 */
package app.core

import android.hardware.camera2.CameraManager
import android.os.Handler
import android.os.Looper
import kotlinx.coroutines.CoroutineStart
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.async
import kotlinx.coroutines.flow.callbackFlow
import kotlinx.coroutines.flow.take
import kotlinx.coroutines.flow.toList
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.shadow.api.Shadow
import org.robolectric.shadows.ShadowCameraCharacteristics
import org.robolectric.shadows.ShadowCameraManager

@RunWith(RobolectricTestRunner::class)
class CameraAvailabilityCollectorTest {

    @Test
    fun availabilityChangesReachTheScopeUntilItCloses() = runBlocking {
        val context = RuntimeEnvironment.getApplication()
        val manager = context.getSystemService(CameraManager::class.java)!!
        // Tasks run inline on the calling thread and the handler uses the main looper, so camera
        // callbacks need no other thread.
        val monitor = CameraAvailabilityMonitor(
            manager, CameraAvailabilityMonitor.ThreadConfig({ it.run() }, Handler(Looper.getMainLooper())))
        val shadow = Shadow.extract<ShadowCameraManager>(manager)
        val flow = callbackFlow(CameraAvailabilityCollector<Set<String>>(monitor))
        // Unconfined with UNDISPATCHED starts collecting at once, so the callback is registered
        // before the cameras are added below.
        val sets = async(Dispatchers.Unconfined, CoroutineStart.UNDISPATCHED) { flow.take(2).toList() }

        shadow.addCamera("0", ShadowCameraCharacteristics.newCameraCharacteristics())
        shadow.addCamera("1", ShadowCameraCharacteristics.newCameraCharacteristics())
        // Each addCamera yields one set, first {"0"} and then {"0", "1"}, and take(2) ends
        // collection after the second.
        assertEquals(listOf(setOf("0"), setOf("0", "1")), sets.await())

        // The channel closed after two values, so the callback is unregistered.
        shadow.removeCamera("0")
        assertEquals(setOf("0", "1"), monitor.available)
    }
}
