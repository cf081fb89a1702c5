package audio;

import java.util.concurrent.Executor;

/** An audio source; its work (release among it) runs on its executor. */
public final class AudioSource {
    public final Executor executor;

    public AudioSource(Executor executor) {
        this.executor = executor;
    }
}
