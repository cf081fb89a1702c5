package listeners;

/** Takes one value handed on by a frame source or a listener list. */
public interface FrameListener {
    void accept(Object value);
}
