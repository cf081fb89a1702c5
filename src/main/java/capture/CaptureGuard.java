package capture;

/** Guards capture work: prepare() runs under lock before each guarded task. */
public final class CaptureGuard {
    public final Object lock = new Object();
    public int prepared;

    public void prepare() {
        prepared++;
    }
}
