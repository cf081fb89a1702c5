/*
 * Collects the flow in the caller's coroutine, handing each value to a ValueCollector built with 1
 * and the listener.
 */
package app.core

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.Flow

class FlowCollector<T>(
    private val flow: Flow<T>,
    private val listener: StateObserver,
) : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(scope: CoroutineScope) {
        flow.collect(ValueCollector(1, listener))
    }
}
