package app.webview.callbacks;

import android.webkit.PermissionRequest;

import com.tordenix.rum.capture.webview.instrumentation.AltCallChromeClient;
import com.tordenix.rum.capture.webview.instrumentation.CallbackRunner;

/**
 * Holds one PermissionRequest until call runs it. Kind 0 runs wrappedOnPermissionRequest and every
 * other value runs wrappedOnPermissionRequestCanceled, with the request passed unchanged.
 */
public final class AltPermissionCall implements CallbackRunner.Step {
    public final AltCallChromeClient client;
    // Selects which call runs.
    public final int kind;
    public final PermissionRequest request;

    @Override
    public final void call() {
        switch (this.kind) {
            case 0:
                AltCallChromeClient.wrappedOnPermissionRequest(this.client, this.request);
                return;
            default:
                AltCallChromeClient.wrappedOnPermissionRequestCanceled(this.client, this.request);
                return;
        }
    }

    public AltPermissionCall(AltCallChromeClient client, PermissionRequest request, int kind) {
        this.kind = kind;
        this.client = client;
        this.request = request;
    }
}
