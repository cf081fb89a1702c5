/*
 * Bridges camera availability events into a producer: invoke registers a
 * CameraAvailabilityCallback that holds the producer scope, picking the executor or handler
 * variant by API level, then suspends until the scope closes.
 */
package app.core

import android.os.Build
import kotlinx.coroutines.channels.ProducerScope
import kotlinx.coroutines.channels.awaitClose

class CameraAvailabilityCollector<T>(
    private val cameraHolder: CameraAvailabilityMonitor,
) : suspend (ProducerScope<T>) -> Unit {

    override suspend fun invoke(scope: ProducerScope<T>) {
        val context = cameraHolder.threadConfig
        val cameraManager = cameraHolder.manager
        val callback = CameraAvailabilityCallback(scope, cameraHolder)
        // Executor-based registration is only available from API 28
        if (Build.VERSION.SDK_INT >= 28) {
            cameraManager.registerAvailabilityCallback(context.executor, callback)
        } else {
            cameraManager.registerAvailabilityCallback(callback, context.handler)
        }
        // Suspends until the producer closes, then unregisters the same callback instance so none
        // outlives collection.
        scope.awaitClose { cameraHolder.manager.unregisterAvailabilityCallback(callback) }
    }
}
