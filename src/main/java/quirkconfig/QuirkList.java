package quirkconfig;

import java.util.List;

/** The quirks that apply to one camera, in the order they were checked. */
public final class QuirkList {
    public final List<Object> quirks;

    public QuirkList(List<Object> quirks) {
        this.quirks = quirks;
    }

    public boolean contains(Class<?> quirk) {
        for (Object q : quirks) {
            if (quirk.isInstance(q)) {
                return true;
            }
        }
        return false;
    }

    /** The quirks' class names, for the log. */
    public static String describe(QuirkList list) {
        StringBuilder text = new StringBuilder();
        for (Object q : list.quirks) {
            text.append(text.length() == 0 ? "" : " | ").append(q.getClass().getSimpleName());
        }
        return text.toString();
    }
}
