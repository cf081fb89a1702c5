package callbacks;

import capture.CameraSurfaceRequest;
import io.flutter.view.TextureRegistry;

/** Wraps a value as an engine callback; kind says which role (26: a preview's surface request). */
public final class CallbackWrapper implements TextureRegistry.SurfaceProducer.Callback {
    public final int kind;
    public final Object target;

    public CallbackWrapper(int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public void onSurfaceCleanup() {
        // The surface the request got is gone, so the camera must ask for a new one.
        ((CameraSurfaceRequest) target).invalidate();
    }
}
