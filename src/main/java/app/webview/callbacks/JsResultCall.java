package app.webview.callbacks;

import android.webkit.JsResult;
import android.webkit.WebView;

import com.tordenix.rum.capture.webview.instrumentation.CallbackRunner;
import com.tordenix.rum.capture.webview.instrumentation.CallChromeClient;

/**
 * Stores one JsResult callback's arguments until callForResult runs them. The same five values,
 * unchanged, reach whichever method kind selects.
 */
public final class JsResultCall implements CallbackRunner.ResultStep {
    public final CallChromeClient client;
    // Selects which call runs.
    public final int kind;
    public final WebView view;
    public final String url;
    public final String message;
    public final JsResult result;

    @Override
    public final Object callForResult() {
        // 0 and 1 are explicit; 2 and any other value, including negatives, fall through to
        // wrappedOnJsConfirm.
        switch (this.kind) {
            case 0:
                return CallChromeClient.wrappedOnJsAlert(this.client, this.view, this.url, this.message, this.result);
            case 1:
                return CallChromeClient.wrappedOnJsBeforeUnload(this.client, this.view, this.url, this.message, this.result);
            default:
                return CallChromeClient.wrappedOnJsConfirm(this.client, this.view, this.url, this.message, this.result);
        }
    }

    public JsResultCall(CallChromeClient client, WebView view, String url, String message, JsResult result, int kind) {
        this.kind = kind;
        this.client = client;
        this.view = view;
        this.url = url;
        this.message = message;
        this.result = result;
    }
}
