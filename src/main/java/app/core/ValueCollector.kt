package app.core

/** Flow collector whose role is chosen by kind; kind 1 hands each value to a StateObserver. */
class ValueCollector<T>(val kind: Int, val target: Any) : kotlinx.coroutines.flow.FlowCollector<T> {

    override suspend fun emit(value: T) {
        (target as StateObserver).onChanged(value)
    }
}
