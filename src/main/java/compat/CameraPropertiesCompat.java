package compat;

import camera.CameraProperties;

/** The compat view of a camera's properties. */
public final class CameraPropertiesCompat {
    public final CameraProperties properties;

    public CameraPropertiesCompat(CameraProperties properties) {
        this.properties = properties;
    }
}
