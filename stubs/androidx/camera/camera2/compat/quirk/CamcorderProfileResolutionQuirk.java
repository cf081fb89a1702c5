// Stand-in for the camera2 compat library's CamcorderProfileResolutionQuirk: its sizes come from the stream map.
package androidx.camera.camera2.compat.quirk;

import androidx.camera.camera2.compat.StreamConfigurationMapCompat;

public final class CamcorderProfileResolutionQuirk {
    public final StreamConfigurationMapCompat a;

    public CamcorderProfileResolutionQuirk(StreamConfigurationMapCompat map) {
        this.a = map;
    }
}
