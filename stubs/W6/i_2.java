// Stand-in for the obfuscated HTTP client's real call: client a, original request b_3, listener c.
package W6;

import S6.A_2;
import S6.C_2;
import S6.E_2;
import S6.d_2;
import S6.q_2;
import S6.r_2;
import S6.u_2;
import S6.w_2;
import S6.z_2;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.Proxy;
import java.net.ProxySelector;
import java.net.URI;
import java.net.URL;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import javax.net.ssl.HttpsURLConnection;

/**
 * Runs a request through the client's c then d interceptors and, after the last one, over
 * HttpURLConnection, firing listener events around each step. Unlike the client it stands in for,
 * it always reports HTTP/1.1, passes a null protocol to connectFailed and uses only the first
 * proxy. It resolves DNS on its own, so the reported address need not be the one connected to, and
 * it fires the request-header events without a separate header write.
 */
public final class i_2 implements d_2 {
    public final z_2 a;
    public final C_2 b_3;
    public final q_2 c;

    public i_2(z_2 client, C_2 request) {
        a = client;
        b_3 = request;
        // As in the client it stands in for, the listener is made when the call is.
        c = client.e.create(this);
    }

    @Override
    public E_2 execute() throws IOException {
        c.callStart(this);
        try {
            List<w_2> interceptors = new ArrayList<>(a.c);
            interceptors.addAll(a.d);
            E_2 response = new X6.f_2(this, interceptors, 0, b_3).b(b_3);
            c.callEnd(this);
            return response;
        } catch (IOException e) {
            c.callFailed(this, e);
            throw e;
        }
    }

    /** The network step after the last interceptor, over HttpURLConnection, events in order. */
    public E_2 exchange(C_2 request) throws IOException {
        u_2 url = request.a;
        c.proxySelectStart(this, url);
        List<Proxy> proxies = a.a != null ? List.of(a.a)
                : (a.b_3 != null ? a.b_3 : ProxySelector.getDefault()).select(URI.create(url.h_2));
        c.proxySelectEnd(this, url, proxies);
        Proxy proxy = proxies.isEmpty() ? Proxy.NO_PROXY : proxies.get(0);
        c.dnsStart(this, url.d);
        List<InetAddress> addresses = List.of(InetAddress.getAllByName(url.d));
        c.dnsEnd(this, url.d, addresses);
        InetSocketAddress address = new InetSocketAddress(addresses.get(0), url.e);

        HttpURLConnection conn = (HttpURLConnection) new URL(url.h_2).openConnection(proxy);
        conn.setInstanceFollowRedirects(a.f);
        conn.setConnectTimeout(a.g);
        conn.setReadTimeout(a.h_2);
        conn.setRequestMethod(request.b);
        for (String[] pair : request.c.pairs) {
            conn.addRequestProperty(pair[0], pair[1]);
        }
        if (request.d != null) {
            conn.setDoOutput(true);
            conn.setFixedLengthStreamingMode(request.d.length);
        }
        c.connectStart(this, address, proxy);
        try {
            if (conn instanceof HttpsURLConnection) {
                c.secureConnectStart(this);
            }
            conn.connect();
            if (conn instanceof HttpsURLConnection) {
                HttpsURLConnection tls = (HttpsURLConnection) conn;
                c.secureConnectEnd(this, new r_2(tls.getCipherSuite(), tls.getServerCertificates()));
            }
        } catch (IOException e) {
            c.connectFailed(this, address, proxy, null, e);
            throw e;
        }
        c.connectEnd(this, address, proxy, A_2.HTTP_1_1);
        S6.i_2 connection = new S6.i_2(address, A_2.HTTP_1_1);
        c.connectionAcquired(this, connection);
        try {
            // Without a body the headers go out with the response request below.
            c.requestHeadersStart(this);
            c.requestHeadersEnd(this, request);
            if (request.d != null) {
                c.requestBodyStart(this);
                try (OutputStream out = conn.getOutputStream()) {
                    out.write(request.d);
                }
                c.requestBodyEnd(this, request.d.length);
            }
        } catch (IOException e) {
            c.requestFailed(this, e);
            throw e;
        }
        try {
            c.responseHeadersStart(this);
            int code = conn.getResponseCode();
            M3.c headers = new M3.c();
            for (Map.Entry<String, List<String>> header : conn.getHeaderFields().entrySet()) {
                if (header.getKey() != null) {
                    header.getValue().forEach(value -> headers.add(header.getKey(), value));
                }
            }
            c.responseHeadersEnd(this, new E_2(request, code, headers, null));
            c.responseBodyStart(this);
            InputStream in = code >= 400 ? conn.getErrorStream() : conn.getInputStream();
            byte[] body = new byte[0];
            if (in != null) {
                try (in) {
                    body = in.readAllBytes();
                }
            }
            c.responseBodyEnd(this, body.length);
            c.connectionReleased(this, connection);
            return new E_2(request, code, headers, body);
        } catch (IOException e) {
            c.responseFailed(this, e);
            throw e;
        }
    }
}
