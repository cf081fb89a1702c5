/*
 * Filters directory listings for crash files: the mode fixed at construction picks which
 * BreakpadInit test decides whether a file name in a directory is accepted.
 */
package app.crash;

import com.tordenix.rum.capture.nativecrash.BreakpadInit;

import java.io.File;
import java.io.FilenameFilter;

public final class NativeCrashFileFilter implements FilenameFilter {
    /**
     * Read on every accept call and never validated, so any int is a usable mode.
     */
    public final int mode;

    public NativeCrashFileFilter(int mode) {
        this.mode = mode;
    }

    @Override
    public final boolean accept(File dir, String filename) {
        // Mode 0 selects BreakpadInit.isMinidump; every other mode, negatives included, selects
        // BreakpadInit.isCrashRecord.
        switch (this.mode) {
            case 0:
                return BreakpadInit.isMinidump(dir, filename);
            default:
                return BreakpadInit.isCrashRecord(dir, filename);
        }
    }
}
