package app.feature;

/** Receiver of feature events; a settings layer only carries it. */
public interface EventSink {
}
