/*
 * Answers the ResolutionStrategy channels by kind. Kinds 0 and 1 register a strategy under the
 * identifier Dart sends. Kind 0 builds it from a size and a fallback rule; kind 1 uses
 * HIGHEST_AVAILABLE. Kinds 2 and 3 read the bound size or fallback rule from a strategy the codec
 * resolved.
 */
package app.media

import android.util.Size
import androidx.camera.core.resolutionselector.ResolutionStrategy
import app.handler.answerMessage
import messaging.MessageHandler
import session.Reply
import webview.InstanceManager

/** The ResolutionStrategy channels; kind is the channel's index in setUpResolutionStrategy. */
class ResolutionStrategyHandler(
    @JvmField val api: ResolutionStrategyApi,
    @JvmField val kind: Int,
) : MessageHandler {

    override fun handleMessage(message: Any?, reply: Reply?) {
        val args = message as List<Any?>
        val instanceManager = api.registrar.instanceManager as InstanceManager
        answerMessage(reply) {
            when (kind) {
                // The bound size may be null; the rule arrives as a Long.
                0 -> instanceManager.addInstance(args[0] as Long, ResolutionStrategy(args[1] as Size?, (args[2] as Long).toInt()))
                1 -> instanceManager.addInstance(args[0] as Long, ResolutionStrategy.HIGHEST_AVAILABLE_STRATEGY)
                2 -> return@answerMessage (args[0] as ResolutionStrategy).boundSize
                else -> return@answerMessage (args[0] as ResolutionStrategy).fallbackRule.toLong()
            }
            // Registrations reply null.
            null
        }
    }
}
