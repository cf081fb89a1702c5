package app.core

/** Receives each value of an observed flow. */
fun interface StateObserver {
    fun onChanged(value: Any?)
}
