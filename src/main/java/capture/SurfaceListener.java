package capture;

/** Asked for a surface each time the camera requests one. */
public interface SurfaceListener {
    void onSurfaceRequested(CameraSurfaceRequest request);
}
