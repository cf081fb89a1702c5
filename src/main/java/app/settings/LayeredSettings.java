/*
 * Resolves shared network and caching settings through a parent chain. Only overrideFlag is stored
 * locally. Every other getter passes straight up to the root, which returns a ConfigDefaults
 * value, a literal, or null, so each node in a chain returns the same value as the root. The
 * wrapped parent results are never null, so each fallback branch runs only at the root. A cycle in
 * the parent chain would make every getter recurse without end.
 */
package app.settings;

import app.config.ConfigDefaults;
import app.core.Policy;
import app.time.TimeValue;

import java.util.Map;

public final class LayeredSettings implements SettingsNode {
    /**
     * Null means inherit; a non-null value settles isCacheEnabled for this node and any
     * descendants that leave theirs null.
     */
    public Boolean overrideFlag;
    public LayeredSettings parent;

    public final int getMaxAttempts() {
        LayeredSettings parent = this.parent;
        Integer value = parent != null ? Integer.valueOf(parent.getMaxAttempts()) : null;
        if (value != null) {
            return value.intValue();
        }
        // The root reads ConfigDefaults.maxAttempts at call time, so later changes to it show
        // through every node.
        return ConfigDefaults.maxAttempts;
    }

    /**
     * The root returns false, so every node returns false.
     */
    public final boolean isDebugMode() {
        LayeredSettings parent = this.parent;
        Boolean value = parent != null ? Boolean.valueOf(parent.isDebugMode()) : null;
        return value != null ? value.booleanValue() : false;
    }

    public final boolean isEnabled() {
        LayeredSettings parent = this.parent;
        Boolean value = parent != null ? Boolean.valueOf(parent.isEnabled()) : null;
        if (value != null) {
            return value.booleanValue();
        }
        return ConfigDefaults.enabled;
    }

    public final Map getHeaders() {
        LayeredSettings parent = this.parent;
        if (parent != null) {
            return parent.getHeaders();
        }
        return null;
    }

    public final long getTimeoutMillis() {
        LayeredSettings parent = this.parent;
        Long value = parent != null ? Long.valueOf(parent.getTimeoutMillis()) : null;
        if (value != null) {
            return value.longValue();
        }
        return ConfigDefaults.timeoutMillis;
    }

    /**
     * The walk goes up to the root and stops there without doing anything else.
     */
    public final void refresh() {
        LayeredSettings parent = this.parent;
        if (parent != null) {
            parent.refresh();
        }
    }

    /**
     * The nearest non-null overrideFlag wins. Example: child null, parent true gives true; all
     * null gives false.
     */
    public final boolean isCacheEnabled() {
        Boolean value = this.overrideFlag;
        if (value != null) {
            return value.booleanValue();
        }
        LayeredSettings parent = this.parent;
        Boolean parentValue = parent != null ? Boolean.valueOf(parent.isCacheEnabled()) : null;
        if (parentValue != null) {
            return parentValue.booleanValue();
        }
        return false;
    }

    public final int getLimit() {
        LayeredSettings parent = this.parent;
        Integer value = parent != null ? Integer.valueOf(parent.getLimit()) : null;
        if (value != null) {
            return value.intValue();
        }
        return ConfigDefaults.limit;
    }

    /**
     * The root returns 1 and each child passes that on, so every node returns 1.
     */
    public final int getRetryCount() {
        LayeredSettings parent = this.parent;
        int value = parent != null ? parent.getRetryCount() : 0;
        if (value == 0) {
            return 1;
        }
        return value;
    }

    /**
     * The parent's delay is wrapped in a TimeValue and its amount is read back. The wrapper is
     * never null, so ConfigDefaults.delayMillis is used only at the root.
     */
    public final long getDelayMillis() {
        LayeredSettings parent = this.parent;
        TimeValue value = parent != null ? new TimeValue(parent.getDelayMillis()) : null;
        if (value != null) {
            return value.amount;
        }
        return ConfigDefaults.delayMillis;
    }

    /**
     * No node stores a policy, so the result is null.
     */
    public final Policy getPolicy() {
        LayeredSettings parent = this.parent;
        if (parent != null) {
            return parent.getPolicy();
        }
        return null;
    }

    public final long getCacheSize() {
        LayeredSettings parent = this.parent;
        Long value = parent != null ? Long.valueOf(parent.getCacheSize()) : null;
        if (value != null) {
            return value.longValue();
        }
        return ConfigDefaults.cacheSize;
    }

    public final long getReadTimeoutMillis() {
        LayeredSettings parent = this.parent;
        Long value = parent != null ? Long.valueOf(parent.getReadTimeoutMillis()) : null;
        if (value != null) {
            return value.longValue();
        }
        return ConfigDefaults.readTimeoutMillis;
    }
}
