/*
 * Checks that a flow collector passes each emitted value to its observer in order, and that an
 * initializer collector runs its startup callback when it is invoked.
 */
package app.core

import kotlinx.coroutines.flow.flowOf
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Test

class CollectorsTest {

    @Test
    fun flowCollectorHandsEveryValueThenReturnsAndInitializerRuns() = runBlocking {
        val seen = ArrayList<Any?>()
        FlowCollector(flowOf(1, 2, 3), StateObserver { seen.add(it) }).invoke(this)
        assertEquals(listOf(1, 2, 3), seen)

        InitializerCollector(StartupInitializer { seen.add("init") }).invoke(this)
        assertEquals("init", seen.last())
    }
}
