/*
 * Links a coroutine Deferred to a Completer: once the deferred finishes, the completer gets its
 * value, a cancellation or its error; runAsync returns label at once.
 */
package app.futures

import concurrent.Completer
import kotlinx.coroutines.Deferred
import kotlinx.coroutines.ExperimentalCoroutinesApi
import q0.j_2
import kotlin.coroutines.cancellation.CancellationException

/** Kind 17: completes the completer as the deferred completes, with its value, cancel or error. */
class FutureResolver(
    @JvmField val kind: Int,
    @JvmField val target: Any?,
    @JvmField val label: String,
) : j_2 {

    @OptIn(ExperimentalCoroutinesApi::class)
    override fun runAsync(completer: Completer): Any {
        val deferred = target as Deferred<*>
        deferred.invokeOnCompletion { cause ->
            when (cause) {
                // A null cause means a normal completion, so getCompleted has a value to return.
                null -> completer.set(deferred.getCompleted())
                is CancellationException -> completer.setCancelled()
                else -> completer.setException(cause)
            }
        }
        return label
    }
}
