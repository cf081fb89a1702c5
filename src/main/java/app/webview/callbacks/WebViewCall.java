package app.webview.callbacks;

import android.webkit.WebView;

import com.tordenix.rum.capture.webview.instrumentation.b;
import com.tordenix.rum.capture.webview.instrumentation.f_2;

public final class WebViewCall implements b.a_2 {
    public final f_2 client;
    // Selects which call runs.
    public final int kind;
    public final WebView view;

    @Override
    public final void call() {
        // Only 0 runs i. Any other kind runs v, so an unexpected value takes the second path
        // rather than failing.
        switch (this.kind) {
            case 0:
                f_2.i(this.client, this.view);
                return;
            default:
                f_2.v(this.client, this.view);
                return;
        }
    }

    public WebViewCall(f_2 client, WebView view, int kind) {
        this.kind = kind;
        this.client = client;
        this.view = view;
    }
}
