package app.flows

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.first

object FlowValues {
    /** The flow's first value; collection stops there. */
    suspend fun awaitFirst(flow: Flow<*>): Any? = flow.first()
}
