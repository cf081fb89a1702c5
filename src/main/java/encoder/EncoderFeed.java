package encoder;

/** How frames reach an encoder: this base form is byte buffers queued by the caller. */
public class EncoderFeed {
}
