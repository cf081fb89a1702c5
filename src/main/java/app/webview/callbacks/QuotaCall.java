/*
 * Holds the arguments of one database-quota callback and, when call runs, forwards them unchanged
 * to wrappedOnExceededDatabaseQuota on the client that kind selects.
 */
package app.webview.callbacks;

import android.webkit.WebChromeClient;
import android.webkit.WebStorage;

import com.tordenix.rum.capture.webview.instrumentation.AltCallChromeClient;
import com.tordenix.rum.capture.webview.instrumentation.CallbackRunner;
import com.tordenix.rum.capture.webview.instrumentation.CallChromeClient;

public final class QuotaCall implements CallbackRunner.Step {
    public final WebChromeClient client;
    public final String url;
    public final String databaseIdentifier;
    public final long quota;
    public final long estimatedDatabaseSize;
    // Selects which client's call runs.
    public final int kind;
    public final long totalQuota;
    public final WebStorage.QuotaUpdater quotaUpdater;

    @Override
    public final void call() {
        // The client is cast only here. Kind 0 needs a CallChromeClient and any other value an
        // AltCallChromeClient; a mismatch throws ClassCastException.
        switch (this.kind) {
            case 0:
                CallChromeClient.wrappedOnExceededDatabaseQuota((CallChromeClient) this.client, this.url, this.databaseIdentifier, this.quota, this.estimatedDatabaseSize, this.totalQuota, this.quotaUpdater);
                return;
            default:
                // The default branch is the last statement in call, so it needs no return.
                AltCallChromeClient.wrappedOnExceededDatabaseQuota((AltCallChromeClient) this.client, this.url, this.databaseIdentifier, this.quota, this.estimatedDatabaseSize, this.totalQuota, this.quotaUpdater);
        }
    }

    /**
     * Parameters follow the wrapped method's order, with kind appended last. The client is taken
     * as a plain WebChromeClient, so any subtype is accepted here without a check.
     */
    public QuotaCall(WebChromeClient client, String url, String databaseIdentifier, long quota, long estimatedDatabaseSize, long totalQuota, WebStorage.QuotaUpdater quotaUpdater, int kind) {
        this.kind = kind;
        this.client = client;
        this.url = url;
        this.databaseIdentifier = databaseIdentifier;
        this.quota = quota;
        this.estimatedDatabaseSize = estimatedDatabaseSize;
        this.totalQuota = totalQuota;
        this.quotaUpdater = quotaUpdater;
    }
}
