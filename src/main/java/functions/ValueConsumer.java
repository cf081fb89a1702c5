package functions;

/** Takes one value: a result, an error or a frame, by its caller's role. */
public interface ValueConsumer {
    void accept(Object value);
}
