package frame;

/** A decoded frame and its presentation time. */
public final class Frame {
    public final Object data;
    public final long timestampUs;

    public Frame(Object data, long timestampUs) {
        this.data = data;
        this.timestampUs = timestampUs;
    }
}
