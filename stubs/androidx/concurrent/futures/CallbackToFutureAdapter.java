// Stand-in for androidx.concurrent's callback-to-future adapter (not served here).
package androidx.concurrent.futures;

import concurrent.Completer;
import q0.j_2;

import java.util.concurrent.CompletableFuture;

public final class CallbackToFutureAdapter {
    private CallbackToFutureAdapter() {
    }

    /** A future that the resolver completes through the completer it is handed. */
    public static CompletableFuture<Object> getFuture(j_2 resolver) {
        Completer completer = new Completer();
        try {
            completer.tag = resolver.runAsync(completer);
        } catch (Exception e) {
            completer.setException(e);
        }
        return completer.future;
    }
}
