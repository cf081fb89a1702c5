/*
 * Wraps the binding context's DataStore flow and the given key in c0_2 and suspends until the
 * first emitted value is written into the callback's value.
 */
package app.flow

import app.flows.FlowValues
import app.prefs.PreferenceKey
import app.runtime.ResultHolder
import com.amap.api.col._3sl.c0_2

suspend fun dataRefreshAction(key: String, binding: PluginBinding, callback: ResultHolder) {
    val param = PreferenceKey(key)
    val ctx = binding.context
    val source = DataStoreHolder.of(ctx).dataStore.data
    // The flow and the key are forwarded unchanged, along with the literal arguments shown.
    val dataSource = c0_2(17, source, param, false)
    // 取数据流的首个值作为结果
    callback.value = FlowValues.awaitFirst(dataSource)
}
