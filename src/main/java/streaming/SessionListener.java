package streaming;

import collect.FeatureList;
import playback.RtspPlaybackException;
import rtsp.SessionDescriptionParser;

/** What an RTSP client tells its player: the session's description, start, end and errors. */
public interface SessionListener {
    void onSessionDescription(SessionDescriptionParser description);

    void onSessionTerminated(String message, Throwable cause);

    /** startPositionUs from the PLAY Range header; trackTimings from its RTP-Info. */
    void onPlaybackStarted(long startPositionUs, FeatureList trackTimings);

    void onPlaybackError(RtspPlaybackException error);
}
