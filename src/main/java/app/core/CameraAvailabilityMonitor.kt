package app.core

import android.hardware.camera2.CameraManager
import android.os.Handler
import java.util.concurrent.Executor

/** The camera manager, the thread its callbacks run on, and the ids it reports available. */
class CameraAvailabilityMonitor(val manager: CameraManager, val threadConfig: ThreadConfig) {
    val available = LinkedHashSet<String>()

    /** executor runs callbacks from API 28; handler is used below it. */
    class ThreadConfig(val executor: Executor, val handler: Handler)
}
