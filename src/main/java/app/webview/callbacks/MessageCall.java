package app.webview.callbacks;

import android.os.Message;
import android.webkit.WebChromeClient;
import android.webkit.WebView;

import com.tordenix.rum.capture.webview.instrumentation.a_2;
import com.tordenix.rum.capture.webview.instrumentation.b;
import com.tordenix.rum.capture.webview.instrumentation.f_2;

/**
 * Carries the view, both flags and resultMsg until call_2 runs them. The client is cast only
 * there, so one that does not match kind throws ClassCastException at call time.
 */
public final class MessageCall implements b.b_2 {
    public final WebChromeClient client;
    public final WebView view;
    public final boolean isDialog;
    public final boolean isUserGesture;
    public final Message resultMsg;
    // Selects which client's call runs.
    public final int kind;

    @Override
    public final Object call_2() {
        // 0 selects f_2.r; every other value selects a_2.a.
        switch (this.kind) {
            case 0:
                return f_2.r((f_2) this.client, this.view, this.isDialog, this.isUserGesture, this.resultMsg);
            default:
                return a_2.a((a_2) this.client, this.view, this.isDialog, this.isUserGesture, this.resultMsg);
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
