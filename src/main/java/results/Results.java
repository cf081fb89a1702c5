package results;

public final class Results {
    private Results() {
    }

    /** The error a result carries, or null for a success. */
    public static Throwable errorOf(Object result) {
        return result instanceof FailureResult ? ((FailureResult) result).exception : null;
    }
}
