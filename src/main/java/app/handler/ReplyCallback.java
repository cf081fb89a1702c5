package app.handler;

import com.amap.api.col._3sl.X1_2;
import functions.Callback;
import messaging.ReplyHandler;
import results.FailureResult;

import java.util.List;

/**
 * Turns Dart's reply to a call the plugin made into a CallbackResult for callback: a one-element
 * list is the value, a longer one is [code, message, details] of an error, anything else means no
 * Dart handler answered. kind names the call: 7 WebViewClient.onScaleChanged, 8
 * WebChromeClient.onJsConfirm, 9 JavaScriptChannel.postMessage, 10 WebChromeClient.onJsAlert, 11
 * WebChromeClient.onShowFileChooser.
 */
public final class ReplyCallback implements ReplyHandler {
    public final int kind;
    public final Callback callback;

    public ReplyCallback(int kind, Callback callback) {
        this.kind = kind;
        this.callback = callback;
    }

    @Override
    public void handleNewInstance(Object reply) {
        Object result;
        if (!(reply instanceof List)) {
            result = X1_2.r("channel-error", "Unable to establish connection on channel: 'dev.flutter.pigeon.webview_flutter_android." + method() + "'.", "");
        } else if (((List<?>) reply).size() > 1) {
            List<?> list = (List<?>) reply;
            result = new FailureResult(new PigeonError((String) list.get(0), (String) list.get(1), list.get(2)));
        } else {
            result = ((List<?>) reply).get(0);
        }
        callback.invoke(new CallbackResult(result));
    }

    private String method() {
        switch (kind) {
            case 7:
                return "WebViewClient.onScaleChanged";
            case 8:
                return "WebChromeClient.onJsConfirm";
            case 9:
                return "JavaScriptChannel.postMessage";
            case 10:
                return "WebChromeClient.onJsAlert";
            default:
                return "WebChromeClient.onShowFileChooser";
        }
    }
}
