// Stand-in for the camera2 compat library's ImageCaptureFailWithAutoFlashQuirk: its affected models (lower case).
package androidx.camera.camera2.compat.quirk;

import java.util.*;

public final class ImageCaptureFailWithAutoFlashQuirk {
    /** Affected models, lower case. */
    public static final List<String> a = Arrays.asList("zx-af1", "zx-af2");
}
