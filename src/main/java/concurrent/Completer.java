package concurrent;

import java.util.concurrent.CompletableFuture;

/** Completes one future once: the first set, setException or setCancelled wins. */
public final class Completer {
    public final CompletableFuture<Object> future = new CompletableFuture<>();
    public Object tag;

    public boolean set(Object value) {
        return future.complete(value);
    }

    public boolean setException(Throwable error) {
        return future.completeExceptionally(error);
    }

    public boolean setCancelled() {
        return future.cancel(false);
    }
}
