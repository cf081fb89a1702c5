/*
 * A Runnable that reschedules itself on the main looper. Each run sends one request with the
 * client's current session id and URI and no extra headers. It then posts itself again intervalMs
 * later, so it repeats until its pending post is removed from handler.
 */
package rtsp;

import android.os.Handler;
import android.os.Looper;

import collect.RequestHeaders;

import message.RtspSender;

/** Sends OPTIONS every intervalMs while the session plays, so the server keeps it alive. */
public final class KeepAliveMonitor implements Runnable {
    public final RtspClient client;
    public final long intervalMs;
    public final Handler handler = new Handler(Looper.getMainLooper());
    public boolean started;

    public KeepAliveMonitor(RtspClient client, long intervalMs) {
        this.client = client;
        this.intervalMs = intervalMs;
    }

    @Override
    public void run() {
        RtspSender sender = client.requestSender;
        // Each send takes a fresh CSeq from the sender; sendRequest throws IllegalStateException
        // if that CSeq is still pending.
        sender.sendRequest(sender.buildRequest(4, client.sessionId, RequestHeaders.fromPairs(0, new Object[0], null), client.uri));
        handler.postDelayed(this, intervalMs);
    }
}
