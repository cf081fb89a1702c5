/*
 * Suspends until PluginBinding.saveBatch stores the given items for this binding, then returns
 * that call's result unchanged.
 */
package app.flow

suspend fun batchSaveAction(binding: PluginBinding, items: MutableList<Any>): Any? {
    return PluginBinding.saveBatch(binding, items)
}
