package app.media2;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.net.Uri;

import collect.ArrayFeatureList;
import collect.FeatureList;
import com.amap.api.col._3sl.T0_2;
import playback.RtspPlaybackException;
import rtsp.MessageSender;
import rtsp.RtspClient;
import rtsp.SessionDescriptionParser;
import rtsp.TrackTiming;
import rtsp.UnsupportedTransportException;
import streaming.SessionListener;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

// Server messages fed through DispatchRunnable kind 23; what the client writes is read
// back from its output stream (kind 24).
@RunWith(RobolectricTestRunner.class)
public class RtspMessageTest {
    private final ByteArrayOutputStream wire = new ByteArrayOutputStream();
    private final List<String> events = new ArrayList<>();
    private final List<Throwable> errors = new ArrayList<>();
    private FeatureList timings;

    private final SessionListener listener = new SessionListener() {
        @Override
        public void onSessionDescription(SessionDescriptionParser description) {
            events.add("description " + description.media.size());
        }

        @Override
        public void onSessionTerminated(String message, Throwable cause) {
            events.add("terminated " + message);
            errors.add(cause);
        }

        @Override
        public void onPlaybackStarted(long startPositionUs, FeatureList trackTimings) {
            events.add("started " + startPositionUs);
            timings = trackTimings;
        }

        @Override
        public void onPlaybackError(RtspPlaybackException error) {
            events.add("playback error " + error.getMessage());
            errors.add(error);
        }
    };

    private RtspClient client(String uri, String transport) {
        return new RtspClient(Uri.parse(uri), "ua", transport, listener, listener, new MessageSender(wire, Runnable::run));
    }

    private static void feed(RtspClient client, String... lines) {
        new DispatchRunnable(23, new T0_2(client), new ArrayFeatureList(lines)).run();
    }

    /** The messages written since the last call, each split into its lines. */
    private List<List<String>> sent() {
        List<List<String>> messages = new ArrayList<>();
        for (String message : wire.toString(StandardCharsets.UTF_8).split("\r\n\r\n")) {
            if (!message.isEmpty()) {
                messages.add(Arrays.asList(message.split("\r\n")));
            }
        }
        wire.reset();
        return messages;
    }

    @Test
    public void sessionRunsFromOptionsToPlay() {
        RtspClient client = client("rtsp://cam.local/live", "RTP/AVP/TCP;unicast;interleaved=0-1");
        client.start();
        assertEquals(Arrays.asList("OPTIONS rtsp://cam.local/live RTSP/1.0", "CSeq: 0", "User-Agent: ua"), sent().get(0));

        feed(client, "RTSP/1.0 200 OK", "CSeq: 0", "Public: OPTIONS, DESCRIBE, SETUP, PLAY", "");
        List<String> describe = sent().get(0);
        assertEquals("DESCRIBE rtsp://cam.local/live RTSP/1.0", describe.get(0));
        assertTrue(describe.contains("Accept: application/sdp"));

        feed(client, "RTSP/1.0 200 OK", "cseq: 1", "Content-Base: rtsp://cam.local/live/", "Content-Type: application/sdp", "",
                "v=0", "o=- 1 1 IN IP4 127.0.0.1", "s=Live", "t=0 0", "a=control:*",
                "m=video 0 RTP/AVP 96", "a=rtpmap:96 H264/90000", "a=control:trackID=1",
                "m=audio 0 RTP/AVP 97", "a=control:rtsp://cam.local/live/trackID=2");
        assertEquals("description 2", events.get(0));
        List<String> setup = sent().get(0);
        assertEquals("SETUP rtsp://cam.local/live/trackID=1 RTSP/1.0", setup.get(0));
        assertTrue(setup.contains("Transport: RTP/AVP/TCP;unicast;interleaved=0-1"));

        feed(client, "RTSP/1.0 200 OK", "CSeq: 2", "Session: 4F2A;timeout=30", "Transport: RTP/AVP/TCP;interleaved=0-1", "");
        assertEquals(1, client.state);
        assertEquals("4F2A", client.sessionId);
        assertEquals(30000, client.sessionTimeoutMs);
        List<String> setup2 = sent().get(0);
        assertEquals("SETUP rtsp://cam.local/live/trackID=2 RTSP/1.0", setup2.get(0));
        assertTrue(setup2.contains("Session: 4F2A"));

        feed(client, "RTSP/1.0 200 OK", "CSeq: 3", "Session: 4F2A;timeout=30", "Transport: RTP/AVP/TCP;interleaved=2-3", "");
        List<String> play = sent().get(0);
        assertEquals("PLAY rtsp://cam.local/live RTSP/1.0", play.get(0));
        assertTrue(play.contains("Range: npt=0.000-"));

        feed(client, "RTSP/1.0 200 OK", "CSeq: 4", "Range: npt=1.5-", "RTP-Info: url=trackID=1;seq=5;rtptime=900,url=rtsp://cam.local/live/trackID=2;seq=7", "");
        assertEquals(2, client.state);
        assertEquals("started 1500000", events.get(1));
        assertEquals(15000, client.keepAliveMonitor.intervalMs);
        assertTrue(client.keepAliveMonitor.started);
        TrackTiming first = (TrackTiming) timings.get(0);
        assertEquals("rtsp://cam.local/live/trackID=1", first.uri.toString());
        assertEquals(900, first.rtpTimestamp);
        assertEquals(-1, ((TrackTiming) timings.get(1)).rtpTimestamp);

        // After keep-alive starts an OPTIONS answer does nothing; a PLAY without RTP-Info has none.
        client.keepAliveMonitor.run();
        assertEquals("OPTIONS rtsp://cam.local/live RTSP/1.0", sent().get(0).get(0));
        feed(client, "RTSP/1.0 200 OK", "CSeq: 5", "Public: OPTIONS", "");
        assertTrue(sent().isEmpty());
        assertEquals(2, events.size());
    }

