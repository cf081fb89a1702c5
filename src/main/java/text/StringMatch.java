package text;

public final class StringMatch {
    private StringMatch() {
    }

    /** Whether text starts with prefix, ignoring case when asked. */
    public static boolean matches(String text, String prefix, boolean ignoreCase) {
        return text.regionMatches(ignoreCase, 0, prefix, 0, prefix.length());
    }
}
