package app.webview.callbacks;

import android.webkit.JsResult;
import android.webkit.WebView;

import com.tordenix.rum.capture.webview.instrumentation.AltCallChromeClient;
import com.tordenix.rum.capture.webview.instrumentation.CallbackRunner;

/**
 * Stores one JsResult callback's arguments until callForResult runs them. The five values,
 * unchanged, reach whichever AltCallChromeClient method kind selects.
 */
public final class AltJsResultCall implements CallbackRunner.ResultStep {
    public final AltCallChromeClient client;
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
                return AltCallChromeClient.wrappedOnJsAlert(this.client, this.view, this.url, this.message, this.result);
            case 1:
                return AltCallChromeClient.wrappedOnJsBeforeUnload(this.client, this.view, this.url, this.message, this.result);
            default:
                return AltCallChromeClient.wrappedOnJsConfirm(this.client, this.view, this.url, this.message, this.result);
        }
    }

    public AltJsResultCall(AltCallChromeClient client, WebView view, String url, String message, JsResult result, int kind) {
        this.kind = kind;
        this.client = client;
        this.view = view;
        this.url = url;
        this.message = message;
        this.result = result;
    }
}
