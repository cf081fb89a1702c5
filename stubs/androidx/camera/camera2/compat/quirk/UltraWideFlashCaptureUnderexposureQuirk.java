// Stand-in for the camera2 compat library's UltraWideFlashCaptureUnderexposureQuirk: its affected model prefixes (lower case).
package androidx.camera.camera2.compat.quirk;

import java.util.*;

public final class UltraWideFlashCaptureUnderexposureQuirk {
    /** Affected model prefixes, lower case. */
    public static final List<String> a = Arrays.asList("zx-uw", "qp wide");
}
