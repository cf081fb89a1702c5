/*
 * Dart creates WebViews, their clients and JavaScript channels here, and joins them together. kind
 * picks how each argument list is used, and answerMessage replies. New objects go into the
 * registrar's instance manager under the identifier Dart sends, and later calls receive them back
 * as arguments. Kinds 4 and 5 link the two clients in both directions, so the chrome client ends
 * up holding the WebViewClient whichever of the two is set first.
 */
package app.handler

import android.content.Context
import android.webkit.WebView
import android.webkit.WebViewClient
import com.tordenix.rum.capture.webview.instrumentation.InstrumentedChromeClient
import com.tordenix.rum.capture.webview.instrumentation.WebViewTracker
import messaging.MessageHandler
import session.Reply
import webview.InstanceManager

/**
 * The channels on which Dart creates WebViews, their clients and JavaScript channels, and joins
 * them; kind is the channel's index in MainActivity.
 */
class WebViewHandler(
    @JvmField val api: WebViewClientApi,
    @JvmField val context: Context,
    @JvmField val kind: Int,
) : MessageHandler {

    override fun handleMessage(message: Any?, reply: Reply?) {
        val args = message as List<Any?>
        answerMessage(reply) {
            val instances = api.registrar.instanceManager as InstanceManager
            when (kind) {
                0 -> instances.addInstance(args[0] as Long, WebView(context))
                1 -> instances.addInstance(args[0] as Long, ProxyWebViewClient(api))
                2 -> instances.addInstance(args[0] as Long, ProxyWebChromeClient(api))
                // Kind 3 makes a JavaScript channel named by args[1]; kind 6 later adds it to a
                // WebView under that name.
                3 -> instances.addInstance(args[0] as Long, WebViewPigeonHandler(4, ProxyApiImpl(api.registrar), args[1] as String))
                4 -> {
                    val view = args[0] as WebView
                    val client = args[1] as WebViewClient
                    view.webViewClient = client
                    // Dart's chrome client, if already set, opens popups through this client.
                    ((view.webChromeClient as? InstrumentedChromeClient)?.delegate?.client as? PopupChromeClient)?.webViewClient = client
                }
                5 -> {
                    val view = args[0] as WebView
                    val client = args[1] as ProxyWebChromeClient
                    // A WebViewClient that Dart set before: not the WebView's own default.
                    client.webViewClient = view.webViewClient as? ProxyWebViewClient
                    // The chrome client reaches the WebView inside a wrapper, which is why kind 4
                    // looks through the wrapper's delegate.
                    view.webChromeClient = InstrumentedChromeClient(WebViewTracker.getInstance(), client)
                }
                // Any kind above 6 sets whether the chrome client takes file chooser requests.
                6 -> {
                    val channel = args[1] as WebViewPigeonHandler
                    (args[0] as WebView).addJavascriptInterface(channel, channel.channelName!!)
                }
                else -> (args[0] as ProxyWebChromeClient).deliverFileChooserResult = args[1] as Boolean
            }
            // Every kind replies null; no value from these calls is sent back.
            null
        }
    }
}
