/*
 * Pairs one encoded sample's bytes with its presentation time in microseconds; the array is stored
 * as given, not copied.
 */
package encoder;

/** One encoded sample. */
public final class EncodedData {
    public final byte[] bytes;
    public final long presentationTimeUs;

    public EncodedData(byte[] bytes, long presentationTimeUs) {
        this.bytes = bytes;
        this.presentationTimeUs = presentationTimeUs;
    }
}
