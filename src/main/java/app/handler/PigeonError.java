package app.handler;

/** An error with a code, message and details, as a pigeon channel carries it to and from Dart. */
public final class PigeonError extends RuntimeException {
    public final String code;
    public final String errorMessage;
    public final Object details;

    public PigeonError(String code, String errorMessage, Object details) {
        super(errorMessage);
        this.code = code;
        this.errorMessage = errorMessage;
        this.details = details;
    }
}
