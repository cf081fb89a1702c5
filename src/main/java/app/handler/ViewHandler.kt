/*
 * Runs Dart's View calls on the view in args[0], with kind choosing the call. answerMessage sends
 * the reply.
 */
package app.handler

import android.view.View
import android.view.WindowInsets
import messaging.MessageHandler
import session.Reply

/** The View channels; kind is the channel's index in setUpWebViewScroll. */
class ViewHandler(
    @JvmField val api: ViewApi,
    @JvmField val kind: Int,
) : MessageHandler {

    override fun handleMessage(message: Any?, reply: Reply?) {
        val args = message as List<Any?>
        answerMessage(reply) {
            val view = args[0] as View
            when (kind) {
                // Dart sends integers as Long; toInt narrows them, so a value outside Int's range
                // wraps.
                0 -> view.scrollTo((args[1] as Long).toInt(), (args[2] as Long).toInt())
                1 -> view.scrollBy((args[1] as Long).toInt(), (args[2] as Long).toInt())
                // Kind 2 is the only kind whose reply carries a value: the scroll offsets as [x,
                // y] Longs.
                2 -> return@answerMessage listOf(view.scrollX.toLong(), view.scrollY.toLong())
                3 -> view.isVerticalScrollBarEnabled = args[1] as Boolean
                4 -> view.isHorizontalScrollBarEnabled = args[1] as Boolean
                // Any kind above 5 makes the view consume every window inset it is given.
                5 -> view.overScrollMode = (args[1] as Long).toInt()
                else -> view.setOnApplyWindowInsetsListener { _, _ -> WindowInsets.CONSUMED }
            }
            null
        }
    }
}
