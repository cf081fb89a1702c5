package app.webview.callbacks;

import android.webkit.WebChromeClient;
import android.webkit.WebStorage;

import com.tordenix.rum.capture.webview.instrumentation.a_2;
import com.tordenix.rum.capture.webview.instrumentation.b;
import com.tordenix.rum.capture.webview.instrumentation.f_2;

/**
 * Holds one storage quota request until call runs it. The three long values pass unchanged, in the
 * order quota, estimatedDatabaseSize, totalQuota, to whichever client kind selects.
 */
public final class QuotaCall implements b.a_2 {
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
        // The client is cast only here. Kind 0 needs an f_2 and any other value an a_2; a mismatch
        // throws ClassCastException.
        switch (this.kind) {
            case 0:
                f_2.h((f_2) this.client, this.url, this.databaseIdentifier, this.quota, this.estimatedDatabaseSize, this.totalQuota, this.quotaUpdater);
                return;
            default:
                a_2.c((a_2) this.client, this.url, this.databaseIdentifier, this.quota, this.estimatedDatabaseSize, this.totalQuota, this.quotaUpdater);
        }
    }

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
