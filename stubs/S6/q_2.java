// Stand-in for the obfuscated HTTP client's event listener: every callback does nothing by default.
package S6;

import java.io.IOException;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.Proxy;
import java.util.List;

/**
 * Every callback has an empty body, so a subclass overrides only the events it needs; the order in
 * which events fire is set by the call that invokes them.
 */
public abstract class q_2 {
    public void callStart(d_2 call) {}
    public void proxySelectStart(d_2 call, u_2 url) {}
    public void proxySelectEnd(d_2 call, u_2 url, List<Proxy> proxies) {}
    public void dnsStart(d_2 call, String domainName) {}
    public void dnsEnd(d_2 call, String domainName, List<InetAddress> inetAddressList) {}
    public void connectStart(d_2 call, InetSocketAddress inetSocketAddress, Proxy proxy) {}
    public void secureConnectStart(d_2 call) {}
    public void secureConnectEnd(d_2 call, r_2 handshake) {}
    public void connectEnd(d_2 call, InetSocketAddress inetSocketAddress, Proxy proxy, A_2 protocol) {}
    public void connectFailed(d_2 call, InetSocketAddress inetSocketAddress, Proxy proxy, A_2 protocol, IOException ioe) {}
    public void connectionAcquired(d_2 call, i_2 connection) {}
    public void connectionReleased(d_2 call, i_2 connection) {}
    public void requestHeadersStart(d_2 call) {}
    public void requestHeadersEnd(d_2 call, C_2 request) {}
    public void requestBodyStart(d_2 call) {}
    public void requestBodyEnd(d_2 call, long byteCount) {}
    public void requestFailed(d_2 call, IOException ioe) {}
    public void responseHeadersStart(d_2 call) {}
    public void responseHeadersEnd(d_2 call, E_2 response) {}
    public void responseBodyStart(d_2 call) {}
    public void responseBodyEnd(d_2 call, long byteCount) {}
    public void responseFailed(d_2 call, IOException ioe) {}
    public void callEnd(d_2 call) {}
    public void callFailed(d_2 call, IOException ioe) {}
    public void canceled(d_2 call) {}
}
