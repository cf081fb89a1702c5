package imaging;

/** A captured frame's readings that capture processing works on. */
public final class CameraSession {
    public final long frameNumber;
    public final long timestampNs;

    public CameraSession(long frameNumber, long timestampNs) {
        this.frameNumber = frameNumber;
        this.timestampNs = timestampNs;
    }
}
