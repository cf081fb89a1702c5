package app.prefs

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.map

/** A key of the plugin's preferences store. */
class PreferenceKey(val name: String) {
    /** This key's value in each snapshot of data; null when it is absent or of another type. */
    fun <T> valuesIn(data: Flow<Map<String, *>>, type: Class<T>): Flow<T?> =
        data.map { prefs -> prefs[name]?.takeIf(type::isInstance)?.let(type::cast) }
}
