package app.webview.callbacks;

import android.webkit.JsPromptResult;
import android.webkit.WebChromeClient;
import android.webkit.WebView;

import com.tordenix.rum.capture.webview.instrumentation.AltCallChromeClient;
import com.tordenix.rum.capture.webview.instrumentation.CallbackRunner;
import com.tordenix.rum.capture.webview.instrumentation.CallChromeClient;

/**
 * Holds one prompt's arguments until callForResult runs them. The client is cast only there, so a
 * client that does not match kind throws ClassCastException at call time, not at construction.
 */
public final class JsPromptCall implements CallbackRunner.ResultStep {
    public final WebChromeClient client;
    // Selects which client's call runs.
    public final int kind;
    public final WebView view;
    public final String url;
    public final String message;
    public final JsPromptResult result;
    public final String defaultValue;

    @Override
    public final Object callForResult() {
        // Only 0 picks CallChromeClient; every other value, including negatives, picks
        // AltCallChromeClient.
        switch (kind) {
            case 0:
                return CallChromeClient.wrappedOnJsPrompt((CallChromeClient) client, view, url, message, defaultValue, result);
            default:
                return AltCallChromeClient.wrappedOnJsPrompt((AltCallChromeClient) client, view, url, message, defaultValue, result);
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
