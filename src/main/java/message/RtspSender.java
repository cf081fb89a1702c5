package message;

import android.net.Uri;

import builders.HeaderBuilder;
import collect.FeatureList;
import preconditions.Checks;
import rtsp.RtspClient;
import rtsp.RtspHeaders;
import rtsp.RtspRequest;
import rtsp.RtspMessageUtil;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Two roles. The client's request sender: data is the client, number the next CSeq. A reply to
 * the server: number is the status, headers its RtspHeaders and data the body.
 */
public final class RtspSender {
    public int number;
    public final Object data;
    public final Object headers;
    public RtspRequest lastRequest;

    public RtspSender(RtspClient client) {
        this.data = client;
        this.headers = null;
    }

    public RtspSender(int status, RtspHeaders headers, String body) {
        this.number = status;
        this.headers = headers;
        this.data = body;
    }

    /** Takes the next CSeq; adds Authorization once a challenge was answered with credentials. */
    public RtspRequest buildRequest(int method, String sessionId, Map<String, String> extraHeaders, Uri uri) {
        RtspClient client = (RtspClient) data;
        HeaderBuilder builder = new HeaderBuilder(client.userAgent, sessionId, number++);
        if (client.credentials != null && client.authInfo != null) {
            builder.add("Authorization", client.authInfo.authorization(client.credentials, uri, method));
        }
        for (Map.Entry<String, String> header : extraHeaders.entrySet()) {
            builder.add(header.getKey(), header.getValue());
        }
        return new RtspRequest(uri, method, new RtspHeaders(builder), "");
    }

    /** Records the request under its CSeq, so its response can be matched, and writes it. */
    public void sendRequest(RtspRequest request) {
        RtspClient client = (RtspClient) data;
        int cseq = Integer.parseInt(request.headers.get("CSeq"));
        Checks.checkState(client.pendingRequests.get(cseq) == null);
        client.pendingRequests.append(cseq, request);
        client.messageChannel.send(RtspMessageUtil.toLines(request));
        lastRequest = request;
    }

    /** The last request again, under a new CSeq and with the current Authorization. */
    public void retryLastRequest() {
        Checks.checkState(lastRequest != null);
        LinkedHashMap<String, String> extraHeaders = new LinkedHashMap<>();
        for (Map.Entry<String, FeatureList> header : lastRequest.headers.values.map.entrySet()) {
            String name = header.getKey();
            if (!name.equals("CSeq") && !name.equals("User-Agent") && !name.equals("Session") && !name.equals("Authorization")) {
                extraHeaders.put(name, (String) header.getValue().get(0));
            }
        }
        sendRequest(buildRequest(lastRequest.method, lastRequest.headers.get("Session"), extraHeaders, lastRequest.uri));
    }
}
