/*
 * Wraps a raw callback value and records whether it is a FailureResult, its error, and its success
 * data.
 */
package app.handler;

import results.FailureResult;
import results.Results;

public final class CallbackResult {
    public final Object data;
    public final Throwable error;
    public final boolean failed;
    public final Object value;

    public CallbackResult(Object value) {
        this.value = value;
        // Null whenever failed is true.
        this.data = value instanceof FailureResult ? null : value;
        this.error = Results.errorOf(value);
        this.failed = value instanceof FailureResult;
    }
}
