/*
 * Wraps one CameraProperties in a final field so it travels as one object.
 */
package session;

import camera.CameraProperties;

public final class PropertiesHolder {
    public final CameraProperties cameraProperties;

    public PropertiesHolder(CameraProperties cameraProperties) {
        this.cameraProperties = cameraProperties;
    }
}
