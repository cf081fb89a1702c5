package rtsp;

import android.net.Uri;
import android.util.SparseArray;

import collect.RequestHeaders;
import com.amap.api.col._3sl.c0_2;
import message.RtspSender;
import playback.RtspPlaybackException;
import streaming.SessionListener;

import java.util.ArrayDeque;
import java.util.Objects;

import util.MediaUtil;

/**
 * One RTSP session: OPTIONS, DESCRIBE, a SETUP per track, then PLAY. Responses come back through
 * the message listener (DispatchRunnable kind 23). state: -1 closed, 0 init, 1 ready, 2 playing.
 */
public final class RtspClient {
    public int state = -1;
    public Uri uri;
    public c0_2 credentials;
    public String sessionId;
    public long sessionTimeoutMs = 60000;
    public AuthInfo authInfo;
    public boolean authRetried;
    public KeepAliveMonitor keepAliveMonitor;
    public long pendingSeekPositionUs = MediaUtil.TIME_UNSET;
    public final String userAgent;
    /** Transport header of each SETUP; one without "TCP" asks for UDP. */
    public final String transport;
    public final RtspSender requestSender;
    public final SparseArray<RtspRequest> pendingRequests = new SparseArray<>();
    /** Track URIs from the session description still waiting for their SETUP. */
    public final ArrayDeque<Uri> pendingSetups = new ArrayDeque<>();
    public final SessionListener sessionListener;
    public final SessionListener playbackListener;
    public final MessageSender messageChannel;

    public RtspClient(Uri uri, String userAgent, String transport, SessionListener sessionListener, SessionListener playbackListener, MessageSender messageChannel) {
        this.uri = uri;
        this.credentials = RtspMessageUtil.parseCredentials(uri);
        this.userAgent = userAgent;
        this.transport = transport;
        this.sessionListener = sessionListener;
        this.playbackListener = playbackListener;
        this.messageChannel = messageChannel;
        this.requestSender = new RtspSender(this);
    }

    /** Opens the session with OPTIONS; its response leads on to DESCRIBE. */
    public void start() {
        state = 0;
        requestSender.sendRequest(requestSender.buildRequest(4, null, RequestHeaders.fromPairs(0, new Object[0], null), uri));
    }

    /** Sets up the next track, or starts playback (at a pending seek, else 0) once all are set up. */
    public void onSessionReady() {
        Uri track = pendingSetups.poll();
        if (track != null) {
            requestSender.sendRequest(requestSender.buildRequest(10, sessionId, RequestHeaders.fromPairs(1, new Object[]{"Transport", transport}, null), track));
            return;
        }
        long startUs = pendingSeekPositionUs == MediaUtil.TIME_UNSET ? 0 : pendingSeekPositionUs;
        requestSender.sendRequest(requestSender.buildRequest(6, sessionId, RequestHeaders.fromPairs(1, new Object[]{"Range", SessionTiming.rangeFromUs(startUs)}, null), uri));
    }

    /** While playing an error goes to the player; before that it ends the session. */
    public static void dispatchError(RtspClient client, RtspPlaybackException error) {
        if (client.state == 2) {
            client.playbackListener.onPlaybackError(error);
        } else {
            client.sessionListener.onSessionTerminated(Objects.toString(error.getMessage(), ""), error);
        }
    }
}
