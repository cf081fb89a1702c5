package app.webview.callbacks;

import android.webkit.PermissionRequest;

import com.tordenix.rum.capture.webview.instrumentation.CallbackRunner;
import com.tordenix.rum.capture.webview.instrumentation.CallChromeClient;

/**
 * Holds one PermissionRequest until call runs it. Kind 0 runs wrappedOnPermissionRequest and every
 * other value runs wrappedOnPermissionRequestCanceled, with the same request passed unchanged.
 */
public final class PermissionCall implements CallbackRunner.Step {
    public final CallChromeClient client;
    // Selects which call runs.
    public final int kind;
    public final PermissionRequest request;

    @Override
    public final void call() {
        switch (this.kind) {
            case 0:
                CallChromeClient.wrappedOnPermissionRequest(this.client, this.request);
                return;
            default:
                CallChromeClient.wrappedOnPermissionRequestCanceled(this.client, this.request);
                return;
        }
    }

    public PermissionCall(CallChromeClient client, PermissionRequest request, int kind) {
        this.kind = kind;
        this.client = client;
        this.request = request;
    }
}
