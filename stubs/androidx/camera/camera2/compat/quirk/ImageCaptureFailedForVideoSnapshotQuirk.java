// Stand-in for the camera2 compat library's ImageCaptureFailedForVideoSnapshotQuirk: its affected models (lower case).
package androidx.camera.camera2.compat.quirk;

import java.util.*;

public final class ImageCaptureFailedForVideoSnapshotQuirk {
    /** Affected models, lower case. */
    public static final Set<String> a = new HashSet<>(Arrays.asList("zx-vs1", "zx-vs2"));
}
