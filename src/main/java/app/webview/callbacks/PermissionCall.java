package app.webview.callbacks;

import android.webkit.PermissionRequest;

import com.tordenix.rum.capture.webview.instrumentation.b;
import com.tordenix.rum.capture.webview.instrumentation.f_2;

/**
 * Holds one PermissionRequest until call runs it. Kind 0 runs f and every other value runs c, with
 * the same request passed unchanged.
 */
public final class PermissionCall implements b.a_2 {
    public final f_2 client;
    // Selects which call runs.
    public final int kind;
    public final PermissionRequest request;

    @Override
    public final void call() {
        switch (this.kind) {
            case 0:
                f_2.f(this.client, this.request);
                return;
            default:
                f_2.c(this.client, this.request);
                return;
        }
    }

    public PermissionCall(f_2 client, PermissionRequest request, int kind) {
        this.kind = kind;
        this.client = client;
        this.request = request;
    }
}
