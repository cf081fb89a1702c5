package functions;

/** A one-argument callback; the pigeon callbacks receive their result (or FailureResult) here. */
public interface Callback {
    Object invoke(Object result);
}
