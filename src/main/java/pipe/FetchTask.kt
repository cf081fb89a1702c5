package pipe

import app.media2.PresenceFetcher
import concurrent.Completer
import kotlin.coroutines.Continuation

/** Fetches the fetcher's data once and completes the completer with it, or with its error. */
class FetchTask(
    private val fetcher: PresenceFetcher,
    private val completer: Completer?,
    private val continuation: Continuation<Unit>?,
) {
    suspend fun invoke() {
        try {
            completer!!.set(fetcher.fetch())
        } catch (e: Throwable) {
            completer!!.setException(e)
        }
    }
}
