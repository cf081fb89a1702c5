package capture;

import android.util.Size;
import android.view.Surface;

import java.util.concurrent.Executor;

import functions.ValueConsumer;

/** The camera's request for a surface of a given size; the provider answers with provideSurface. */
public final class CameraSurfaceRequest {
    public final Size resolution;
    public final int sessionType;
    public Surface surface;
    public Executor resultExecutor;
    public ValueConsumer resultListener;
    /** Set when the surface's owner took it away; the camera then asks again. */
    public boolean invalidated;

    public CameraSurfaceRequest(Size resolution, int sessionType) {
        this.resolution = resolution;
        this.sessionType = sessionType;
    }

    public void provideSurface(Surface surface, Executor executor, ValueConsumer resultListener) {
        this.surface = surface;
        this.resultExecutor = executor;
        this.resultListener = resultListener;
    }

    /** The camera is done with the provided surface: its listener gets the code on its executor. */
    public void complete(int code) {
        SurfaceResult result = new SurfaceResult(code);
        resultExecutor.execute(() -> resultListener.accept(result));
    }

    public void invalidate() {
        invalidated = true;
    }
}
