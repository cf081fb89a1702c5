package futures;

/** Starts the work that completes the given completer; returns a label for the future. */
public interface VideoSink {
    Object attachCompleter(FutureCompleter completer);
}
