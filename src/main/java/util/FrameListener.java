package util;

public interface FrameListener {
    void accept(Object frame);
}
