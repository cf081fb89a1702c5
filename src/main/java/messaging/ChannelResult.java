package messaging;

/** Answers one method call: a value, an error, or that the method is not implemented. */
public interface ChannelResult {
    void success(Object result);

    void error(String code, String message, Object details);

    void notImplemented();
}
