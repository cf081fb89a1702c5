package encoder;

/** An encoder could not be set up. */
public final class EncoderException extends Exception {
    public EncoderException(String message) {
        super(message);
    }

    public EncoderException(Throwable cause) {
        super(cause);
    }
}
