/*
 * Reads the binding context's DataStore under the given key through PreferenceLongFlow and
 * suspends until the first emitted value is written into the callback's value.
 */
package app.flow

import app.common.PreferenceLongFlow
import app.flows.FlowValues
import app.prefs.PreferenceKey
import app.runtime.ResultHolder

suspend fun dataSyncAction(key: String, binding: PluginBinding, callback: ResultHolder) {
    val param = PreferenceKey(key)
    val ctx = binding.context
    val syncController = DataStoreHolder.of(ctx).dataStore.data
    // Only the first emission matters, so later store changes are not seen by this call.
    val dataSource = PreferenceLongFlow(17, syncController, param)
    // 取数据流的首个值作为结果
    callback.value = FlowValues.awaitFirst(dataSource)
}
