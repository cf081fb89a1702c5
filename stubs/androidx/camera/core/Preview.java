// Stand-in for CameraX's preview use case (a camera device API, not served here): it keeps the
// settings the plugin gives it and the surface it was given.
package androidx.camera.core;

import android.util.Size;

public final class Preview {
    public int targetRotation;
    public Long surfaceId;
    public Size resolution;
    public boolean handlesCropAndRotation;

    public Preview(int targetRotation) {
        this.targetRotation = targetRotation;
    }
}
