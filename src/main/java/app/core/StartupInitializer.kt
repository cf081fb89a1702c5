package app.core

/** Work run once at start-up, in the collecting coroutine. */
fun interface StartupInitializer {
    fun initialize()
}
