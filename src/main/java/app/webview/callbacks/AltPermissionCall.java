package app.webview.callbacks;

import android.webkit.PermissionRequest;

import com.tordenix.rum.capture.webview.instrumentation.a_2;
import com.tordenix.rum.capture.webview.instrumentation.b;

/**
 * Holds one PermissionRequest until call runs it. Kind 0 runs j and every other value runs o, with
 * the request passed unchanged.
 */
public final class AltPermissionCall implements b.a_2 {
    public final a_2 client;
    // Selects which call runs.
    public final int kind;
    public final PermissionRequest request;

    @Override
    public final void call() {
        switch (this.kind) {
            case 0:
                a_2.j(this.client, this.request);
                return;
            default:
                a_2.o(this.client, this.request);
                return;
        }
    }

    public AltPermissionCall(a_2 client, PermissionRequest request, int kind) {
        this.kind = kind;
        this.client = client;
        this.request = request;
    }
}
