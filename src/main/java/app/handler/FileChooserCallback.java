/*
 * Delivers a file chooser's outcome back to a WebView: failures go to ApiRegistrar.handleError,
 * while success data, a list of path strings, becomes Uri values passed to the stored
 * ValueCallback when deliverResult is set.
 */
package app.handler;

import core.ApiRegistrar;
import functions.Callback;

import android.net.Uri;
import android.webkit.ValueCallback;

import java.util.List;
import java.util.Objects;

public final class FileChooserCallback implements Callback {
    public final boolean deliverResult;

    public final ValueCallback filePathCallback;

    public final ProxyWebChromeClient chromeClient;

    public FileChooserCallback(ProxyWebChromeClient chromeClient, boolean deliverResult, ValueCallback valueCallback) {
        this.chromeClient = chromeClient;
        this.deliverResult = deliverResult;
        this.filePathCallback = valueCallback;
    }

    @Override
    public final Object invoke(Object obj) {
        CallbackResult callbackResult = (CallbackResult) obj;
        if (callbackResult.failed) {
            ApiRegistrar registrar = this.chromeClient.api.registrar;
            Throwable error = callbackResult.error;
            Objects.requireNonNull(error);
            registrar.getClass();
            ApiRegistrar.handleError(error);
        }
        else {
            List paths = (List) callbackResult.data;
            // Success data must be a non-null List; a null list throws even when deliverResult is
            // false.
            Objects.requireNonNull(paths);
            if (this.deliverResult) {
                Uri[] uris = new Uri[paths.size()];
                for (int i = 0; i < paths.size(); i++) {
                    // Each element is cast to String and parsed with Uri.parse in list order, so
                    // an empty list delivers an empty array.
                    uris[i] = Uri.parse((String) paths.get(i));
                }
                this.filePathCallback.onReceiveValue(uris);
            }
        }
        return null;
    }
}
