// Stand-in for the camera2 compat library's ImageCaptureWashedOutImageQuirk: its affected models (upper case).
package androidx.camera.camera2.compat.quirk;

import java.util.*;

public final class ImageCaptureWashedOutImageQuirk {
    /** Affected models, upper case. */
    public static final List<String> a = Arrays.asList("ZX-WO1", "ZX-WO2");
}
