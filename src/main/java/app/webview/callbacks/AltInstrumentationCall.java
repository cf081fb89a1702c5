/*
 * Holds an AltCallChromeClient and a kind so that one of its static wrapped methods can run later:
 * through call when nothing is returned, or through callForResult when the wrapped method's value
 * is handed back.
 */
package app.webview.callbacks;

import com.tordenix.rum.capture.webview.instrumentation.AltCallChromeClient;
import com.tordenix.rum.capture.webview.instrumentation.CallbackRunner;

/**
 * kind maps differently in each method. call treats only 0 specially, while callForResult treats 1
 * and 2 specially, so 0 and 3 both reach wrappedOnJsTimeout there.
 */
public final class AltInstrumentationCall implements CallbackRunner.Step, CallbackRunner.ResultStep {
    public final AltCallChromeClient client;
    // Selects which call runs.
    public final int kind;

    @Override
    public void call() {
        switch (this.kind) {
            case 0:
                AltCallChromeClient.wrappedOnGeolocationPermissionsHidePrompt(this.client);
                return;
            default:
                AltCallChromeClient.wrappedOnHideCustomView(this.client);
                return;
        }
    }

    @Override
    public Object callForResult() {
        // Only 1 and 2 pick the video getters. Every other value, including negatives and 0,
        // returns the result of wrappedOnJsTimeout unchanged.
        switch (this.kind) {
            case 1:
                return AltCallChromeClient.wrappedGetDefaultVideoPoster(this.client);
            case 2:
                return AltCallChromeClient.wrappedGetVideoLoadingProgressView(this.client);
            default:
                return AltCallChromeClient.wrappedOnJsTimeout(this.client);
        }
    }

    /**
     * Nothing checks kind here, so the same stored value can name different calls in call and
     * callForResult.
     */
    public AltInstrumentationCall(AltCallChromeClient client, int kind) {
        this.kind = kind;
        this.client = client;
    }
}
