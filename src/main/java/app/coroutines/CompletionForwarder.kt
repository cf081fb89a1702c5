package app.coroutines

import kotlinx.coroutines.CompletableDeferred
import kotlinx.coroutines.Deferred
import kotlinx.coroutines.Job

/** Kind 3: when source completes, destination completes the same way (normally or with its error). */
class CompletionForwarder(
    @JvmField val kind: Int,
    @JvmField val source: Job,
    @JvmField val destination: Deferred<*>,
) : (Throwable?) -> Unit {

    override fun invoke(cause: Throwable?) {
        @Suppress("UNCHECKED_CAST")
        val target = destination as CompletableDeferred<Any?>
        if (cause == null) target.complete(null) else target.completeExceptionally(cause)
    }
}
