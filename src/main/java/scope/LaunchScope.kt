package scope

import kotlinx.coroutines.CoroutineScope
import kotlin.coroutines.CoroutineContext

/** The scope a fetcher launches its work in. */
class LaunchScope(override val coroutineContext: CoroutineContext) : CoroutineScope
