package app.webview.callbacks;

import android.os.Message;
import android.webkit.WebChromeClient;
import android.webkit.WebView;

import com.tordenix.rum.capture.webview.instrumentation.AltCallChromeClient;
import com.tordenix.rum.capture.webview.instrumentation.CallbackRunner;
import com.tordenix.rum.capture.webview.instrumentation.CallChromeClient;

/**
 * Carries the view, both flags and resultMsg until callForResult runs them. The client is cast only
 * there, so one that does not match kind throws ClassCastException at call time.
 */
public final class MessageCall implements CallbackRunner.ResultStep {
    public final WebChromeClient client;
    public final WebView view;
    public final boolean isDialog;
    public final boolean isUserGesture;
    public final Message resultMsg;
    // Selects which client's call runs.
    public final int kind;

    @Override
    public final Object callForResult() {
        // 0 selects CallChromeClient.wrappedOnCreateWindow; every other value selects
        // AltCallChromeClient.wrappedOnCreateWindow.
        switch (this.kind) {
            case 0:
                return CallChromeClient.wrappedOnCreateWindow((CallChromeClient) this.client, this.view, this.isDialog, this.isUserGesture, this.resultMsg);
            default:
                return AltCallChromeClient.wrappedOnCreateWindow((AltCallChromeClient) this.client, this.view, this.isDialog, this.isUserGesture, this.resultMsg);
        }
    }

    public MessageCall(WebChromeClient client, WebView view, boolean isDialog, boolean isUserGesture, Message resultMsg, int kind) {
        this.kind = kind;
        this.client = client;
        this.view = view;
        this.isDialog = isDialog;
        this.isUserGesture = isUserGesture;
        this.resultMsg = resultMsg;
    }
}
