package quirkconfig;

import java.util.HashMap;
import java.util.concurrent.CompletableFuture;
import java.util.concurrent.Future;

/** The process-wide quirk settings; readers fetch the current config from its observable. */
public final class QuirkConfigStore {
    public static final QuirkConfigStore instance = new QuirkConfigStore();

    public final Observable observable = new Observable();

    /** Holds the current config; fetchData hands it out as a completed future. */
    public static final class Observable {
        private volatile QuirkConfig value = new QuirkConfig(new HashMap<>());

        public void set(QuirkConfig config) {
            value = config;
        }

        public Future<QuirkConfig> fetchData() {
            return CompletableFuture.completedFuture(value);
        }
    }
}
