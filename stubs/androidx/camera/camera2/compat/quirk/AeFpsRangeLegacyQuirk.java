// Stand-in for the camera2 compat library's AeFpsRangeLegacyQuirk: it keeps the metadata it was built for.
package androidx.camera.camera2.compat.quirk;

import metadata.CameraMetadataSource;

public final class AeFpsRangeLegacyQuirk {
    public final CameraMetadataSource metadata;

    public AeFpsRangeLegacyQuirk(CameraMetadataSource metadata) {
        this.metadata = metadata;
    }
}
