/*
 * Backs the plugin's preferences with one SharedPreferences file: data emits full snapshots of it,
 * and save writes a flat key, value list in a single commit.
 */
package app.flow

import android.content.Context
import android.content.SharedPreferences
import kotlinx.coroutines.channels.awaitClose
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.callbackFlow

/** The plugin's preferences store for a context. */
class DataStoreHolder private constructor(val dataStore: PreferencesStore) {
    companion object {
        fun of(context: Context) =
            DataStoreHolder(PreferencesStore(context.getSharedPreferences("plugin_preferences", 0)))
    }
}

/** Preferences kept in SharedPreferences; data emits every key's value now and after each change. */
class PreferencesStore(private val prefs: SharedPreferences) {
    val data: Flow<Map<String, *>> = callbackFlow {
        val listener = SharedPreferences.OnSharedPreferenceChangeListener { p, _ -> trySend(p.all) }
        prefs.registerOnSharedPreferenceChangeListener(listener)
        // The first snapshot is sent after the listener is registered, so a change made in between
        // still produces a snapshot.
        send(prefs.all)
        // The listener stays registered until collection ends.
        awaitClose { prefs.unregisterOnSharedPreferenceChangeListener(listener) }
    }

    fun save(items: List<Any>): Boolean {
        val editor = prefs.edit()
        // Items are read as pairs: items[i] is the key and items[i + 1] its value. With an odd
        // count the last key is skipped; for example, 5 items write 2 pairs. An empty list commits
        // nothing.
        for (i in 0 until items.size - 1 step 2) {
            val key = items[i] as String
            // Int and Long values are both stored as Long, and collections as sets of strings.
            when (val value = items[i + 1]) {
                is String -> editor.putString(key, value)
                is Boolean -> editor.putBoolean(key, value)
                is Int, is Long -> editor.putLong(key, (value as Number).toLong())
                is Collection<*> -> editor.putStringSet(key, value.map { it.toString() }.toSet())
                else -> editor.putString(key, value.toString())
            }
        }
        // commit writes synchronously and returns whether the write succeeded.
        return editor.commit()
    }
}
