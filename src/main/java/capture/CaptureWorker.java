package capture;

/** The thread capture work must run on. */
public final class CaptureWorker {
    public final Thread thread;

    public CaptureWorker(Thread thread) {
        this.thread = thread;
    }

    public void checkThread() {
        if (Thread.currentThread() != thread) {
            throw new IllegalStateException("Not on the capture thread");
        }
    }
}
