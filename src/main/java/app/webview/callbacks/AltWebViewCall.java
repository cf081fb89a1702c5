package app.webview.callbacks;

import android.webkit.WebView;

import com.tordenix.rum.capture.webview.instrumentation.a_2;
import com.tordenix.rum.capture.webview.instrumentation.b;

public final class AltWebViewCall implements b.a_2 {
    public final a_2 client;
    // Selects which call runs.
    public final int kind;
    public final WebView view;

    @Override
    public final void call() {
        // Only 0 runs f. Any other kind runs g, so an unexpected value takes the second path
        // rather than failing.
        switch (this.kind) {
            case 0:
                a_2.f(this.client, this.view);
                return;
            default:
                a_2.g(this.client, this.view);
                return;
        }
    }

    public AltWebViewCall(a_2 client, WebView view, int kind) {
        this.kind = kind;
        this.client = client;
        this.view = view;
    }
}
