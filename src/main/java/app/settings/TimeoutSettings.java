/*
 * Supplies connect and read timeouts, a retry policy and a redirect flag. No node stores any of
 * these, so each getter walks the parent chain to the root and uses the root's result. The root
 * builds a new default Timeout for each timeout call, returns a null retry policy, and returns
 * false for redirects.
 */
package app.settings;

import app.model.Timeout;
import app.retry.RetryPolicy;

public final class TimeoutSettings implements SettingsNode {
    public TimeoutSettings parent;

    public final Timeout getConnectTimeout() {
        TimeoutSettings timeoutSettings = this.parent;
        // A parent never returns null here, so the new Timeout below is created only at the root,
        // once per call.
        Timeout timeout = timeoutSettings != null ? timeoutSettings.getConnectTimeout() : null;
        if (timeout == null) {
            return new Timeout();
        }
        return timeout;
    }

    public final Timeout getReadTimeout() {
        TimeoutSettings timeoutSettings = this.parent;
        Timeout timeout = timeoutSettings != null ? timeoutSettings.getReadTimeout() : null;
        if (timeout == null) {
            return new Timeout();
        }
        return timeout;
    }

    public final RetryPolicy getRetryPolicy() {
        TimeoutSettings timeoutSettings = this.parent;
        if (timeoutSettings != null) {
            return timeoutSettings.getRetryPolicy();
        }
        return null;
    }

    /**
     * The root returns false, so every node returns false.
     */
    public final boolean isFollowRedirects() {
        TimeoutSettings timeoutSettings = this.parent;
        Boolean followRedirects = timeoutSettings != null ? Boolean.valueOf(timeoutSettings.isFollowRedirects()) : null;
        return followRedirects != null ? followRedirects.booleanValue() : false;
    }
}
