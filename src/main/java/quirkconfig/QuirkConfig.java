package quirkconfig;

import java.util.Map;

/** Per-quirk settings: a quirk class set here is forced on (true) or off (false). */
public final class QuirkConfig {
    public final Map<Class<?>, Boolean> forced;

    public QuirkConfig(Map<Class<?>, Boolean> forced) {
        this.forced = forced;
    }

    /** The setting for the quirk class, else the device's own answer. */
    public boolean shouldEnable(Class<?> quirk, boolean deviceAnswer) {
        Boolean setting = forced.get(quirk);
        return setting != null ? setting : deviceAnswer;
    }
}
