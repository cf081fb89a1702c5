package com.tordenix.rum.capture.nativecrash;

import java.io.File;

/** The names of the files in the crash folder: crash records from the Java handler, minidumps from the native one. */
public final class BreakpadInit {
    public static final String RECORD_SUFFIX = ".crash";

    private BreakpadInit() {
    }

    /** A crash record written by {@link CaptureNativeCrashService}. */
    public static boolean isCrashRecord(File dir, String name) {
        return name.endsWith(RECORD_SUFFIX);
    }

    /** A minidump left by the native crash handler. */
    public static boolean isMinidump(File dir, String name) {
        return name.endsWith(".dmp");
    }
}
