package async

import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import pipe.FetchTask
import scope.LaunchScope
import kotlin.coroutines.CoroutineContext
import kotlin.coroutines.EmptyCoroutineContext

object Launcher {
    /** Launches block in scope, with context added when given; flags are kept for the caller. */
    @JvmStatic
    fun launch(scope: LaunchScope, context: CoroutineContext?, block: FetchTask, flags: Int): Job =
        scope.launch(context ?: EmptyCoroutineContext) { block.invoke() }
}
