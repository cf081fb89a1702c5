package app.webview.callbacks;

import android.webkit.JsResult;
import android.webkit.WebView;

import com.tordenix.rum.capture.webview.instrumentation.b;
import com.tordenix.rum.capture.webview.instrumentation.f_2;

/**
 * Stores one JsResult callback's arguments until call_2 runs them. The same five values,
 * unchanged, reach whichever method kind selects.
 */
public final class JsResultCall implements b.b_2 {
    public final f_2 client;
    // Selects which call runs.
    public final int kind;
    public final WebView view;
    public final String url;
    public final String message;
    public final JsResult result;

    @Override
    public final Object call_2() {
        // 0 and 1 are explicit; 2 and any other value, including negatives, fall through to e.
        switch (this.kind) {
            case 0:
                return f_2.k(this.client, this.view, this.url, this.message, this.result);
            case 1:
                return f_2.u(this.client, this.view, this.url, this.message, this.result);
            default:
                return f_2.e(this.client, this.view, this.url, this.message, this.result);
        }
    }

    public JsResultCall(f_2 client, WebView view, String url, String message, JsResult result, int kind) {
        this.kind = kind;
        this.client = client;
        this.view = view;
        this.url = url;
        this.message = message;
        this.result = result;
    }
}
