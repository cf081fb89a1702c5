package app.media2;

/** Why the audio sink failed underneath an AudioTrack error. */
public final class AudioSinkFailure extends Exception {
    public AudioSinkFailure(String message) {
        super(message);
    }
}
