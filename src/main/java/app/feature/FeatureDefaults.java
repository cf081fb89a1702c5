package app.feature;

/**
 * Root fallbacks of FeatureSettings; flags without an entry here default in the getter itself.
 */
public final class FeatureDefaults {
    public static final boolean verbose = false;
    public static final boolean background = false;
    public static final boolean locationEnabled = false;
    public static final boolean analyticsEnabled = true;
    public static final boolean compressed = true;
    public static final boolean persistent = true;
    public static final boolean sessionTracking = true;
    public static final boolean optOut = false;
    public static final boolean adsEnabled = false;
    public static final boolean networkEnabled = true;

    private FeatureDefaults() {}
}
