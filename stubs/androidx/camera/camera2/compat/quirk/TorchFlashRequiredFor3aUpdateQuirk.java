// Stand-in for the camera2 compat library's TorchFlashRequiredFor3aUpdateQuirk: its affected models (upper case).
package androidx.camera.camera2.compat.quirk;

import java.util.*;

public final class TorchFlashRequiredFor3aUpdateQuirk {
    /** Affected models, upper case. */
    public static final ArrayList<String> a = new ArrayList<>(Arrays.asList("ZX-TORCH1", "ZX-TORCH2"));
}
