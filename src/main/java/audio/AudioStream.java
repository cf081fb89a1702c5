package audio;

import java.util.concurrent.Executor;
import java.util.concurrent.atomic.AtomicBoolean;

/** The stream an audio source reads; closed by its release task on executor. */
public final class AudioStream {
    public final AtomicBoolean released = new AtomicBoolean();
    public final Executor executor;
    public volatile boolean closed;
    public volatile boolean muted;

    public AudioStream(Executor executor) {
        this.executor = executor;
    }
}
