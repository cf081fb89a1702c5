/*
 * Completes a WebView JavaScript dialog once a CallbackResult arrives: a failure goes to
 * ApiRegistrar.handleError through the chrome client's registrar, and otherwise the stored
 * JsResult is confirmed or cancelled. The type chosen at construction decides whether the result's
 * data is consulted at all.
 */
package app.handler;

import core.ApiRegistrar;
import functions.Callback;

import android.webkit.JsResult;

import java.util.Objects;

public final class ConfirmDialogCallback implements Callback {
    public final int type;

    public final JsResult result;

    public final ProxyWebChromeClient chromeClient;

    public ConfirmDialogCallback(ProxyWebChromeClient chromeClient, JsResult jsResult, int type) {
        this.type = type;
        this.chromeClient = chromeClient;
        this.result = jsResult;
    }

    // Type 0 answers a confirm dialog; any other type only confirms.
    @Override
    public final Object invoke(Object obj) {
        CallbackResult callbackResult = (CallbackResult) obj;
        switch (this.type) {
            case 0:
                if (callbackResult.failed) {
                    ApiRegistrar registrar = this.chromeClient.api.registrar;
                    Throwable error = callbackResult.error;
                    // A failed result must carry an error; a null one throws NullPointerException
                    // here before handleError is reached.
                    Objects.requireNonNull(error);
                    // Throws NullPointerException when the registrar is null, even though
                    // handleError itself is static.
                    registrar.getClass();
                    ApiRegistrar.handleError(error);
                }
                else if (Boolean.TRUE.equals(callbackResult.data)) {
                    this.result.confirm();
                }
                else {
                    this.result.cancel();
                }
                return null;
            default:
                if (callbackResult.failed) {
                    ApiRegistrar registrar = this.chromeClient.api.registrar;
                    Throwable error = callbackResult.error;
                    Objects.requireNonNull(error);
                    registrar.getClass();
                    ApiRegistrar.handleError(error);
                }
                else {
                    this.result.confirm();
                }
                return null;
        }
    }
}
