package camera;

/** One camera's identity as the camera graph knows it. */
public final class CameraProperties {
    public final String cameraId;

    public CameraProperties(String cameraId) {
        this.cameraId = cameraId;
    }
}
