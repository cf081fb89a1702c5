package app.webview.callbacks;

import android.webkit.JsPromptResult;
import android.webkit.WebChromeClient;
import android.webkit.WebView;

import com.tordenix.rum.capture.webview.instrumentation.a_2;
import com.tordenix.rum.capture.webview.instrumentation.b;
import com.tordenix.rum.capture.webview.instrumentation.f_2;

/**
 * Holds one prompt's arguments until call_2 runs them. The client is cast only there, so a client
 * that does not match kind throws ClassCastException at call time, not at construction.
 */
public final class JsPromptCall implements b.b_2 {
    public final WebChromeClient client;
    // Selects which client's call runs.
    public final int kind;
    public final WebView view;
    public final String url;
    public final String message;
    public final JsPromptResult result;
    public final String defaultValue;

    @Override
    public final Object call_2() {
        // Only 0 picks f_2; every other value, including negatives, picks a_2.
        switch (kind) {
            case 0:
                return f_2.o((f_2) client, view, url, message, defaultValue, result);
            default:
                return a_2.d((a_2) client, view, url, message, defaultValue, result);
        }
    }

    public JsPromptCall(WebChromeClient client, WebView view, String url, String message, String defaultValue, JsPromptResult result, int kind) {
        this.kind = kind;
        this.client = client;
        this.view = view;
        this.url = url;
        this.message = message;
        this.defaultValue = defaultValue;
        this.result = result;
    }
}
