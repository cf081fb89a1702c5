package app.handler;

import results.FailureResult;
import results.Results;

public final class CallbackResult {
    public final Object data;
    public final Throwable error;
    public final boolean failed;
    public final Object value;

    public CallbackResult(Object obj) {
        this.value = obj;
        // A FailureResult leaves data null and sets failed; any other object, even null, counts as
        // success.
        this.data = obj instanceof FailureResult ? null : obj;
        this.error = Results.errorOf(obj);
        this.failed = obj instanceof FailureResult;
    }
}
