// Stand-in for the camera2 compat library's FlashTooSlowQuirk: its affected model prefixes (upper case).
package androidx.camera.camera2.compat.quirk;

import java.util.*;

public final class FlashTooSlowQuirk {
    /** Affected model prefixes, upper case. */
    public static final List<String> a = Arrays.asList("ZX-SLOW", "QP FLASH");
}
