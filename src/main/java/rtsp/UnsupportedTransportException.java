package rtsp;

import playback.RtspPlaybackException;

/** The server refused the requested (non-TCP) transport; a caller may retry over TCP. */
public final class UnsupportedTransportException extends RtspPlaybackException {
    public UnsupportedTransportException(String message) {
        super(message);
    }
}
