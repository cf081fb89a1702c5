package playback;

import java.io.IOException;

/** An RTSP session failed: an error status from the server or a response that could not be read. */
public class RtspPlaybackException extends IOException {
    public RtspPlaybackException(String message) {
        super(message);
    }

    public RtspPlaybackException(Throwable cause) {
        super(cause);
    }
}
