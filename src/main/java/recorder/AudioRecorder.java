package recorder;

import java.util.function.IntConsumer;

/** The recorder's audio side: amplitude, and its audio state (1 active, 2 source silenced). */
public final class AudioRecorder {
    public double audioAmplitude;
    public boolean sourceSilenced;
    public int audioState = 1;
    public final IntConsumer audioStateListener;

    public AudioRecorder(IntConsumer audioStateListener) {
        this.audioStateListener = audioStateListener;
    }

    public void refreshAudioState(boolean notify) {
        audioState = sourceSilenced ? 2 : 1;
        if (notify) {
            audioStateListener.accept(audioState);
        }
    }
}
