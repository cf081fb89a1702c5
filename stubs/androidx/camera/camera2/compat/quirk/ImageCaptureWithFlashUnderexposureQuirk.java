// Stand-in for the camera2 compat library's ImageCaptureWithFlashUnderexposureQuirk: its affected models (lower case).
package androidx.camera.camera2.compat.quirk;

import java.util.*;

public final class ImageCaptureWithFlashUnderexposureQuirk {
    /** Affected models, lower case. */
    public static final List<String> a = Arrays.asList("zx-ue1", "zx-ue2");
}
