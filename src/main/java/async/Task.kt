package async

import app.core.CompletionCallback
import kotlinx.coroutines.Job

/** A running job whose completion can be watched. */
class Task(@JvmField val job: Job) {
    fun onCompletion(callback: CompletionCallback) {
        job.invokeOnCompletion(callback)
    }
}
