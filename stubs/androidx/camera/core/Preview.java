// Stand-in for CameraX's preview use case (a camera device API, not served here): it keeps the
// settings the plugin gives it and the surface provider it was given, which the camera asks for
// surfaces once bound.
package androidx.camera.core;

import android.util.Size;

import capture.SurfaceListener;

public final class Preview {
    public int targetRotation;
    public Size resolution;
    public SurfaceListener surfaceProvider;

    public Preview(int targetRotation) {
        this.targetRotation = targetRotation;
    }
}
