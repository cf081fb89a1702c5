package capture;

/**
 * What the camera did with a provided surface: 0 used, 1 request cancelled, 2 surface invalid,
 * 3 surface already provided, 4 request will not provide one.
 */
public final class SurfaceResult {
    public final int code;

    public SurfaceResult(int code) {
        this.code = code;
    }
}
