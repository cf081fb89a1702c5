package app.core

import concurrent.Completer
import kotlin.coroutines.cancellation.CancellationException

/** On a job's completion: kind 10 completes the completer the same way (value, cancel or error). */
class CompletionCallback(
    @JvmField val kind: Int,
    @JvmField val completer: Completer?,
) : (Throwable?) -> Unit {

    override fun invoke(cause: Throwable?) {
        when (cause) {
            null -> completer!!.set(null)
            is CancellationException -> completer!!.setCancelled()
            else -> completer!!.setException(cause)
        }
    }
}
