package util;

import android.os.Build;

public final class MediaUtil {
    /** Marks an unset time; it passes through unit conversions unchanged. */
    public static final long TIME_UNSET = -9223372036854775807L;

    public static final String DEVICE_INFO = Build.DEVICE + ", " + Build.MODEL + ", " + Build.MANUFACTURER + ", " + Build.VERSION.SDK_INT;

    private MediaUtil() {
    }

    public static long msToUs(long timeMs) {
        return timeMs == TIME_UNSET || timeMs == Long.MIN_VALUE ? timeMs : timeMs * 1000;
    }
}
