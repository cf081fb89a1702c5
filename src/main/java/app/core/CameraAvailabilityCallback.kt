/*
 * Mirrors camera availability into the monitor's shared id set and sends a copy of the set after
 * each change.
 */
package app.core

import android.hardware.camera2.CameraManager
import kotlinx.coroutines.channels.ProducerScope

/** Keeps the monitor's available ids and sends each new set of them into the scope. */
class CameraAvailabilityCallback<T>(
    private val scope: ProducerScope<T>,
    private val monitor: CameraAvailabilityMonitor,
) : CameraManager.AvailabilityCallback() {

    override fun onCameraAvailable(cameraId: String) = update(cameraId, true)

    override fun onCameraUnavailable(cameraId: String) = update(cameraId, false)

    @Suppress("UNCHECKED_CAST")
    private fun update(cameraId: String, isAvailable: Boolean) {
        // The lock keeps each change and its copy together, and the copy is what is sent, so later
        // changes leave it unchanged.
        val ids = synchronized(monitor.available) {
            if (isAvailable) monitor.available.add(cameraId) else monitor.available.remove(cameraId)
            monitor.available.toSet()
        }
        scope.trySend(ids as T)
    }
}
