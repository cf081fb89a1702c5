package app.handler;

import android.webkit.WebChromeClient;
import android.webkit.WebView;

import app.core.PigeonChannel;
import collections.Lists;
import core.ApiRegistrar;
import functions.Callback;

/**
 * The host side of the plugin's client proxy APIs: holds the registrar their calls to Dart go
 * through, and asks Dart the chrome client's questions; each answer reaches callback as a
 * CallbackResult.
 */
public final class WebViewClientApi {
    public final ApiRegistrar registrar;

    public WebViewClientApi(ApiRegistrar registrar) {
        this.registrar = registrar;
    }

    public void onJsConfirm(ProxyWebChromeClient client, WebView webView, String url, String message, Callback callback) {
        send("onJsConfirm", 8, Lists.listOf(client, webView, url, message), callback);
    }

    public void onJsAlert(ProxyWebChromeClient client, WebView webView, String url, String message, Callback callback) {
        send("onJsAlert", 10, Lists.listOf(client, webView, url, message), callback);
    }

    public void onShowFileChooser(ProxyWebChromeClient client, WebView webView, WebChromeClient.FileChooserParams params, Callback callback) {
        send("onShowFileChooser", 11, Lists.listOf(client, webView, params), callback);
    }

    private void send(String method, int kind, Object args, Callback callback) {
        new PigeonChannel(registrar.messenger, "dev.flutter.pigeon.webview_flutter_android.WebChromeClient." + method, registrar.getCodec(), null, 8)
                .send(args, new ReplyCallback(kind, callback));
    }
}
