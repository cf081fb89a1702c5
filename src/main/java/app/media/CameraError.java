package app.media;

/** A camera error report, posted to run on the host's thread; kind 2 is a surface owner's error. */
public final class CameraError implements Runnable {
    public final int kind;
    public final Object target;
    public final String message;

    public CameraError(int kind, Object target, String message) {
        this.kind = kind;
        this.target = target;
        this.message = message;
    }

    @Override
    public void run() {
        ((CameraSurfaceOwner) target).errorListener.accept(message);
    }
}
