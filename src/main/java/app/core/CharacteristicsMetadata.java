/*
 * Exposes one camera's characteristics as a metadata source; get hands each key straight to them,
 * so a key the camera does not set yields null.
 */
package app.core;

import android.hardware.camera2.CameraCharacteristics;

import metadata.CameraMetadataSource;

/** Camera metadata read from one camera's characteristics. */
public final class CharacteristicsMetadata implements CameraMetadataSource {
    public final CameraCharacteristics characteristics;

    public CharacteristicsMetadata(CameraCharacteristics characteristics) {
        this.characteristics = characteristics;
    }

    public <T> T get(CameraCharacteristics.Key<T> key) {
        return characteristics.get(key);
    }
}
