package com.tordenix.rum.android.sdk.util;

public final class TimeUtils {
    /** Wall-clock milliseconds, as RUM events are timed. */
    public static long now() {
        return System.currentTimeMillis();
    }
}
