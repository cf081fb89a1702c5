package app.handler;

import android.os.Handler;
import android.os.Looper;
import android.webkit.WebView;
import android.webkit.WebViewClient;

/** The plugin's WebViewClient: a scale change is passed on to Dart from the main thread. */
public final class ProxyWebViewClient extends WebViewClient {
    public final WebViewClientApi api;

    private final Handler handler = new Handler(Looper.getMainLooper());

    public ProxyWebViewClient(WebViewClientApi api) {
        this.api = api;
    }

    @Override
    public void onScaleChanged(WebView view, float oldScale, float newScale) {
        handler.post(new ScaleChangedCallback(this, view, oldScale, newScale));
    }
}
