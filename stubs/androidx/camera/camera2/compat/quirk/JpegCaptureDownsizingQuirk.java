// Stand-in for the camera2 compat library's JpegCaptureDownsizingQuirk: its shared instance and affected models (lower case).
package androidx.camera.camera2.compat.quirk;

import java.util.*;

public final class JpegCaptureDownsizingQuirk {
    /** The one shared instance every quirk list holds. */
    public static final JpegCaptureDownsizingQuirk a = new JpegCaptureDownsizingQuirk();
    /** Affected models, lower case. */
    public static final Set<String> b = new HashSet<>(Arrays.asList("zx-ds1", "zx-ds2"));
}
