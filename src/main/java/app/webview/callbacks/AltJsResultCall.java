package app.webview.callbacks;

import android.webkit.JsResult;
import android.webkit.WebView;

import com.tordenix.rum.capture.webview.instrumentation.a_2;
import com.tordenix.rum.capture.webview.instrumentation.b;

/**
 * Stores one JsResult callback's arguments until call_2 runs them. The five values, unchanged,
 * reach whichever a_2 method kind selects.
 */
public final class AltJsResultCall implements b.b_2 {
    public final a_2 client;
    // Selects which call runs.
    public final int kind;
    public final WebView view;
    public final String url;
    public final String message;
    public final JsResult result;

    @Override
    public final Object call_2() {
        // 0 and 1 are explicit; 2 and any other value, including negatives, fall through to m.
        switch (this.kind) {
            case 0:
                return a_2.n(this.client, this.view, this.url, this.message, this.result);
            case 1:
                return a_2.e(this.client, this.view, this.url, this.message, this.result);
            default:
                return a_2.m(this.client, this.view, this.url, this.message, this.result);
        }
    }

    public AltJsResultCall(a_2 client, WebView view, String url, String message, JsResult result, int kind) {
        this.kind = kind;
        this.client = client;
        this.view = view;
        this.url = url;
        this.message = message;
        this.result = result;
    }
}
