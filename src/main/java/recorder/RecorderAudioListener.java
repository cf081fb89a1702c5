package recorder;

import audio.AudioSource;

/** The recorder's hold on its audio source, through which mute reaches it. */
public final class RecorderAudioListener {
    public final AudioSource audioSource;

    public RecorderAudioListener(AudioSource audioSource) {
        this.audioSource = audioSource;
    }
}
