package app.webview.callbacks;

import android.webkit.WebView;

import com.tordenix.rum.capture.webview.instrumentation.AltCallChromeClient;
import com.tordenix.rum.capture.webview.instrumentation.CallbackRunner;

public final class AltWebViewCall implements CallbackRunner.Step {
    public final AltCallChromeClient client;
    // Selects which call runs.
    public final int kind;
    public final WebView view;

    @Override
    public final void call() {
        // Only 0 runs wrappedOnCloseWindow. Any other kind runs wrappedOnRequestFocus, so an
        // unexpected value takes the second path rather than failing.
        switch (this.kind) {
            case 0:
                AltCallChromeClient.wrappedOnCloseWindow(this.client, this.view);
                return;
            default:
                AltCallChromeClient.wrappedOnRequestFocus(this.client, this.view);
                return;
        }
    }

    public AltWebViewCall(AltCallChromeClient client, WebView view, int kind) {
        this.kind = kind;
        this.client = client;
        this.view = view;
    }
}
