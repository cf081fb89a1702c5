/*
 * Runs the owner's initialize as a suspend block, ignoring the scope it receives.
 */
package app.core

import kotlinx.coroutines.CoroutineScope

class InitializerCollector(
    private val owner: StartupInitializer,
) : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(scope: CoroutineScope) {
        owner.initialize()
    }
}
