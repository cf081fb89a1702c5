package encoder;

/** The MediaCodec callback of one encoder; codecReset once the codec was reset under it. */
public final class CodecCallback {
    public final CodecEncoder encoder;
    public volatile boolean codecReset;

    public CodecCallback(CodecEncoder encoder) {
        this.encoder = encoder;
    }
}
