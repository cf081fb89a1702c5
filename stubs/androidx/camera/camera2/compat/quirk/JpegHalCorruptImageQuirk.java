// Stand-in for the camera2 compat library's JpegHalCorruptImageQuirk: its affected devices (lower case).
package androidx.camera.camera2.compat.quirk;

import java.util.*;

public final class JpegHalCorruptImageQuirk {
    /** Affected devices (Build.DEVICE), lower case. */
    public static final List<String> a = Arrays.asList("zxcorrupt", "zxhal");
}