    @Test
    public void optionsWithoutDescribeEndsTheSession() {
        RtspClient client = client("rtsp://cam.local/live", "RTP/AVP/TCP");
        client.start();
        feed(client, "RTSP/1.0 200 OK", "CSeq: 0", "Public: OPTIONS, SETUP, PLAY", "");
        assertEquals(Arrays.asList("terminated DESCRIBE not supported."), events);
        sent();
        // No Public header counts as allowing DESCRIBE.
        client.start();
        feed(client, "RTSP/1.0 200 OK", "CSeq: 1", "");
        assertEquals("DESCRIBE rtsp://cam.local/live RTSP/1.0", sent().get(1).get(0));
    }

    @Test
    public void unauthorizedIsRetriedOnceWithTheDigestChallenge() {
        RtspClient client = client("rtsp://admin:secret@cam.local/live", "RTP/AVP/TCP");
        client.start();
        assertEquals("OPTIONS rtsp://cam.local/live RTSP/1.0", sent().get(0).get(0));
        feed(client, "RTSP/1.0 401 Unauthorized", "CSeq: 0", "WWW-Authenticate: Basic realm=\"cam\"",
                "WWW-Authenticate: Digest realm=\"cam\", nonce=\"abc123\"", "");
        assertEquals(2, client.authInfo.scheme);
        List<String> retry = sent().get(0);
        assertEquals("CSeq: 1", retry.get(1));
        String authorization = retry.get(3);
        assertTrue(authorization, authorization.startsWith("Authorization: Digest username=\"admin\", realm=\"cam\", nonce=\"abc123\", uri=\"rtsp://cam.local/live\", response=\""));

        feed(client, "RTSP/1.0 401 Unauthorized", "CSeq: 1", "WWW-Authenticate: Digest realm=\"cam\", nonce=\"x\"", "");
        assertEquals(Arrays.asList("terminated OPTIONS 401"), events);
        assertTrue(sent().isEmpty());

        // Without credentials there is no retry; a 401 without a challenge is malformed.
        RtspClient anonymous = client("rtsp://cam.local/live", "RTP/AVP/TCP");
        anonymous.start();
        feed(anonymous, "RTSP/1.0 401 Unauthorized", "CSeq: 0", "");
        RtspClient noChallenge = client("rtsp://u:p@cam.local/live", "RTP/AVP/TCP");
        noChallenge.start();
        feed(noChallenge, "RTSP/1.0 401 Unauthorized", "CSeq: 0", "");
        assertEquals("terminated OPTIONS 401", events.get(1));
        assertTrue(errors.get(2).getCause() instanceof common.ParserException);
    }

    @Test
    public void redirectsAndErrorStatuses() {
        RtspClient client = client("rtsp://cam.local/live", "RTP/AVP;unicast;client_port=5000-5001");
        client.start();
        feed(client, "RTSP/1.0 301 Move Permanently", "CSeq: 0", "Location: rtsp://bob:pw@other.local/cam", "");
        assertEquals(0, client.state);
        assertEquals("bob", client.credentials.b_3);
        assertEquals("DESCRIBE rtsp://other.local/cam RTSP/1.0", sent().get(1).get(0));
        feed(client, "RTSP/1.0 302 Move Temporarily", "CSeq: 1", "");
        assertEquals("terminated Redirection without new location.", events.get(0));

        client.pendingSetups.add(Uri.parse("rtsp://other.local/cam/t1"));
        client.onSessionReady();
        feed(client, "RTSP/1.0 461 Unsupported Transport", "CSeq: 2", "");
        assertTrue(errors.get(1) instanceof UnsupportedTransportException);
        assertEquals("SETUP 461", errors.get(1).getMessage());

        client.start();
        feed(client, "RTSP/1.0 500 Internal Server Error", "CSeq: 3", "");
        assertEquals("terminated OPTIONS 500", events.get(2));
        // An unknown CSeq, or the same response again, is ignored.
        feed(client, "RTSP/1.0 200 OK", "CSeq: 3", "");
        feed(client, "RTSP/1.0 200 OK", "CSeq: 99", "");
        assertEquals(3, events.size());

        // A SETUP answer without Transport, while playing, is a playback error.
        client.state = 2;
        client.pendingSetups.add(Uri.parse("rtsp://other.local/cam/t1"));
        client.onSessionReady();
        feed(client, "RTSP/1.0 200 OK", "CSeq: 4", "Session: 1", "");
        assertTrue(events.get(3).startsWith("playback error"));
    }

    @Test
    public void serverRequestIsAnswered405AndMovesTheCounter() {
        RtspClient client = client("rtsp://cam.local/live", "RTP/AVP/TCP");
        client.sessionId = "77";
        client.start();
        sent();
        feed(client, "GET_PARAMETER rtsp://cam.local/live RTSP/1.0", "CSeq: 7", "Session: 77", "");
        assertEquals(Arrays.asList("RTSP/1.0 405 Method Not Allowed", "CSeq: 7", "User-Agent: ua", "Session: 77"), sent().get(0));
        assertEquals(8, client.requestSender.number);
        feed(client, "SET_PARAMETER rtsp://cam.local/live RTSP/1.0", "CSeq: 2", "");
        assertEquals(8, client.requestSender.number);
        assertNull(client.keepAliveMonitor);
        // A failed write is dropped.
        new DispatchRunnable(new MessageSender(new OutputStream() {
            @Override
            public void write(int b) throws IOException {
                throw new IOException("closed");
            }
        }, Runnable::run), new byte[]{1}, null).run();
    }
}
