/*
 * Holds a CallChromeClient and a WebView so that call later runs wrappedOnCloseWindow for kind 0
 * or wrappedOnRequestFocus for any other kind, passing both unchanged.
 */
package app.webview.callbacks;

import android.webkit.WebView;

import com.tordenix.rum.capture.webview.instrumentation.CallbackRunner;
import com.tordenix.rum.capture.webview.instrumentation.CallChromeClient;

public final class WebViewCall implements CallbackRunner.Step {
    public final CallChromeClient client;
    // Selects which call runs.
    public final int kind;
    public final WebView view;

    @Override
    public final void call() {
        switch (this.kind) {
            case 0:
                CallChromeClient.wrappedOnCloseWindow(this.client, this.view);
                return;
            // Negative or unexpected kinds land here rather than failing.
            default:
                CallChromeClient.wrappedOnRequestFocus(this.client, this.view);
                return;
        }
    }

    public WebViewCall(CallChromeClient client, WebView view, int kind) {
        this.kind = kind;
        this.client = client;
        this.view = view;
    }
}
