package app.core;

import java.util.function.Supplier;

/** Holds the provider of the plugin's lifecycle manager. */
public final class LifecycleModule {
    public final Supplier<Object> lifecycleManagerProvider;

    public LifecycleModule(Supplier<Object> lifecycleManagerProvider) {
        this.lifecycleManagerProvider = lifecycleManagerProvider;
    }
}
