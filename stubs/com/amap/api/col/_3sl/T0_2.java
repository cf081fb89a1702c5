// Stand-in for the obfuscated RTSP message listener that holds its client in c.
package com.amap.api.col._3sl;

import android.net.Uri;

import java.util.Map;

import preconditions.Checks;
import rtsp.RtspClient;
import rtsp.RtspHeaders;
import rtsp.SessionDescriptionParser;
import rtsp.TrackTiming;
import util.MediaUtil;

public final class T0_2 {
    public final Object c;

    public T0_2(RtspClient client) {
        this.c = client;
    }

    /**
     * A DESCRIBE answer (X4_2 kind 25: headers, description): each media's control URL, resolved
     * on Content-Base (else the request URI), is queued for SETUP and the first one is sent.
     */
    public void t(X4_2 response) {
        RtspClient client = (RtspClient) c;
        SessionDescriptionParser description = (SessionDescriptionParser) response.c_3;
        String contentBase = ((RtspHeaders) response.b_3).get("Content-Base");
        Uri base = contentBase != null ? Uri.parse(contentBase) : client.uri;
        client.pendingSetups.clear();
        for (Map<String, String> media : description.media) {
            String control = media.get("control");
            if (control != null) {
                client.pendingSetups.add(TrackTiming.resolve(base, control));
            }
        }
        if (client.pendingSetups.isEmpty()) {
            client.sessionListener.onSessionTerminated("No playable track.", null);
            return;
        }
        client.sessionListener.onSessionDescription(description);
        client.onSessionReady();
    }

    /** A PAUSE answer: back to ready, and a pending seek plays on from its position. */
    public void u() {
        RtspClient client = (RtspClient) c;
        Checks.checkState(client.state == 2);
        client.state = 1;
        if (client.pendingSeekPositionUs != MediaUtil.TIME_UNSET) {
            client.onSessionReady();
        }
    }
}
