/*
 * When the engine is configured, registers a method-channel handler. It then builds two
 * ApiRegistrars, one for the WebView plugin's channels and one for the camera's. Each message
 * channel gets a handler holding the objects built over its registrar, and the channels use that
 * registrar's codec.
 */
package com.zcw.flutter_zcw_mall

import android.webkit.WebStorage
import app.camera.CameraSession
import app.core.PigeonChannel
import app.handler.CookieManagerHost
import app.handler.ProxyApiImpl
import app.handler.ViewApi
import app.handler.WebViewClientApi
import app.handler.WebViewHandler
import app.handler.WebViewPigeonHandler
import app.media.ResolutionStrategyApi
import app.pigeon.support.setUpCookieManagerChannels
import app.pigeon.support.setUpPreviewChannels
import app.tls.MessageCodecUtils
import core.ApiRegistrar
import io.flutter.embedding.android.FlutterActivity
import io.flutter.embedding.engine.FlutterEngine
import messaging.MethodChannel

/** The app's activity: on engine start it registers the RUM method channel and the plugins' channels. */
class MainActivity : FlutterActivity() {
    /** The plugins' registrars: the WebView engine and the camera find what Dart created in their instance managers. */
    lateinit var webViewRegistrar: ApiRegistrar
    /**
     * Both lateinit fields are assigned only in configureFlutterEngine; reading either one earlier
     * throws UninitializedPropertyAccessException.
     */
    lateinit var cameraRegistrar: ApiRegistrar

    override fun configureFlutterEngine(flutterEngine: FlutterEngine) {
        val messenger = flutterEngine.dartExecutor
        MethodChannel(messenger, CHANNEL).setMethodCallHandler(WebViewPigeonHandler(0, this))

        // The WebView plugin: cookies, view scrolling, and the instances Dart creates.
        val webView = ApiRegistrar(messenger, 3).also { webViewRegistrar = it }
        setUpCookieManagerChannels(messenger, CookieManagerHost(webView))
        MessageCodecUtils.setUpWebViewScroll(messenger, ViewApi(webView))
        // One ProxyApiImpl serves both the WebStorage and DownloadListener channels; the handler's
        // first argument (3 or 0) is what separates them.
        val proxyApi = ProxyApiImpl(webView)
        // The channel name is WEBVIEW plus a suffix, e.g.
        // "dev.flutter.pigeon.webview_flutter_android.WebStorage.instance". Its codec comes from
        // the webView registrar, tying values on this channel to the same instance manager.
        PigeonChannel(messenger, "$WEBVIEW.WebStorage.instance", webView.codec, null, 8)
            .setMessageHandler(WebViewPigeonHandler(3, proxyApi))
        PigeonChannel(messenger, "$WEBVIEW.DownloadListener.pigeon_defaultConstructor", webView.codec, null, 8)
            .setMessageHandler(WebViewPigeonHandler(0, proxyApi))
        val clients = WebViewClientApi(webView)
        // forEachIndexed passes each name's position as the handler kind, from 0 for
        // WebView.pigeon_defaultConstructor to 7 for
        // setSynchronousReturnValueForOnShowFileChooser. Inserting or reordering a name shifts
        // every later kind. All eight channels share one WebViewClientApi.
        listOf("WebView.pigeon_defaultConstructor", "WebViewClient.pigeon_defaultConstructor",
            "WebChromeClient.pigeon_defaultConstructor", "JavaScriptChannel.pigeon_defaultConstructor",
            "WebView.setWebViewClient", "WebView.setWebChromeClient", "WebView.addJavaScriptChannel",
            "WebChromeClient.setSynchronousReturnValueForOnShowFileChooser").forEachIndexed { kind, name ->
            PigeonChannel(messenger, "$WEBVIEW.$name", webView.codec, null, 8).setMessageHandler(WebViewHandler(clients, this, kind))
        }

        // The camera plugin: preview and resolution strategy.
        val camera = ApiRegistrar(messenger, 0).also { cameraRegistrar = it }
        // The camera registrar and the engine's renderer go into one CameraSession for the preview
        // channels.
        setUpPreviewChannels(messenger, CameraSession(camera, flutterEngine.renderer))
        MessageCodecUtils.setUpResolutionStrategy(messenger, ResolutionStrategyApi(camera))
    }

    companion object {
        const val CHANNEL = "flutter_zcw_mall/rum"
        const val WEBVIEW = "dev.flutter.pigeon.webview_flutter_android"
    }
}
