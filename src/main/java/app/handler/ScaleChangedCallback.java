/*
 * Forwards a WebView scale change to Flutter as a Runnable: when run, it checks that the client is
 * registered in the instance manager and then sends the client, view and both scales over the
 * Pigeon onScaleChanged channel. An unregistered client only produces a missing-instance error and
 * nothing is sent.
 */
package app.handler;

import checks.NullChecks;
import collections.Lists;
import core.ApiRegistrar;
import app.core.PigeonChannel;
import core.ResultListener;
import webview.InstanceManager;
import app.media.PigeonCodec;
import io.flutter.plugin.common.BinaryMessenger;

import android.webkit.WebView;

public final class ScaleChangedCallback implements Runnable {
    public final ProxyWebViewClient client;

    public final WebView webView;

    public final float oldScale;
    public final float newScale;

    public ScaleChangedCallback(ProxyWebViewClient client, WebView webView, float oldScale, float newScale) {
        this.client = client;
        this.webView = webView;
        this.oldScale = oldScale;
        this.newScale = newScale;
    }

    @Override
    public final void run() {
        ProxyWebViewClient client = this.client;
        WebViewClientApi api = client.api;
        // The float scales are widened to double before being placed in the message list.
        double oldScale = this.oldScale;
        double newScale = this.newScale;
        ResultListener resultListener = new ResultListener(13);
        api.getClass();
        WebView webView = this.webView;
        NullChecks.checkParameter(webView, "viewArg");
        ApiRegistrar registrar = api.registrar;
        registrar.getClass();
        if (!((InstanceManager) registrar.instanceManager).containsInstance(client)) {
            com.amap.api.col._3sl.X1_2.r("missing-instance-error",
                    "Callback to `WebViewClient.onScaleChanged` failed because native instance was not in the instance manager.",
                    "");
            return;
        }
        // Messenger and codec both come from the registrar held by the client's API object.
        BinaryMessenger messenger = (BinaryMessenger) registrar.messenger;
        PigeonCodec codec = registrar.getCodec();
        // The message order is client, view, old scale, new scale; the reply is handled by a
        // ReplyCallback wrapping the listener built above.
        new PigeonChannel(messenger, "dev.flutter.pigeon.webview_flutter_android.WebViewClient.onScaleChanged", codec, null, 8)
                .send(Lists.listOf(client, webView, oldScale, newScale), new ReplyCallback(7, resultListener));
    }
}
