/*
 * Resolves a feature's flags, names, storage and attempt limit through a chain of parent nodes.
 * For each Boolean field, null means unset; a getter returns the nearest non-null value on the way
 * to the root. If none is found, the root returns a FeatureDefaults value or a literal. The int
 * field maxAttempts uses 0 for unset, and the root falls back to 2. Some getters have no backing
 * field, so they always return what the root yields: verbosity, log level, sink,
 * enabled-by-default and tags. The parent chain must end in null and contain no cycle, since every
 * getter recurses through it.
 */
package app.settings;

import app.feature.EventSink;
import app.feature.FeatureDefaults;
import app.storage.Storage;

import java.util.List;

public final class FeatureSettings implements SettingsNode {
    public Boolean analyticsEnabled;
    public Boolean crashReporting;
    public Boolean persistent;
    public String name;
    public Boolean debugMode;
    public Boolean encrypted;
    /**
     * Holds 0 when unset; any other value, negative ones included, is returned as is by the
     * getter.
     */
    public int maxAttempts;
    public Boolean background;
    public Boolean networkEnabled;
    public FeatureSettings parent;
    public Boolean sessionTracking;
    public Boolean compressed;
    public Storage storage;
    public Boolean optOut;
    public Boolean sampled;
    public Boolean adsEnabled;
    public Boolean locationEnabled;
    public String displayName;

    public static final int defaultLevel = 0;

    public final String getDisplayName() {
        String str = this.displayName;
        if (str == null) {
            FeatureSettings featureSettings = this.parent;
            // No default applies, so the result is null when neither this node nor any ancestor
            // has a display name.
            str = featureSettings != null ? featureSettings.getDisplayName() : null;
        }
        return str;
    }

    /**
     * There is no local field, and a parent result is never null, so every node in a chain returns
     * FeatureDefaults.verbose as read at the root.
     */
    public final boolean isVerbose() {
        FeatureSettings featureSettings = this.parent;
        Boolean verbose = featureSettings != null ? Boolean.valueOf(featureSettings.isVerbose()) : null;
        return verbose != null ? verbose.booleanValue() : FeatureDefaults.verbose;
    }

    /**
     * The root returns 1, and each child passes that nonzero value through unchanged, so every
     * node returns 1.
     */
    public final int getLogLevel() {
        FeatureSettings featureSettings = this.parent;
        int logLevel = featureSettings != null ? featureSettings.getLogLevel() : 0;
        if (logLevel == 0) {
            return 1;
        }
        return logLevel;
    }

    public final boolean isBackground() {
        Boolean bool = this.background;
        if (bool == null) {
            FeatureSettings featureSettings = this.parent;
            // Boolean.valueOf never returns null, so the null check below is reached only when
            // there is no parent. The same holds for every Boolean getter in this class.
            bool = featureSettings != null ? Boolean.valueOf(featureSettings.isBackground()) : null;
            if (bool == null) {
                return FeatureDefaults.background;
            }
        }
        return bool.booleanValue();
    }

    public final boolean isLocationEnabled() {
        Boolean bool = this.locationEnabled;
        if (bool == null) {
            FeatureSettings featureSettings = this.parent;
            bool = featureSettings != null ? Boolean.valueOf(featureSettings.isLocationEnabled()) : null;
            if (bool == null) {
                return FeatureDefaults.locationEnabled;
            }
        }
        return bool.booleanValue();
    }

    /**
     * Storage has no default: the result is null if no node in the chain has one.
     */
    public final Storage getStorage() {
        Storage storage = this.storage;
        if (storage == null) {
            FeatureSettings featureSettings = this.parent;
            storage = featureSettings != null ? featureSettings.getStorage() : null;
        }
        return storage;
    }

    /**
     * No node stores a sink, so the walk ends at the root and the result is null.
     */
    public final EventSink getSink() {
        FeatureSettings featureSettings = this.parent;
        if (featureSettings != null) {
            return featureSettings.getSink();
        }
        return null;
    }

    public final boolean isAnalytics() {
        Boolean bool = this.analyticsEnabled;
        if (bool == null) {
            FeatureSettings featureSettings = this.parent;
            bool = featureSettings != null ? Boolean.valueOf(featureSettings.isAnalytics()) : null;
            if (bool == null) {
                return FeatureDefaults.analyticsEnabled;
            }
        }
        return bool.booleanValue();
    }

    public final boolean isCompressed() {
        Boolean bool = this.compressed;
        if (bool == null) {
            FeatureSettings featureSettings = this.parent;
            bool = featureSettings != null ? Boolean.valueOf(featureSettings.isCompressed()) : null;
            if (bool == null) {
                return FeatureDefaults.compressed;
            }
        }
        return bool.booleanValue();
    }

    public final boolean isPersistent() {
        Boolean bool = this.persistent;
        if (bool == null) {
            FeatureSettings featureSettings = this.parent;
            bool = featureSettings != null ? Boolean.valueOf(featureSettings.isPersistent()) : null;
            if (bool == null) {
                return FeatureDefaults.persistent;
            }
        }
        return bool.booleanValue();
    }

