/*
 * Looks up the binding context's DataStore for the given key, wraps its data flow in X4_2, and
 * suspends until the first emitted value is stored in the callback.
 */
package app.flow

import app.flows.FlowValues
import app.prefs.PreferenceKey
import app.runtime.ResultHolder
import com.amap.api.col._3sl.X4_2

suspend fun dataLoadAction(key: String, binding: PluginBinding, callback: ResultHolder) {
    val param = PreferenceKey(key)
    val ctx = binding.context
    val source = DataStoreHolder.of(ctx).dataStore.data
    // The DataStore flow and the key are passed in as given; only the first value this flow emits
    // is read below.
    val dataSource = X4_2(16, source, param)
    // 取数据流的首个值作为结果
    callback.value = FlowValues.awaitFirst(dataSource)
}
