package audio;

/** Work on an audio stream, selected by kind; kind 3 closes it. */
public final class AudioStreamTask implements Runnable {
    public final AudioStream stream;
    public final int kind;

    public AudioStreamTask(AudioStream stream, int kind) {
        this.stream = stream;
        this.kind = kind;
    }

    @Override
    public void run() {
        if (kind == 3) {
            stream.closed = true;
        }
    }
}
