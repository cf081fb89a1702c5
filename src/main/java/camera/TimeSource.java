package camera;

/** The camera graph's clock, made by CameraComponent's provider. */
public final class TimeSource {
}
