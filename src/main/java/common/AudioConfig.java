package common;

/** The audio attributes output is configured with: usage and content type (AudioAttributes values). */
public final class AudioConfig {
    public final int usage;
    public final int contentType;

    public AudioConfig(int usage, int contentType) {
        this.usage = usage;
        this.contentType = contentType;
    }
}
