package encoder;

import android.view.Surface;

/** Frames reach the encoder through its input surface. */
public final class SurfaceFeed extends EncoderFeed {
    private final Surface surface;

    public SurfaceFeed(Surface surface) {
        this.surface = surface;
    }

    public Surface getSurface() {
        return surface;
    }
}
