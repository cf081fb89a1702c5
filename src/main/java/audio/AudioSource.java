package audio;

import encoder.BufferProvider;
import observer.EventListener;

import java.util.concurrent.Executor;
import java.util.concurrent.atomic.AtomicBoolean;

/**
 * An audio source feeding a buffer provider; its work (release among it) runs on its executor.
 * state is ordinal + 1: 1 configured, 2 started, 3 released.
 */
public final class AudioSource {
    public int state = 1;
    public final Executor executor;
    public final AudioStream audioStream;
    public final ReleaseState releaseState = new ReleaseState();
    public BufferProvider bufferProvider;
    public double amplitude;
    public boolean muted;
    /** The last state the buffer provider reported. */
    public Object providerState;
    public final EventListener providerObserver = update -> providerState = update.value;

    public AudioSource(Executor executor, AudioStream audioStream) {
        this.executor = executor;
        this.audioStream = audioStream;
    }

    /** Moves the observer from the old provider to the new one. */
    public void setBufferProvider(BufferProvider provider) {
        if (bufferProvider != null) {
            bufferProvider.observers.remove(providerObserver);
        }
        bufferProvider = provider;
        providerState = null;
        if (provider != null) {
            provider.observers.put(providerObserver, executor);
        }
    }

    public void resetState() {
        amplitude = 0;
        providerState = null;
    }

    public void setState(int state) {
        this.state = state;
    }

    public void applyMuteState() {
        audioStream.muted = muted;
    }

    public static final class ReleaseState {
        public final Object flag = new AtomicBoolean();
    }
}
