package results;

/** A result that failed: callbacks tell it from success by its type. */
public final class FailureResult {
    public final Throwable exception;

    public FailureResult(Throwable exception) {
        this.exception = exception;
    }
}
