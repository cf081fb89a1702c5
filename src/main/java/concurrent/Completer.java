package concurrent;

/** Completes a pending result once, with a value or an exception; later calls are refused. */
public class Completer {
    public boolean done;
    public Object value;
    public Throwable exception;

    public synchronized boolean set(Object value) {
        if (done) {
            return false;
        }
        done = true;
        this.value = value;
        return true;
    }

    public synchronized boolean setException(Throwable exception) {
        if (done) {
            return false;
        }
        done = true;
        this.exception = exception;
        return true;
    }
}
