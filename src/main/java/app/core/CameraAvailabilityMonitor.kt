package app.core

import android.hardware.camera2.CameraManager
import android.os.Handler
import java.util.concurrent.Executor

/** The camera manager, the thread its callbacks run on, and the ids it reports available. */
class CameraAvailabilityMonitor(val manager: CameraManager, val threadConfig: ThreadConfig) {
    val available = LinkedHashSet<String>()

    /** g runs callbacks from API 28; a() is the handler used below it. */
    class ThreadConfig(val g: Executor, private val handler: Handler) {
        fun a(): Handler = handler
    }
}
