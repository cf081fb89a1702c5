/*
 * Reads the binding context's DataStore under a key through KeyedDataFlow, which also receives the
 * binding, and suspends until that flow's first value is written to the callback.
 */
package app.flow

import app.flows.FlowValues
import app.mapping.KeyedDataFlow
import app.prefs.PreferenceKey
import app.runtime.ResultHolder

suspend fun dataPrefetchAction(key: String, binding: PluginBinding, callback: ResultHolder) {
    val param = PreferenceKey(key)
    val ctx = binding.context
    val prefetcher = DataStoreHolder.of(ctx).dataStore.data
    // Unlike the other actions here, this one also hands the binding itself to the flow wrapper.
    val dataSource = KeyedDataFlow(prefetcher, param, binding, 26)
    // 取数据流的首个值作为结果
    callback.value = FlowValues.awaitFirst(dataSource)
}
