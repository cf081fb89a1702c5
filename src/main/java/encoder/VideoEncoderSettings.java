package encoder;

/** What a video encoder is asked to make; surfaceInput picks a surface feed over byte buffers. */
public final class VideoEncoderSettings {
    public final String mimeType;
    public final int width;
    public final int height;
    public final int bitRate;
    public final int frameRate;
    public final boolean surfaceInput;

    public VideoEncoderSettings(String mimeType, int width, int height, int bitRate, int frameRate,
                                boolean surfaceInput) {
        this.mimeType = mimeType;
        this.width = width;
        this.height = height;
        this.bitRate = bitRate;
        this.frameRate = frameRate;
        this.surfaceInput = surfaceInput;
    }
}
