package app.mapping

import app.flow.PluginBinding
import app.prefs.PreferenceKey
import kotlinx.coroutines.flow.Flow

/** Kind 26: the key's string-set value in each snapshot of the preferences data. */
class KeyedDataFlow(
    source: Flow<Map<String, *>>,
    key: PreferenceKey,
    val binding: PluginBinding,
    val kind: Int,
) : Flow<Set<*>?> by key.valuesIn(source, Set::class.java)
