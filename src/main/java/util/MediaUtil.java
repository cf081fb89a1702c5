package util;

public final class MediaUtil {
    /** Marks an unset time; it passes through unit conversions unchanged. */
    public static final long TIME_UNSET = -9223372036854775807L;

    private MediaUtil() {
    }

    public static long msToUs(long timeMs) {
        return timeMs == TIME_UNSET || timeMs == Long.MIN_VALUE ? timeMs : timeMs * 1000;
    }
}
