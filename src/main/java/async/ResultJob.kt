package async

import kotlinx.coroutines.CompletableDeferred
import signal.LifecycleSignal

/** A job completed from outside with the lifecycle signal that ended the wait. */
class ResultJob(@JvmField val deferred: CompletableDeferred<LifecycleSignal> = CompletableDeferred()) {
    fun complete(signal: LifecycleSignal) = deferred.complete(signal)
}