    /**
     * A parent never returns null here, since the root substitutes "", so the empty-string
     * fallback applies only at the root.
     */
    public final String getName() {
        String str = this.name;
        if (str == null) {
            FeatureSettings featureSettings = this.parent;
            str = featureSettings != null ? featureSettings.getName() : null;
            if (str == null) {
                str = "";
            }
        }
        return str;
    }

    public final boolean isSessionTracking() {
        Boolean bool = this.sessionTracking;
        if (bool == null) {
            FeatureSettings featureSettings = this.parent;
            bool = featureSettings != null ? Boolean.valueOf(featureSettings.isSessionTracking()) : null;
            if (bool == null) {
                return FeatureDefaults.sessionTracking;
            }
        }
        return bool.booleanValue();
    }

    /**
     * No node stores this flag, and the root returns false, so every node returns false.
     */
    public final boolean isEnabledByDefault() {
        FeatureSettings featureSettings = this.parent;
        Boolean enabledByDefault = featureSettings != null ? Boolean.valueOf(featureSettings.isEnabledByDefault()) : null;
        return enabledByDefault != null ? enabledByDefault.booleanValue() : false;
    }

    /**
     * Tags have no field, so the result always comes from the root, which returns null.
     */
    public final List getTags() {
        FeatureSettings featureSettings = this.parent;
        if (featureSettings != null) {
            return featureSettings.getTags();
        }
        return null;
    }

    public final boolean isOptOut() {
        Boolean bool = this.optOut;
        if (bool == null) {
            FeatureSettings featureSettings = this.parent;
            bool = featureSettings != null ? Boolean.valueOf(featureSettings.isOptOut()) : null;
            if (bool == null) {
                return FeatureDefaults.optOut;
            }
        }
        return bool.booleanValue();
    }

    /**
     * Example: this node 0 with parent 5 gives 5; this node 0 with parent 0 and no grandparent
     * gives 2. A parent never returns 0, because of its own fallback.
     */
    public final int getMaxAttempts() {
        int i = this.maxAttempts;
        if (i == 0) {
            FeatureSettings featureSettings = this.parent;
            i = featureSettings != null ? featureSettings.getMaxAttempts() : 0;
            if (i == 0) {
                return 2;
            }
        }
        return i;
    }

    public final boolean isAdsEnabled() {
        Boolean bool = this.adsEnabled;
        if (bool == null) {
            FeatureSettings featureSettings = this.parent;
            bool = featureSettings != null ? Boolean.valueOf(featureSettings.isAdsEnabled()) : null;
            if (bool == null) {
                return FeatureDefaults.adsEnabled;
            }
        }
        return bool.booleanValue();
    }

    /**
     * Unlike most flags here, the root default is the literal false rather than a FeatureDefaults
     * value.
     */
    public final boolean isDebugMode() {
        Boolean bool = this.debugMode;
        if (bool == null) {
            FeatureSettings featureSettings = this.parent;
            bool = featureSettings != null ? Boolean.valueOf(featureSettings.isDebugMode()) : null;
            if (bool == null) {
                return false;
            }
        }
        return bool.booleanValue();
    }

    /**
     * This is the only Boolean getter whose root default is the literal true, so crash reporting
     * stays on unless some node sets it to false.
     */
    public final boolean isCrashReporting() {
        Boolean bool = this.crashReporting;
        if (bool == null) {
            FeatureSettings featureSettings = this.parent;
            bool = featureSettings != null ? Boolean.valueOf(featureSettings.isCrashReporting()) : null;
            if (bool == null) {
                return true;
            }
        }
        return bool.booleanValue();
    }

    /**
     * Sampling and encryption below both default to false at the root.
     */
    public final boolean isSampled() {
        Boolean bool = this.sampled;
        if (bool == null) {
            FeatureSettings featureSettings = this.parent;
            bool = featureSettings != null ? Boolean.valueOf(featureSettings.isSampled()) : null;
            if (bool == null) {
                return false;
            }
        }
        return bool.booleanValue();
    }

    public final boolean isEncrypted() {
        Boolean bool = this.encrypted;
        if (bool == null) {
            FeatureSettings featureSettings = this.parent;
            bool = featureSettings != null ? Boolean.valueOf(featureSettings.isEncrypted()) : null;
            if (bool == null) {
                return false;
            }
        }
        return bool.booleanValue();
    }

    public final boolean isNetworkEnabled() {
        Boolean bool = this.networkEnabled;
        if (bool == null) {
            FeatureSettings featureSettings = this.parent;
            bool = featureSettings != null ? Boolean.valueOf(featureSettings.isNetworkEnabled()) : null;
            if (bool == null) {
                return FeatureDefaults.networkEnabled;
            }
        }
        return bool.booleanValue();
    }
}
