package app.flow

import android.content.Context

/** What the plugin is attached with: the context its preferences store lives in. */
class PluginBinding(val context: Context) {
    companion object {
        /** Writes items, given as key, value, key, value, ..., in one commit; returns its success. */
        fun saveBatch(binding: PluginBinding, items: MutableList<Any>): Any? =
            DataStoreHolder.of(binding.context).dataStore.save(items)
    }
}
