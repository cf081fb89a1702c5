package camera;

/** The camera graph's clock. */
public final class TimeSource {
    public long nanos() {
        return System.nanoTime();
    }
}
