package encoder;

/** A codec output buffer handed out until it is released. */
public final class OutputBuffer {
    public final int index;

    public OutputBuffer(int index) {
        this.index = index;
    }
}
