// Stand-in for the camera2 compat library's CameraNoResponseWhenEnablingFlashQuirk: its affected models (upper case).
package androidx.camera.camera2.compat.quirk;

import java.util.*;

public final class CameraNoResponseWhenEnablingFlashQuirk {
    /** Affected models, upper case. */
    public static final List<String> a = Arrays.asList("ZX-NR100", "ZX-NR200");
}
