package app.common

import app.prefs.PreferenceKey
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

/** Merged role class; kind 17 is the flow of a key's Long value in the preferences data. */
class PreferenceLongFlow(val kind: Int, val source: Any?, val key: Any?) : Flow<Any?> {

    @Suppress("UNCHECKED_CAST")
    override suspend fun collect(collector: FlowCollector<Any?>) {
        (key as PreferenceKey).valuesIn(source as Flow<Map<String, *>>, java.lang.Long::class.java).collect(collector)
    }
}
