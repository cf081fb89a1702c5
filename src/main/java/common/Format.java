/*
 * Immutable description of a media format whose toString prints all six fields in order, with
 * channel count and sample rate grouped in brackets.
 */
package common;

/** A media format as errors report it: id, MIME type, codecs, bitrate and audio shape. */
public final class Format {
    public final String id;
    public final String sampleMimeType;
    public final String codecs;
    public final int bitrate;
    public final int channelCount;
    public final int sampleRate;

    public Format(String id, String sampleMimeType, String codecs, int bitrate, int channelCount, int sampleRate) {
        this.id = id;
        this.sampleMimeType = sampleMimeType;
        this.codecs = codecs;
        this.bitrate = bitrate;
        this.channelCount = channelCount;
        this.sampleRate = sampleRate;
    }

    @Override
    public String toString() {
        // For example, ("a", "audio/mp4a-latm", "mp4a.40.2", 128000, 2, 44100) prints Format(a,
        // audio/mp4a-latm, mp4a.40.2, 128000, [2, 44100]); null strings print as null.
        return "Format(" + id + ", " + sampleMimeType + ", " + codecs + ", " + bitrate + ", [" + channelCount + ", " + sampleRate + "])";
    }
}
