package app.media2

/** Fetches a presence value in its own scope. */
class PresenceFetcher(
    @JvmField val scope: Any,
    private val fetch: suspend () -> Any?,
) {
    suspend fun fetch(): Any? = fetch.invoke()
}
