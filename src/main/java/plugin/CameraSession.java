package plugin;

/** The camera plugin's preview whose surface requests DispatchingCallback answers. */
public final class CameraSession {
}
