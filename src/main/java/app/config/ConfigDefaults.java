package app.config;

/**
 * The values a settings chain falls back to at its root.
 */
public final class ConfigDefaults {
    public static final Integer retries = 3;
    public static final int maxAttempts = 2;
    public static final boolean enabled = true;
    public static final long timeoutMillis = 10_000L;
    public static final int limit = 100;
    public static final long delayMillis = 1_000L;
    public static final long cacheSize = 10L * 1024 * 1024;
    public static final long readTimeoutMillis = 30_000L;

    private ConfigDefaults() {}
}
