package app.webview.callbacks;

import com.tordenix.rum.capture.webview.instrumentation.CallbackRunner;
import com.tordenix.rum.capture.webview.instrumentation.CallChromeClient;

/**
 * One kind value maps differently in each method. call treats only 0 specially, while
 * callForResult treats 1 and 3 specially, so 0 and 2 both reach wrappedGetVideoLoadingProgressView
 * there.
 */
public final class InstrumentationCall implements CallbackRunner.Step, CallbackRunner.ResultStep {
    public final CallChromeClient client;
    // Selects which call runs.
    public final int kind;

    @Override
    public void call() {
        switch (this.kind) {
            case 0:
                CallChromeClient.wrappedOnGeolocationPermissionsHidePrompt(this.client);
                return;
            default:
                CallChromeClient.wrappedOnHideCustomView(this.client);
                return;
        }
    }

    @Override
    public Object callForResult() {
        switch (this.kind) {
            case 1:
                return CallChromeClient.wrappedGetDefaultVideoPoster(this.client);
            case 3:
                return CallChromeClient.wrappedOnJsTimeout(this.client);
            default:
                return CallChromeClient.wrappedGetVideoLoadingProgressView(this.client);
        }
    }

    public InstrumentationCall(CallChromeClient client, int kind) {
        this.kind = kind;
        this.client = client;
    }
}
