package app.retry;

/** Retry policy a timeout chain may carry. */
public interface RetryPolicy {
}
