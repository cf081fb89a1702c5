/*
 * Builds an audio track init error and a codec callback error from one AAC format, then checks
 * each one's exact message and the cause or format it keeps.
 */
package app.media2;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;

import common.Format;

import org.junit.Test;

// Audio track and codec errors: the failed configuration and format show in the message.
public class ErrorsWithFormatTest {
    @Test
    public void messagesCarryTheFormat() {
        Format format = new Format("1", "audio/mp4a-latm", "mp4a.40.2", 128000, 2, 44100);
        AudioSinkFailure cause = new AudioSinkFailure("sink");
        AudioTrackInitException error = new AudioTrackInitException(1, 44100, 12, 8192, format, true, cause);
        // The four config numbers print in order inside Config(...), the format's channel count
        // and sample rate print as the list [2, 44100], and the true flag adds the (recoverable)
        // suffix.
        assertEquals("AudioTrack init failed 0 Config(1, 44100, 12, 8192) Format(1, audio/mp4a-latm, mp4a.40.2, 128000, [2, 44100]) (recoverable)", error.getMessage());
        assertSame(cause, error.getCause());
        assertEquals("AudioTrack init failed 0 Config(0, 8000, 4, 0) Format(1, audio/mp4a-latm, mp4a.40.2, 128000, [2, 44100])",
                new AudioTrackInitException(0, 8000, 4, 0, format, false, null).getMessage());

        CodecCallbackException codecError = new CodecCallbackException(new IllegalStateException("codec"), format);
        assertSame(format, codecError.info);
        // The message is the cause's toString text: its class name, then its message.
        assertEquals("java.lang.IllegalStateException: codec", codecError.getMessage());
    }
}
