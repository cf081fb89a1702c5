/*
 * Serves Dart's CookieManager calls: kind picks how the message's argument list is read, and
 * answerMessage sends back the outcome.
 */
package app.handler

import android.webkit.CookieManager
import android.webkit.WebView
import messaging.MessageHandler
import session.Reply
import webview.InstanceManager

/** The CookieManager channels; kind is the channel's index in setUpCookieManagerChannels. */
class CookieManagerHandler(
    @JvmField val host: CookieManagerHost,
    @JvmField val kind: Int,
) : MessageHandler {

    override fun handleMessage(message: Any?, reply: Reply?) {
        val args = message as List<Any?>
        when (kind) {
            // Kind 0 registers the process-wide CookieManager under the identifier Dart sends, and
            // answers null.
            0 -> answerMessage(reply) {
                (host.instanceManager!!.instanceManager as InstanceManager).addInstance(args[0] as Long, CookieManager.getInstance())
                null
            }
            // setCookie returns Unit here, which answerMessage sends as null.
            1 -> answerMessage(reply) { (args[0] as CookieManager).setCookie(args[1] as String, args[2] as String) }
            // The answer comes when the cookies are gone.
            2 -> (args[0] as CookieManager).removeAllCookies { removed -> answerMessage(reply) { removed } }
            // Kind 3 sets whether the given WebView accepts third-party cookies. Any other kind
            // returns the cookies for the URL in args[1].
            3 -> answerMessage(reply) {
                (args[0] as CookieManager).setAcceptThirdPartyCookies(args[1] as WebView, args[2] as Boolean)
            }
            else -> answerMessage(reply) { (args[0] as CookieManager).getCookie(args[1] as String) }
        }
    }
}
