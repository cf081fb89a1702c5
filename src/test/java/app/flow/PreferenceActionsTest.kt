/*
 * Saves four typed preferences in one batch through a PluginBinding, then reads each back with a
 * different action into one shared ResultHolder.
 */
package app.flow

import app.runtime.ResultHolder
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

@RunWith(RobolectricTestRunner::class)
class PreferenceActionsTest {

    @Test
    fun batchSaveThenEachReadGetsItsOwnType() = runBlocking {
        val binding = PluginBinding(RuntimeEnvironment.getApplication())
        // Items alternate key and value, giving four pairs holding a String, a Boolean, an Int and
        // a List.
        val items = mutableListOf<Any>("s", "text", "b", true, "n", 42, "l", listOf("x", "y"))
        assertEquals(true, batchSaveAction(binding, items))

        val holder = ResultHolder()
        dataLoadAction("s", binding, holder)
        assertEquals("text", holder.value)
        dataRefreshAction("b", binding, holder)
        assertEquals(true, holder.value)
        dataSyncAction("n", binding, holder)
        // The Int 42 comes back as Long 42, and the list below comes back as a set.
        assertEquals(42L, holder.value)
        dataPrefetchAction("l", binding, holder)
        assertEquals(setOf("x", "y"), holder.value)
        // A key saved under another type reads as absent.
        dataSyncAction("s", binding, holder)
        assertEquals(null, holder.value)
    }
}
