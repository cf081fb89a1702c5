/*
 * Static checks on camera metadata, read by casting it to CharacteristicsMetadata.
 */
package metadata;

import android.hardware.camera2.CameraCharacteristics;

import app.core.CharacteristicsMetadata;

public final class MetadataChecks {
    private MetadataChecks() {
    }

    /** True when the camera reports the LEGACY hardware level. */
    public static boolean isLegacyDevice(CameraMetadataSource metadata) {
        // Any source that is not a CharacteristicsMetadata throws ClassCastException here; a
        // missing level arrives as null, so the next line tests it before unboxing.
        Integer level = ((CharacteristicsMetadata) metadata).get(CameraCharacteristics.INFO_SUPPORTED_HARDWARE_LEVEL);
        return level != null && level == CameraCharacteristics.INFO_SUPPORTED_HARDWARE_LEVEL_LEGACY;
    }
}
