/*
 * Resolves a service's description, label, tag and priority through a parent chain. Each String
 * getter returns the nearest non-null value and null if none is set. Priority uses 0 for unset and
 * falls back to 2 at the root.
 */
package app.settings;

public final class ServiceSettings implements SettingsNode {
    public int priority;
    public ServiceSettings parent;
    public String label;
    public String tag;
    public String description;

    public final String getDescription() {
        String str = this.description;
        if (str == null) {
            ServiceSettings serviceSettings = this.parent;
            str = serviceSettings != null ? serviceSettings.getDescription() : null;
        }
        return str;
    }

    /**
     * Example: this node 0 with parent 7 gives 7; 0 everywhere gives 2. A parent never returns 0,
     * so the fallback to 2 fires only at a root.
     */
    public final int getPriority() {
        int numInt = this.priority;
        if (numInt == 0) {
            ServiceSettings serviceSettings = this.parent;
            numInt = serviceSettings != null ? serviceSettings.getPriority() : 0;
            if (numInt == 0) {
                return 2;
            }
        }
        return numInt;
    }

    public final String getLabel() {
        String str = this.label;
        if (str == null) {
            ServiceSettings serviceSettings = this.parent;
            str = serviceSettings != null ? serviceSettings.getLabel() : null;
        }
        return str;
    }

    public final String getTag() {
        String str = this.tag;
        if (str == null) {
            ServiceSettings serviceSettings = this.parent;
            str = serviceSettings != null ? serviceSettings.getTag() : null;
        }
        return str;
    }
}
