// Stand-in for the camera2 compat library's ImageCaptureFlashNotFireQuirk: its affected models (lower case).
package androidx.camera.camera2.compat.quirk;

import java.util.*;

public final class ImageCaptureFlashNotFireQuirk {
    /** Models affected on every lens, lower case. */
    public static final List<String> a = Arrays.asList("zx-nf1");
    /** Models affected on the front lens, lower case. */
    public static final List<String> b = Arrays.asList("zx-nf2", "zx-nf3");
}
