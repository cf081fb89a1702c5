package audio;

/** An audio source failure that its recorder must hear about. */
public final class AudioSourceException extends Exception {
    public AudioSourceException(String message) {
        super(message);
    }
}
